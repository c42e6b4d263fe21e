/*
 * Reads the app's version name from the package manager and formats it for display.
 */
package apphelper;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's version as its package declares it. */
public class AppVersionHelper {

    public static String getVersionName(Context context) {
        try {
            // The result starts with a space and "V" so it can follow other text; it is an empty
            // string when the package lookup fails.
            return " V" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
