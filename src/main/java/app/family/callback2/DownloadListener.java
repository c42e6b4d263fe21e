package app.family.callback2;

/**
 * Receives download lifecycle events; onSuccess carries the path of the saved file.
 */
public interface DownloadListener {
    /**
     * 下载开始回调
     */
    void onStart();

    /**
     * 下载进度更新
     *
     * @param progress 当前下载进度
     * @param total    文件总大小
     */
    void onProgress(long progress, long total);

    /**
     * 下载成功回调
     */
    void onSuccess(String filePath);

    /**
     * 下载错误回调
     *
     * @param error 下载过程中发生的错误
     */
    void onError(Throwable error);

    /**
     * 下载取消回调
     */
    void onCancel();
}
