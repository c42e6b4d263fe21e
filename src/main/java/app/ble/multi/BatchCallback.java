package app.ble.multi;

/**
 * Told whether a write went out; on success it gets the bytes written.
 */
public interface BatchCallback {
    void onSuccess(byte[] data);

    void onError(Throwable throwable);
}
