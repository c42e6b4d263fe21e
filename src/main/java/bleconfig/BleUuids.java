package bleconfig;

import android.bluetooth.le.ScanSettings;

/**
 * BLE link settings.
 */
public class BleUuids {
    /**
     * The largest ATT MTU; a write carries at most this minus the 3-byte ATT header.
     */
    public static final int BLE_OP_RECV_MAX_BYTE_LENGTH = 512;
    public static final int BLE_MATCH_MODE = ScanSettings.SCAN_MODE_LOW_LATENCY;
}
