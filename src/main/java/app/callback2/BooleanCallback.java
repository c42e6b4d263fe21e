/*
 * Callback interface that hands a single Boolean result to its implementer.
 */
package app.callback2;

public interface BooleanCallback {
    void onResult(Boolean newValue);
}
