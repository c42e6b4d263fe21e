package task.callback;

/**
 * 回调包装接口, 拦截并处理所有Callback的回调方法.
 */
public interface CallbackDecorator {

    /**
     * 回调都经过这里
     *
     * @param callback 原始回调
     * @return 包装后回调
     */
    <T> task.core.AsyncTask<T> decorate(task.core.AsyncTask<T> callback);

    /**
     * 分发任务
     */
    void run(Runnable task);
}
