/*
 * Checks whether location and Bluetooth are ready for a BLE device connection, shows a dialog to
 * fix whichever is missing, and otherwise starts the connection. connectBle gets a state code from
 * NetworkState, which relies on this class's static checks. When ready, it starts a
 * ConnectCountDownTimer that polls the channel and asks IotChannelController to connect over BLE;
 * connectTimer is shared with the timer and its success runnable, which cancel it.
 */
package app.wifi.ble;

import config.WifiConfigInfo;
import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.CountDownTimer;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.wifiSwitch.module.R;
import com.galrenex.sdk.iot.channel.kit.constaint.SendMode;
import com.galrenex.sdk.mvvm.activity.QuecBaseCommonActivity;

import app.iot.channel.IotChannelController;
import permission.PermissionHelper;
import util.ChannelHistoryStore;
import com.galrenex.business.smart.config.customView.dialog.BluetoothPermissionDialog;
import com.galrenex.business.smart.config.customView.dialog.LocationPermissionDialog;

public class BleConnectHelper {

    /**
     * On API 31 and later the three Bluetooth runtime permissions plus fine location; earlier,
     * fine location alone.
     */
    private static final String[] blePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Index 0, fine location, is used for every location check and request.
     */
    private static final String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Bluetooth runtime permissions that exist from API 31 on; only checked there.
     */
    private static final String[] bleBasePermissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT};

    /**
     * Package-private so the timer and its success runnable can cancel it; replaced on each ready
     * connect attempt.
     */
    CountDownTimer connectTimer;

    /**
     * The location switch, not app permission: true when the GPS or the network provider is on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * Description : 请求BT权限
     */
    public static void requestBlePermissions(FragmentActivity context, QuecCallback<Boolean> callback) {
        // Only BLUETOOTH_SCAN decides whether to prompt; below API 31, or once it is granted, the
        // callback gets true without a request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionHelper.hasPermission(context,
                bleBasePermissions[0])) {
            // A permanently denied permission shows no prompt, so false is reported at once, which
            // connectBle answers by opening app settings.
            if (PermissionHelper.isPermanentlyDenied(context,
                    bleBasePermissions[0])) {
                callback.onResult(new QuecResult<Boolean>(false, false));
                return;
            }
            // True only if all three are granted; scan granted but connect denied gives false.
            PermissionHelper.forActivity(context).request(bleBasePermissions)
                    .onResult((allGranted, granted, denied) -> {
                        if (allGranted) {
                            callback.onResult(new QuecResult<Boolean>(true, true));
                        } else {
                            callback.onResult(new QuecResult<Boolean>(false, false));
                        }
                    });
        } else {
            callback.onResult(new QuecResult<Boolean>(true, true));
        }

    }

    /**
     * Checks all three permissions, not only scan; below API 31 they don't exist, so the result is
     * true.
     */
    public static boolean hasBlePermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            for (int i = 0; i < bleBasePermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(context, bleBasePermissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Same flow as requestBlePermissions for fine location, but on every API level with no version
     * gate.
     */
    public static void requestLocationPermission(FragmentActivity context, QuecCallback<Boolean> callback) {
        if (!PermissionHelper.hasPermission(context,
                locationPermissions[0])) {
            if (PermissionHelper.isPermanentlyDenied(context,
                    locationPermissions[0])) {
                callback.onResult(new QuecResult<Boolean>(false, false));
                return;
            }
            PermissionHelper.forActivity(context).request(locationPermissions[0])
                    .onResult((allGranted, granted, denied) -> {
                        if (allGranted) {
                            callback.onResult(new QuecResult<Boolean>(true, true));
                        } else {
                            callback.onResult(new QuecResult<Boolean>(false, false));
                        }
                    });
        } else {
            callback.onResult(new QuecResult<Boolean>(true, true));
        }
    }

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, locationPermissions[0])
                == PackageManager.PERMISSION_GRANTED ;
    }

    /**
     * context must be both a FragmentActivity and a QuecBaseCommonActivity, as the callbacks and
     * loading path cast it; a fresh NetworkState reads the current device state.
     */
    public void connectBle(Context context, QuecDeviceModel model, boolean openListOnSuccess, WifiConfigInfo config) {
        final NetworkState networkState = new NetworkState();
        int state = networkState.checkState(context);
        if (state == 1) {
            final LocationPermissionDialog dialog = new LocationPermissionDialog(context);
            dialog.setOnQuitClickListener(dialog::cancel);
            // Sends the user to the system location settings to turn location on.
            dialog.setOnGoSystemLocationClickListener(() -> {
                dialog.cancel();
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            });
            dialog.setOnGoAppLocationClickListener(() -> {
                // On grant the dialog shows the current switch and permission state; false,
                // including the never-prompted permanently denied case, opens app settings. The
                // dialog closes either way.
                requestLocationPermission((FragmentActivity) context, result -> {
                   if(result.getData()){
                       boolean gpsOpen = isLocationEnabled(context);
                       boolean hasPermission = hasLocationPermission(context);
                       dialog.updatePermissionState(gpsOpen, hasPermission);
                   } else {
                       ChannelHistoryStore.openAppSettings(context);
                   }
                    dialog.cancel();
                });
            });
            dialog.show();
        } else if (state == 2) {
            final BluetoothPermissionDialog dialog = new BluetoothPermissionDialog(context);
            dialog.setOnQuitClickListener(dialog::cancel);
            dialog.setOnGoSystemBlueToothClickListener(() -> {
                // Enabling Bluetooth is refused with a toast, leaving the dialog open, until the
                // app holds the Bluetooth permissions.
                if (!hasBlePermissions(context)) {
                    ToastUtils2.showShort(context.getString(R.string.quec_please_open_app_ble_first));
                    return;
                }
                dialog.cancel();
                final Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                context.startActivity(intent);
            });
            dialog.setOnGoAppBlueToothClickListener(() -> {
               // Mirrors the location flow, using Bluetooth adapter state and permissions.
               requestBlePermissions((FragmentActivity) context, result -> {
                   if(result.getData()){
                       boolean bleOpen = BluetoothUtil.isBluetoothEnabled();
                       boolean bleHasPermission = hasBlePermissions(context);
                       dialog.updateStatus(bleOpen,bleHasPermission);
                   } else {
                       ChannelHistoryStore.openAppSettings(context);
                   }
                   dialog.cancel();
               });

            });
            dialog.show();
        } else {
            ((QuecBaseCommonActivity) context).showLoadingWithMessage(QuecBaseApp.getInstance().getString(R.string.quec_wifi_channel_ble_connecting));
            // Runs 30000 ms, ticking every 3000 ms: each tick checks whether the BLE channel is
            // up; onFinish reports failure if nothing cancelled it first.
            connectTimer = new ConnectCountDownTimer(this, 30000,
                    3000, context, model, openListOnSuccess, config);
            connectTimer.start();
            // No callback is passed; the outcome is seen only through the timer's checks of the
            // channel state.
            IotChannelController.getInstance().connectDevice(context.getApplicationContext(), model, SendMode.QuecIotDataSendModeBLE);
        }
    }

}
