/*
 * Callback that receives the boolean outcome, true or false, of an operation.
 */
package app.family.api;

public interface ResultListener {
    void onResult(boolean result);
}
