package bleerror;

/**
 * A BLE operation that could not be done.
 */
public class BleException extends Exception {
    public BleException(String message) {
        super(message);
    }
}
