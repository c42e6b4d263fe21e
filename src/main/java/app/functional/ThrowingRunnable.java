/*
 * Action with no result, like `Runnable`, except that `run` may throw checked exceptions.
 */
package app.functional;

public interface ThrowingRunnable {
    void run() throws Exception;
}
