package blestate;

/**
 * Told each connection state of a device by name (CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED).
 */
public interface ConnectionStateListener {
    void onStateChanged(String state);
}
