/*
 * Schedules Runnables either on a shared cached thread pool or on the main thread's Looper through
 * one Handler. Main-thread tasks are posted as Messages whose callback is the task itself. That is
 * why cancelMainTask can remove pending ones when given the same Runnable instance. The remaining
 * public methods are alternative names delegating to these four.
 */
package com.galrenex.basic.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    /**
     * A cached pool creates threads on demand and reuses idle ones, so background tasks are not
     * queued behind each other.
     */
    private static final ExecutorService BACKGROUND_EXECUTOR = Executors.newCachedThreadPool();

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static int runOnBackground(Runnable task) {
        BACKGROUND_EXECUTOR.execute(task);
        // Always returns 0.
        return 0;
    }

    public static void cancelMainTask(Runnable task) {
        // Removes only tasks still pending on MAIN_HANDLER; one already running or finished is
        // unaffected.
        MAIN_HANDLER.removeCallbacks(task);
    }

    public static Runnable postMainDelayed(long timeDelayMS, Runnable task) {
        // Returns the same task so the caller can keep it and later cancel with it.
        MAIN_HANDLER.sendMessageDelayed(Message.obtain(MAIN_HANDLER, task), timeDelayMS);
        return task;
    }

    public static int postMain(Runnable task) {
        MAIN_HANDLER.sendMessage(Message.obtain(MAIN_HANDLER, task));
        return 0;
    }

    // The forms other callers use for the same main-thread and background tasks.

    public static Runnable postDelayed(long timeDelayMS, Runnable task) {
        return postMainDelayed(timeDelayMS, task);
    }

    public static Runnable runDelayed(long timeDelayMS, Runnable task) {
        return postMainDelayed(timeDelayMS, task);
    }

    /** Runs task on the main thread after the wait; the returned task cancels it. */
    public static Runnable Wait(long timeDelayMS, Runnable task) {
        return postMainDelayed(timeDelayMS, task);
    }

    public static void removeCallbacks(Runnable task) {
        cancelMainTask(task);
    }

    public static void cancel(Runnable task) {
        cancelMainTask(task);
    }

    public static void runOnMainThread(Runnable task) {
        postMain(task);
    }

    public static void runOnBackgroundThread(Runnable task) {
        runOnBackground(task);
    }
}
