/*
 * Checks on a background thread whether the device can reach the internet and reports the answer
 * through ResultCallback. An active mobile network counts as connected at once. On any other
 * network, HTTP HEAD requests go to two fixed URLs in turn, and only a 2xx or 3xx reply counts.
 */
package app.iot.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.ThreadUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkConnectDetect {

    // 定义一个接口来处理异步操作的结果
    public interface ResultCallback {
        void onResult(boolean isConnected);
    }


    /**
     * Only the connect timeout is set; no read timeout is set for the response code. Any
     * IOException, including a connect timeout, counts as unreachable.
     */
    private static boolean isUrlReachable(String urlStr, int timeout) {
        try {
            URL url = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(timeout);
            connection.connect();
            int responseCode = connection.getResponseCode();
            return (responseCode >= 200 && responseCode < 400);
        } catch (IOException e) {
            Log.i("NetworkConnectDetect", "网络访问异常 IOException：" + e.getMessage());
            return false;
        }
    }

    /**
     * The callback is called exactly once per check, from within the background task rather than
     * on the caller's thread.
     */
    public static void checkConnectivity(NetworkConnectDetect.ResultCallback callback) {
        ThreadUtils.runOnBackground(new Runnable() {
            // The application context is read when the Runnable is created, on the calling thread.
            Context context = QuecBaseApp.getInstance();

            @Override
            public void run() {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        callback.onResult(true);//蜂窝数据
                    } else {
                        String[] urlStr = new String[]{"https://www.apple.com/library/test/success.html", "https://captive.apple.com/hotspot-detect.html"};
                        for (int i = 0; i < urlStr.length; i++) {
                            // The first URL gets a 1000 ms connect timeout and the second 3000 ms;
                            // the second is tried only if the first fails.
                            if (isUrlReachable(urlStr[i], (i == 0 ? 1 * 1000 : 3 * 1000))) {
                                callback.onResult(true);
                                return;
                            }
                        }
                        Log.i("NetworkConnectDetect", "网络不可以访问，请检查网络环境");
                        callback.onResult(false);
                    }
                } else {
                    //无网络可用
                    callback.onResult(false);
                }
            }
        });
    }

}
