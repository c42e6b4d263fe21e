/*
 * Opens the one-key login route through RouteManager, passing an intent flagged to start a new
 * task and clear the existing one.
 */
package login.onekey;

import android.app.Activity;
import android.content.Intent;

import app.route.RouteManager;

public class OneKeyLoginLauncher {

    /**
     * Created eagerly; the class keeps no state of its own.
     */
    public static OneKeyLoginLauncher instance=new OneKeyLoginLauncher();




    public void openLogin(Activity context) {
        Intent extraIntent = new Intent();
        extraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        RouteManager.getInstance().navigateWithIntent(context,
                "one_key_login_activity",  extraIntent);
    }
}
