/*
 * Snapshots location and Bluetooth readiness into public flags and reduces them to a state code;
 * refresh must run first, since the state methods only read the flags.
 */
package app.wifi.ble;

import android.content.Context;
import android.os.Build;

public class NetworkState {

    /**
     * Fed from isLocationEnabled (the location switch), while locationEnable holds the location
     * permission.
     */
    public boolean locationAvailable;
    public boolean blePermission;
    public boolean bluetoothEnable;
    public boolean locationEnable;

    /**
     * API 31+ rule: adapter on and Bluetooth permissions granted; location ready but permissions
     * missing gives 2.
     */
    public int getBleStateS() {
        if (!locationAvailable || !locationEnable) {
            return 1;
        } else if (!blePermission || !bluetoothEnable) {
            return 2;
        } else {
            return 3;
        }
    }

    // 1: location off or not granted, 2: Bluetooth not ready, 3: ready to connect
    public int checkState(Context context){
        refresh(context);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            return getBleStateS();
        }
        return checkLegacyState();
    }

    /**
     * Ignores blePermission, which is always true below API 31.
     */
    public int checkLegacyState(){
        if(!locationAvailable || !locationEnable){
            return 1;
        } else if(!bluetoothEnable){
            return 2;
        } else {
            return 3;
        }
    }

    public void refresh(Context context){
        locationAvailable = BleConnectHelper.isLocationEnabled(context);
        locationEnable = BleConnectHelper.hasLocationPermission(context);
        bluetoothEnable = BluetoothUtil.isBluetoothEnabled();
        blePermission = BleConnectHelper.hasBlePermissions(context);
    }

}
