/*
 * Declares the HTTP operations the app reaches through the service registry, as OkHttpApiClient
 * does when it asks for this type. Plain replies come back as text through ResponseCallback,
 * streamed replies with progress and error codes through MessageListener, and file transfers
 * through DownloadListener.
 */
package app.family.callback2;

import java.io.File;
import java.util.Map;

import http.HttpMethod;
import okhttp3.OkHttpClient;

public interface HttpEngine {

    OkHttpClient getClient();

    void post2(String url, HttpMethod method,
               Map<String, String> params,
               ResponseCallback callback);

    void execute(String url,
                 int timeout,
                 HttpMethod method,
                 Map<String, String> params,
                 Map<String, String> headers,
                 MessageListener listener);

    void get(String url,
             HttpMethod method,
             Map<String, String> params,
             Map<String, String> headers,
             ResponseCallback callback);

    void upload(String url,
                String name,
                File file,
                Map<String, String> params,
                DownloadListener listener);

    /**
     * Takes both a destination path and a destination File, and also request headers.
     */
    void download(String url,
                  String destinationPath,
                  File destinationFile,
                  Map<String, String> headers,
                  DownloadListener listener);
}
