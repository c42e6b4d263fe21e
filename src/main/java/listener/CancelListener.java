package listener;

/**
 * A value picker was closed without a value.
 */
public interface CancelListener {
    void onCancel();
}
