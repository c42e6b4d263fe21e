package ble;

/** The end of a BLE search for a Matter device. */
public interface MatterResultCallback {
    void onError(Throwable throwable);

    void onSuccess(BleScanResult scanResult);
}
