/*
 * Reports an outcome with no data, or a code and message on failure.
 */
package app.family.callback2;

public interface StatusCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
