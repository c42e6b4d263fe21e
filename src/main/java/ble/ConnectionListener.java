package ble;

/** The end of a BLE connection attempt to a found Matter device. */
public interface ConnectionListener {
    void onError(Throwable throwable);

    void onSuccess();
}
