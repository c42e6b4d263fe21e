package task.callback;

/**
 * accept decides per result whether this callback takes the message.
 */
public interface FilterCallback<ResultType> extends Callback<ResultType> {

    /**
     * 筛选回调消息是否接收
     *
     * @param result 处理结果
     * @return 是否接受该消息
     */
    boolean accept(ResultType result);
}
