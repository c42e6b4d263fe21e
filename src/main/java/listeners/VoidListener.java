/*
 * Callback interface with one method that takes no arguments.
 */
package listeners;

public interface VoidListener {
    void onTrigger();
}
