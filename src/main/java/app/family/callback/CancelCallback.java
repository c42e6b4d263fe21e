/*
 * Listener with one no-argument method; DeviceSelectView takes it as its selected-number listener.
 */
package app.family.callback;

public interface CancelCallback {
    void onCancel();
}
