/*
 * Turns activity lifecycle callbacks into app-level foreground and background notifications for
 * registered listeners. A pause schedules a delayed check on a Handler, and a later resume cancels
 * it, so switching between activities (one pauses and the next resumes soon after) produces no
 * event. The isForeground and paused flags are shared by the callbacks and the delayed task.
 * Listeners hear onBackground once per trip to the background, and onForeground only on the first
 * resume after that.
 */
package com.galrenex.app.device.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Set once by init; later init calls return this same monitor without registering it again.
     */
    private static AppForegroundMonitor instance;
    /**
     * Starts true, so the very first resume after launch does not fire onForeground.
     */
    private boolean isForeground = true;
    private boolean paused = false;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * monitor, which is the thread calling init.
     */
    private Handler handler = new Handler();
    private Runnable backgroundRunnable;

    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    public static AppForegroundMonitor init(Application app) {
        if (instance == null) {
            instance = new AppForegroundMonitor();
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (backgroundRunnable != null) {
            handler.removeCallbacks(backgroundRunnable);
        }

        // Report background only if no activity resumes within the delay
        backgroundRunnable = new Runnable() {
            @Override
            public void run() {
                if (isForeground && paused) {
                    isForeground = false;
                    for (ForegroundListener listener : listeners) {
                        try {
                            listener.onBackground();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        };
        // Example: a pause at 0 ms followed by a resume at 150 ms cancels this task; with no
        // resume by 400 ms, isForeground becomes false and onBackground fires.
        handler.postDelayed(backgroundRunnable, 400);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !isForeground;
        isForeground = true;
        if (backgroundRunnable != null) {
            handler.removeCallbacks(backgroundRunnable);
        }

        if (wasBackground) {
            for (ForegroundListener listener : listeners) {
                try {
                    listener.onForeground();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }
}
