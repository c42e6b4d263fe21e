package task.callback;

/**
 * 可以控制对单次请求是否重试
 */
public interface RetryableCallback<ResultType> extends FilterCallback<ResultType> {

    /**
     * 是否需要重试
     */
    boolean shouldRetry();
}
