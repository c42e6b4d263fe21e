package aliyun;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import KeyValueStore.PreferenceHelper;
import app.push.PushDataHolder;

/**
 * The Aliyun push channel as the main screen sees it: whether this device is registered with it, and the screen a
 * tapped push opens.
 */
public class AliyunRouter {
    private static final AliyunRouter instance = new AliyunRouter();

    public static AliyunRouter getInstance() {
        return instance;
    }

    /** Registered once the channel gave this device its id. */
    public boolean isAliyunEnabled() {
        return !TextUtils.isEmpty(PreferenceHelper.getInstance().getString("ali_device_id", ""));
    }

    /** A tapped push opens the main screen with its fields as extras; they go where the push data goes. */
    public void route(Activity activity, Bundle extras) {
        if (extras == null || !extras.containsKey("firstLabel") || PushDataHolder.getInstance().getListener() == null) {
            return;
        }
        Map<String, String> fields = new HashMap<>();
        for (String key : extras.keySet()) {
            fields.put(key, String.valueOf(extras.get(key)));
        }
        PushDataHolder.getInstance().getListener().onPushData(new Gson().toJson(fields));
    }
}
