package popup;

/**
 * How a popup closes: cancelled, or confirmed with what it holds. Picking an entry of a choice popup confirms it.
 */
public interface PopupCallback<T> {
    void onCancel(T popup);

    void onConfirm(T popup);

    default void onSelect(T popup) {
        onConfirm(popup);
    }
}
