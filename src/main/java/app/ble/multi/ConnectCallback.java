package app.ble.multi;

/**
 * Told whether a connection to a device came up.
 */
public interface ConnectCallback {
    void onConnected(String channelId, String mac);

    void onConnectError(String channelId, String mac, Throwable throwable);
}
