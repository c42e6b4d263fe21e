package app.family.callback2;

import java.io.File;

import task.callback.ProgressCallback;
import task.callback.TaskException;

/**
 * Listener for tasks that produce a file. It ignores errors, start, exceptions and finish; a subclass takes the
 * file, the progress and a reset.
 */
public abstract class FileCallback implements ProgressCallback<File> {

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
