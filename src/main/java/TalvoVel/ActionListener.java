/*
 * Callback with two outcomes: the user dismissed it, or took the action.
 */
package TalvoVel;

public interface ActionListener {
    void onDismiss();

    void onAction();
}
