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
    /**
     * The characteristic a device's TTLV data is written to and notified on.
     */
    public static String dataCharacterUuid = "00009c40-0000-1000-8000-00805f9b34fb";
    /**
     * Whether a link asks the device for a larger MTU after connecting, and the MTU it asks for.
     */
    public static boolean mtuEnabled = true;
    public static int mtuSize = BLE_OP_RECV_MAX_BYTE_LENGTH;
    public static int maxMtu = BLE_OP_RECV_MAX_BYTE_LENGTH;
}
