package bluetooth;

/**
 * Hears the phone's Bluetooth switch from BluetoothReceiver: state 0 when it is turned on, 1 when it is turned off.
 */
public interface BleStateListener {
    void onStateChanged(int state);
}
