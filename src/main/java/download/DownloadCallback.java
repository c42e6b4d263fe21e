package download;

import java.io.File;

/**
 * Told, on the main thread, how a file download ended.
 */
public interface DownloadCallback {
    void onSuccess(File file);

    void onFailure(Exception e);
}
