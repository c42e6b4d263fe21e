/*
 * Contract for work that can be stopped: cancel asks for it, isCancelled reports it.
 */
package task.callback;

public interface Cancelable {

    void cancel();

    boolean isCancelled();
}
