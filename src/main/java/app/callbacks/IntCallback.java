package app.callbacks;

/**
 * Primitive int callback.
 *
 */
public interface IntCallback {

    /**
     * Takes a primitive int, so callers avoid boxing an Integer per value.
     */
    void onValue(int value);
}
