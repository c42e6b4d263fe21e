package task.callback;

/**
 * progress回调
 */
public interface ProgressCallback<ResultType> extends Callback<ResultType> {

    /**
     * Lifecycle hooks; only onProgress documents the thread it runs on.
     */
    void onStart();
    void onReset();

    /**
     * 回调函数将在主线程运行
     *
     * @param total      文件总大小
     * @param current    当前接收到的数据大小
     * @param isDownload 是下载还是上传，如果是下载返回true
     */
    void onProgress(long total, long current, boolean isDownload);
}
