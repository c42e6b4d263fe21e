/*
 * Answers whether the active network is Wi-Fi or mobile and connected, and whether Bluetooth is
 * on; a null context always gives false.
 */
package iotutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.permission.checker.PermissionChecker2;

/**
 * What the channels can use right now: a connected Wi-Fi or mobile network, and Bluetooth switched on.
 */
public class AutoAction {

    public static boolean isWifiConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isBluetoothEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return PermissionChecker2.INSTANCE.isBluetoothEnabled(context);
    }

    /**
     * Only the active network is checked, so while Wi-Fi is the active one, isMobileConnected is
     * false even if mobile data is up; a missing service also gives false.
     */
    private static boolean isConnected(Context context, int type) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == type;
    }
}
