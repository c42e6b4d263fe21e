// Stand-in for the Facebook login client (a sign-in service): nobody is ever signed in, so no account is reported.
package com.galrenex.business.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class FacebookLoginClient {
    /** Receives the login outcome; this stand-in never has one to give. */
    public interface FacebookLoginListener {
    }

    public FacebookLoginClient(Activity activity, String appId, String clientToken, FacebookLoginListener listener) {
    }

    public void startLogin() {
        Log.i("FacebookLoginClient", "Facebook login is not available here: not signed in");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
