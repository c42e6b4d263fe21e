/*
 * Opens the privacy policy through the route manager and reads the language of the device's first
 * locale.
 */
package apphelper;

import android.content.Context;
import android.os.Bundle;

import app.route.RouteManager;

/** The app's privacy policy page and the language the app shows. */
public class AppInfoHelper {

    public static void openPrivacyPolicy(Context context) {
        Bundle bundle = new Bundle();
        // TermType PRIVACY picks which set of terms the routed web view shows.
        bundle.putString("TermType", "PRIVACY");
        RouteManager.getInstance().navigate(context, "quec_privacy_policyweb_view_activity", bundle);
    }

    public static String getLanguage(Context context) {
        // Takes the language code of the first configured locale, such as "en", without the
        // region.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
