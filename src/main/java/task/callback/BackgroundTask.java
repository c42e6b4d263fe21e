package task.callback;

/**
 * 后台任务, 能在后台线程执行, 也能在UI线程执行.
 * 任务抛出异常时, 会回调{@link #onException(Throwable, boolean)}, 不会回调{@link #onSuccess(Object)}
 */
public interface BackgroundTask<PrepareType, ResultType> extends Callback<ResultType> {

    /**
     * 子线程中执行的任务
     */
    ResultType process(PrepareType request) throws Throwable;
}
