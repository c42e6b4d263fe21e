/*
 * Checks and requests the runtime permissions that Bluetooth device discovery needs, and reports
 * whether location services are on. The two request methods share a flow. If the permission is
 * already held, they report success at once. If the system says a rationale should be shown, they
 * report failure without asking. Otherwise they show an explanation dialog, request the permission
 * through PermissionHelper, dismiss the dialog in the result callback and report the outcome. The
 * has methods only read the current grants and never prompt, and every request result is a
 * QuecResult whose two arguments are both true or both false.
 */
package com.galrenex.business.smart.config.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import dialog.ExplainDialog;

import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.smart.config.R;

import permission.PermissionHelper;

public class BlePermissionHelper {

    /**
     * Chosen once at class load from the running SDK level. On Android 12 (S) and later it holds
     * the three Bluetooth runtime permissions plus fine location. Below S it holds only fine
     * location, since those Bluetooth permissions do not exist there.
     */
    private static final String[] scanPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION}
            : new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Holds a single entry, and both the check and the request read index 0.
     */
    private static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Only read behind an SDK S check. The request flow tests only the first entry,
     * BLUETOOTH_SCAN, to decide whether to prompt, but then requests all three.
     */
    private static final String[] blePermissions = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT};

    //鉴权--位置权限
    public static void requestLocationPermission(FragmentActivity context, QuecCallback<Boolean> result) {
        // Checks only fine location. A caller holding only coarse location still goes through the
        // prompt path.
        if (!PermissionHelper.hasPermission(context, locationPermissions[0])) {
            // When a rationale is due, the method reports false and shows no prompt, so the caller
            // is left to explain or to send the user to settings.
            if (PermissionHelper.shouldShowRationale(context, locationPermissions[0])) {
                result.onResult(new QuecResult<>(false, false));
                return;
            }
            // The dialog is shown before the system request and dismissed inside the callback, so
            // it stays up for the whole time the request is pending.
            ExplainDialog explainDialog = new ExplainDialog(context);
            explainDialog.setMessage(context.getString(R.string.quec_permission_location_device));
            explainDialog.show();
            PermissionHelper
                    .forActivity(context)
                    .request(locationPermissions[0])
                    .onResult((granted, denied, permanentlyDenied) -> {
                        explainDialog.dismiss();
                        // Only granted decides the result; denied and permanentlyDenied are not
                        // told apart, and both report false.
                        if (granted) {
                            result.onResult(new QuecResult<>(true, true));
                        } else {
                            result.onResult(new QuecResult<>(false, false));
                        }

                    });
        } else {
            result.onResult(new QuecResult<>(true, true));
        }
    }

    //鉴权--发现附近设备权限
    public static void requestNearbyDevicesPermission(FragmentActivity context, QuecCallback<Boolean> result) {
        // Below S the condition is false, so the else branch reports true without prompting. At S
        // and later, a granted BLUETOOTH_SCAN alone skips the request even if the other two
        // permissions are missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionHelper.hasPermission(context, blePermissions[0])) {
            if (PermissionHelper.shouldShowRationale(context, blePermissions[0])) {
                result.onResult(new QuecResult<>(false, false));
                return;
            }
            ExplainDialog explainDialog = new ExplainDialog(context);
            explainDialog.setMessage(context.getString(R.string.quec_permission_near_device));
            explainDialog.show();
            PermissionHelper
                    .forActivity(context)
                    .request(blePermissions)
                    .onResult((granted, denied, permanentlyDenied) -> {
                        explainDialog.dismiss();
                        if (granted) {
                            result.onResult(new QuecResult<>(true, true));
                        } else {
                            result.onResult(new QuecResult<>(false, false));
                        }

                    });
        } else {
            result.onResult(new QuecResult<>(true, true));
        }
    }

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, locationPermissions[0]) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasScanPermissions(Context context) {
        // Returns false at the first permission not granted. All entries must be granted to reach
        // true.
        for (String p : scanPermissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasBluetoothPermissions(Context context) {
        // Below S there is nothing to check and the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            for (String p : blePermissions) {
                if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    // Location services state
    public static boolean isLocationEnabled(Context context) {
        // Location counts as enabled if either the GPS provider or the network provider is on.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean netEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsEnabled || netEnabled;
    }
}
