package app.ble.multi;

/**
 * Gets each notification that answers no pending request, and the error that ends them.
 */
public interface NotifyErrorListener {
    void onNotify(String channelId, byte[] data);

    void onError(Throwable throwable);
}
