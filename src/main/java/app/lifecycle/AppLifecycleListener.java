package app.lifecycle;

import android.content.Context;

/**
 * Application lifecycle listener interface.
 * Implement this interface to get callbacks for application lifecycle events.
 */
public interface AppLifecycleListener {

    /**
     * No comments are shown for this line.
     */
    void onCreate(Context context);

    void onTerminate();

    void onLowMemory();

    /**
     * level is passed through as received; this interface defines no range for it.
     */
    void onTrimMemory(int level);

    int getPriority();
}
