package app.ble.multi;

/**
 * Told the MTU the device agreed to.
 */
public interface MtuCallback {
    void onSuccess(Integer mtu);

    void onError(Throwable throwable);
}
