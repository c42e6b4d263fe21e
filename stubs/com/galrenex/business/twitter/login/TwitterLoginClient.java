// Stand-in for the X (Twitter) login client (a sign-in service): nobody is ever signed in, so no account is reported.
package com.galrenex.business.twitter.login;

import android.app.Activity;
import android.util.Log;

public class TwitterLoginClient {
    /** Receives the login outcome; this stand-in never has one to give. */
    public interface TwitterLoginListener {
    }

    public TwitterLoginClient(Activity activity, TwitterLoginListener listener) {
    }

    public void login() {
        Log.i("TwitterLoginClient", "X login is not available here: not signed in");
    }
}
