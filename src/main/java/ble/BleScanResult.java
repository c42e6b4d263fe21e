package ble;

import android.bluetooth.BluetoothDevice;

/**
 * A Matter device found over BLE waiting to be commissioned: the device and the discriminator it
 * advertised.
 */
public class BleScanResult {
    public final BluetoothDevice device;
    public final int discriminator;

    public BleScanResult(BluetoothDevice device, int discriminator) {
        this.device = device;
        this.discriminator = discriminator;
    }
}
