package task.callback;

/**
 * onTaskError is for business failures and onException for thrown ones. onFinish always ends the
 * sequence.
 */
public interface Callback<ResultType> {

    /**
     * @param result 处理结果
     */
    void onSuccess(ResultType result);

    /**
     * 处理那些失败的业务逻辑，比如mqtt发送失败，主动取消了 ,并非抛的异常
     */
    void onTaskError(TaskException taskException);

    /**
     * 处理异常逻辑
     *
     * @param ex      异常
     * @param isError 是否被取消
     */
    void onException(Throwable ex, boolean isError);

    /**
     * 最后的收尾，无论成功失败，调用前都执行
     * 最后结束的标识
     */
    void onFinish();
}
