package app.ble.multi;

import com.galrenex.app.blesdk.ble.ScanDevice;

/**
 * Told each device a scan finds, or why the scan stopped.
 */
public interface ScanResultCallback {
    void onScanResult(ScanDevice device);

    void onScanError(Throwable throwable);
}
