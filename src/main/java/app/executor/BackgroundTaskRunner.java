/*
 * Runs submitted tasks on one shared thread pool, built once when the class loads and sized from
 * the processor count.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundTaskRunner {
    private static ExecutorService executor;
    static {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        // With 4 processors this gives 4 core threads and at most 9 in all; the SynchronousQueue
        // holds no tasks, so each task needs a free or new thread, and extra threads idle for 20
        // seconds end.
        executor = new ThreadPoolExecutor(cpuCount, cpuCount * 2 + 1, 20L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    }

    public static void execute(Runnable runnable) {
        // When every thread is busy, execute throws; the exception is printed and that task never
        // runs.
        try {
            executor.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
