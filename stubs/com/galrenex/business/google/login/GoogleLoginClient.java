// Stand-in for the Google sign-in client (a sign-in service): nobody is ever signed in, so no account is reported.
package com.galrenex.business.google.login;

import android.app.Activity;
import android.util.Log;

public class GoogleLoginClient {
    /** Receives the sign-in outcome; this stand-in never has one to give. */
    public interface GoogleLoginListener {
    }

    public GoogleLoginClient(Activity activity, GoogleLoginListener listener) {
    }

    public void signIn(String serverClientId) {
        Log.i("GoogleLoginClient", "Google sign-in is not available here: not signed in");
    }
}
