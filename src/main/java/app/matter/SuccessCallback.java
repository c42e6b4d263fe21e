/*
 * Callback with a single argument-free `onSuccess` notification and no failure method.
 */
package app.matter;

public interface SuccessCallback {
    void onSuccess();
}
