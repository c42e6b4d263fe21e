/*
 * Unchecked exception holding just a message, the type passed to Callback.onTaskError.
 */
package task.callback;

public class TaskException extends RuntimeException {

    public TaskException(String errorMsg) {
        super(errorMsg);
    }
}
