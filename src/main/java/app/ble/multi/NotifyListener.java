package app.ble.multi;

/**
 * Told whether notifications of a characteristic were set up.
 */
public interface NotifyListener {
    void onSuccess();

    void onError(Throwable throwable);
}
