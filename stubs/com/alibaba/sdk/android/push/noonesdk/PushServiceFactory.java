// Stand-in for the Aliyun push SDK (not served by any registry): called members only; its push channel is the local cloud stand-in at the system property "cloud.baseUrl".
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * The push channel: once registered, the device asks the push server every second for what was
 * sent to it. A message is delivered to the app's receiver; a notification is shown too, and a tap
 * on it opens the activity the sender named (popupActivity) or tells the receiver it was opened.
 */
public final class PushServiceFactory {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    public static final String EXTRA_ID = "push_message_id";
    public static final String EXTRA_TYPE = "push_type";
    public static final String EXTRA_TITLE = "push_title";
    public static final String EXTRA_SUMMARY = "push_summary";
    public static final String EXTRA_EXT = "push_ext";

    private static Channel channel;

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        if (channel == null) {
            channel = new Channel(context.getApplicationContext());
        }
    }

    public static CloudPushService getCloudPushService() {
        return channel;
    }

    /**
     * The extras JSON object of a push as a map; null for none.
     */
    public static Map<String, String> extras(String json) {
        if (json == null || json.isEmpty() || "null".equals(json)) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, o.optString(k));
            }
        } catch (Exception e) {
            return null;
        }
        return map;
    }

    private static final class Channel implements CloudPushService {
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final String deviceId;
        private Thread poller;

        Channel(Context context) {
            this.context = context;
            SharedPreferences prefs = context.getSharedPreferences("aliyun_push_stand_in", Context.MODE_PRIVATE);
            String id = prefs.getString("deviceId", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("deviceId", id).apply();
            }
            deviceId = id;
        }

        /**
         * The level is ignored in this stub, whereas the SDK uses it to set how much it logs.
         */
        @Override
        public void setLogLevel(int level) {
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            call("/aliyun/push/v1/register", callback, "deviceId", deviceId, "package", this.context.getPackageName());
            synchronized (this) {
                if (poller == null) {
                    poller = new Thread(this::poll, "aliyun-push-stand-in");
                    poller.setDaemon(true);
                    poller.start();
                }
            }
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            call("/aliyun/push/v1/bindAccount", callback, "deviceId", deviceId, "account", account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            call("/aliyun/push/v1/unbindAccount", callback, "deviceId", deviceId);
        }

        private void call(String path, CommonCallback callback, String... params) {
            new Thread(() -> {
                try {
                    get(path, params);
                    main.post(() -> callback.onSuccess("success"));
                } catch (Exception e) {
                    main.post(() -> callback.onFailed("-1", String.valueOf(e.getMessage())));
                }
            }).start();
        }

        private void poll() {
            while (true) {
                try {
                    // Messages arrive only through this pull, so an unreachable server only delays
                    // delivery: the error is dropped and the pull is tried again after the
                    // one-second sleep.
                    JSONArray messages = get("/aliyun/push/v1/pull", "deviceId", deviceId);
                    for (int i = 0; i < messages.length(); i++) {
                        JSONObject m = messages.getJSONObject(i);
                        main.post(() -> deliver(m));
                    }
                } catch (Exception e) {
                    // the push server is not reachable: ask again later
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        private void deliver(JSONObject m) {
            String id = m.optString("id");
            String type = m.optString("type", "NOTICE");
            String title = m.optString("title");
            String body = m.optString("body");
            String ext = m.optJSONObject("ext") != null ? m.optJSONObject("ext").toString() : m.optString("ext", null);
            Intent receive = fill(new Intent(ACTION_RECEIVE), id, type, title, body, ext);
            context.sendBroadcast(receive);
            if (!"NOTICE".equals(type)) {
                return;
            }
            String popup = m.optString("popupActivity");
            PendingIntent tap;
            if (!popup.isEmpty()) {
                Intent open = fill(new Intent().setClassName(context, popup), id, type, title, body, ext)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tap = PendingIntent.getActivity(context, id.hashCode(), open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                tap = PendingIntent.getBroadcast(context, id.hashCode(), fill(new Intent(ACTION_OPENED), id, type, title, body, ext),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Notification notification = new Notification.Builder(context, m.optString("channel", "default"))
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setContentIntent(tap)
                    .setAutoCancel(true)
                    .build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id.hashCode(), notification);
        }

        private Intent fill(Intent intent, String id, String type, String title, String body, String ext) {
            return intent.setPackage(context.getPackageName()).putExtra(EXTRA_ID, id).putExtra(EXTRA_TYPE, type)
                    .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_SUMMARY, body).putExtra(EXTRA_EXT, ext);
        }

        private static JSONArray get(String path, String... params) throws Exception {
            StringBuilder url = new StringBuilder(System.getProperty("cloud.baseUrl", "http://127.0.0.1")).append(path);
            for (int i = 0; i + 1 < params.length; i += 2) {
                url.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                JSONObject reply = new JSONObject(out.toString("UTF-8"));
                if (reply.optInt("code") != 200) {
                    throw new IllegalStateException(reply.optString("msg"));
                }
                JSONArray data = reply.optJSONArray("data");
                return data == null ? new JSONArray() : data;
            }
        }
    }
}
