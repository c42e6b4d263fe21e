/*
 * Keeps one lazily created holder for the whole process, which holds a single PushDataListener.
 * AliPushService installs its listener here, and getListener returns the listener set last, or
 * null before any is set.
 */
package app.push;

public class PushDataHolder {
    private PushDataListener listener;
    public static PushDataHolder instance;

    private PushDataHolder() {

    }

    public static PushDataHolder getInstance() {
        if (instance == null) {
            instance = new PushDataHolder();
        }
        return instance;
    }

    public PushDataListener getListener() {
        return listener;
    }

    public void setOnPushDataListener(PushDataListener listener) {
        this.listener = listener;
    }
}
