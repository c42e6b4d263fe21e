// Stand-in for the Baidu search SDK's link to its place server: asks the place server at the system property "cloud.baseUrl" (the local cloud stand-in).
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one GET on a background thread and hands the reply's data (null on any failure) to the main
 * thread, as the SDK calls its listeners there.
 */
public final class PlaceServer {
    public interface Reply {
        void onReply(JSONArray data);
    }

    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private PlaceServer() {
    }

    public static void get(String path, Reply reply, String... params) {
        Handler main = new Handler(Looper.getMainLooper());
        IO.execute(() -> {
            JSONArray data = null;
            try {
                StringBuilder url = new StringBuilder(System.getProperty("cloud.baseUrl", "http://127.0.0.1")).append(path);
                for (int i = 0; i + 1 < params.length; i += 2) {
                    url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                            .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
                }
                HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                try (InputStream in = c.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    JSONObject body = new JSONObject(out.toString("UTF-8"));
                    if (body.optInt("code") == 200) {
                        data = body.optJSONArray("data");
                    }
                }
            } catch (Exception e) {
                data = null;
            }
            JSONArray result = data;
            main.post(() -> reply.onReply(result));
        });
    }
}
