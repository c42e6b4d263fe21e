package app.family.callback2;

import java.io.File;

import task.callback.ProgressCallback;
import task.callback.TaskCallback;
import task.callback.TaskException;

/**
 * Listener for tasks that produce a file. It ignores every event: errors, start, exceptions and
 * finish.
 */
public class FileCallback implements TaskCallback<File>, ProgressCallback<File> {

    @Override
    public void onTaskError(TaskException exception) {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onException(Throwable throwable, boolean b) {

    }

    @Override
    public void onFinish() {

    }
}
