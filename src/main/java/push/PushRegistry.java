package push;

import android.content.Context;
import android.text.TextUtils;

import com.galrenex.app.usersdk.service.UserMessageService;

import KeyValueStore.PreferenceHelper;
import logger.Logger2;

/**
 * The device's push registration with the cloud; unbindToken detaches a push token from the
 * account when the user leaves it.
 */
public class PushRegistry {
    private static final PushRegistry instance = new PushRegistry();

    public static PushRegistry getInstance() {
        return instance;
    }

    /** Registers the device's stored FCM token with the cloud. */
    public void register(Context context) {
        register(context, PreferenceHelper.getInstance().getString("fcm_token", ""));
    }

    /** Adds the push token to the account; an empty token (none was ever saved) sends nothing. */
    public void register(Context context, String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        UserMessageService.INSTANCE.addPushToken(token, result -> {
            Logger2.d("PushRegistry", "add push token: " + result.isSuccess());
        });
    }

    /** An empty token (none was ever saved) sends nothing. */
    public void unbindToken(Context context, String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        UserMessageService.INSTANCE.removePushToken(token, result -> {
            Logger2.d("PushRegistry", "unbind push token: " + result.isSuccess());
        });
    }
}
