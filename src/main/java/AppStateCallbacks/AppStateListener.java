package AppStateCallbacks;

/**
 * Told when the whole app goes to the foreground or the background (QuecBaseApp counts the
 * started screens). Subclasses override the hooks they need.
 */
public abstract class AppStateListener {

    public void onAppForeground() {
        onForeground();
    }

    public void onAppBackground() {
        onBackground();
    }

    public void onForeground() {
    }

    public void onBackground() {
    }
}
