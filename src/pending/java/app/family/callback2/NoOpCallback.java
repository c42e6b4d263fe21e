/*
 * Serves as both a task callback and a progress callback for String results; the task-error and
 * start handlers shown do nothing.
 */
package app.family.callback2;

import task.callback.ProgressCallback;
import task.callback.TaskCallback;
import task.callback.TaskException;

public class NoOpCallback implements TaskCallback<String>, ProgressCallback<String> {

    @Override
    public void onTaskError(TaskException exception) {
    }

    @Override
    public void onStart() {

    }
}
