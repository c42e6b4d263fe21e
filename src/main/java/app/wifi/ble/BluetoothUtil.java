package app.wifi.ble;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtil {

    /**
     * Checks only the adapter switch, not the Bluetooth permissions.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Devices without Bluetooth have no default adapter
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }
}
