package protocol;

/**
 * The protocols a device request can go over: the device's Matter session or the cloud
 * WebSocket (Q_WS).
 */
public enum ResponseData {
    MATTER,
    Q_WS
}
