/*
 * Connects Alibaba Cloud push to the app through the PushProvider interface. registerPush creates
 * a high-importance notification channel on Android O and later, sets a payload listener on the
 * shared PushDataHolder, then initializes and registers the cloud push service. The device id is
 * saved and the phone-maker channels are registered only when that registration succeeds. Taps
 * arrive by two routes: intents passed to onNewIntent reach popupListener, and raw JSON handed to
 * the holder's listener is parsed into PushMessage. Both routes read the stored isLogin flag and
 * the context field, so init must run before any tap is handled.
 */
package app.push;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import logger.Logger2;
import KeyValueStore.PreferenceHelper;
import app.pushapi.PushProvider;
import app.route.RouteManager;
import router.AppRouter;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.HonorRegister;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.popup.PopupNotifyClick;
import com.alibaba.sdk.android.push.popup.PopupNotifyClickListener;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.google.gson.Gson;
import com.galrenex.business.aliyun.push.R;
import com.galrenex.oem.config.QuecOemAppConfig;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Map;

public class AliPushService implements PushProvider {



    public static String TAG = "AliPushService";

    /**
     * Handles a tapped pop-up notification. With no firstLabel extra it does nothing, when logged
     * out it opens the app's entry class, and otherwise it opens the message list.
     */
    private final PopupNotifyClickListener popupListener = new PopupNotifyClickListener() {

        @Override
        public void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {

            Logger2.info(TAG, "onSysNoticeOpened: " + title + " , " + summary);
            for (String key : extMap.keySet()) {
                Logger2.info(TAG, "onSysNoticeOpened key: " + key + " ,value: " + extMap.get(key));
            }
            String firstLabel = extMap.get("firstLabel");
            if (TextUtils.isEmpty(firstLabel)) {
                return;
            }
            boolean loginStatus = PreferenceHelper.getInstance().getBoolean("isLogin", Boolean.FALSE);
            if (!loginStatus) {
                Intent intent1 = new Intent(context, AppRouter.getInstance().getAppClass(context));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
                return;
            }
            // Each label maps to a msg_type extra: "2" gives 1, "1" gives 2, and any other label,
            // such as "3", falls through to 0.
            int msgType = 0;
            if (firstLabel.equals("2")) {
                msgType = 1;
            } else if (firstLabel.equals("1")) {
                msgType = 2;
            }

            Intent intent1 = new Intent(context,
                    RouteManager.getInstance().getActivityClass(
                            "QUEC_MESSAGE_CENTERMESSAGE_LIST"));
            Bundle build = new Bundle();
            build.putInt("msg_type", msgType);
            intent1.putExtras(build);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }


    };

    private final PopupNotifyClick popupNotifyClick = new PopupNotifyClick(popupListener);
    /**
     * Set only by init, and read by both tap handlers to build and start their intents.
     */
    private Context context;

    private void setupPushChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O onward, so older versions skip this
        // block and only install the listener below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = context.getString(R.string.quec_al_push_notification_channel_id);
            String channelName = context.getString(com.galrenex.ui.config.R.string.app_name);
            String channelNameDescription = String.format(
                    context.getString(R.string.quec_al_push_notification_channel_description),
                    channelName
            );

            NotificationChannel channel = new NotificationChannel(
                    channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            channel.setDescription(channelNameDescription);
            // 闪光
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            // 振动
            channel.enableVibration(true);
            // The pattern alternates wait and vibrate durations in milliseconds, starting with a
            // 100 ms wait.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
        }
        // The holder keeps a single listener, so each call here replaces whatever listener was set
        // before.
        PushDataHolder.getInstance().setOnPushDataListener(new PushDataListener() {

            @Override
            public void onPushData(String data) {

                Logger2.debug("--aliPush==" + data);
                // Gson returns null for an empty payload, and the check below turns that into a
                // no-op. JSON keys map onto PushMessage field names.
                final PushMessage response = new Gson().fromJson(data, PushMessage.class);
                if (response == null) {
                    return;
                }
                String firstLabel = response.getFirstLabel();

                if (TextUtils.isEmpty(firstLabel)) {
                    return;
                }

                // Labels map to strings: "3" gives "1", "2" gives "2" and "1" gives "3". Any other
                // label leaves null and ends the handler.
                String msgType = null;
                if (firstLabel.equals("3")) {
                    msgType = "1";
                } else if (firstLabel.equals("2")) {
                    msgType = "2";
                } else if (firstLabel.equals("1")) {
                    msgType = "3";
                }

                if (TextUtils.isEmpty(msgType)) {
                    return;
                }
                // 已登录,跳消息中心
                boolean loginStatus = PreferenceHelper.getInstance().getBoolean("isLogin", Boolean.FALSE);
                if (loginStatus) {

                    // When logged in, the main screen and the message list start together, so the
                    // list sits on top of the main screen in the back stack.
                    Intent mainIntent = new Intent(context,
                            RouteManager.getInstance().getActivityClass(
                                    "QUEC_MAIN_MAIN_ACTIVITY"));
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Intent msgIntent = new Intent(context,
                            RouteManager.getInstance().getActivityClass(
                                    "QUEC_MESSAGE_CENTERMESSAGE_LIST"));
                    Bundle build = new Bundle();
                    // Subtracting one turns label "3" into msg_type 0, "2" into 1 and "1" into 2,
                    // so the last two match the pop-up route.
                    build.putInt("msg_type", Integer.parseInt(msgType) - 1);
                    msgIntent.putExtras(build);

                    context.startActivities(new Intent[]{mainIntent, msgIntent});

                } else {
                    // When logged out, only the app entry class opens, whatever the label.
                    Intent intent1 = new Intent(context, AppRouter.getInstance().getAppClass(context));
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }

            }
        });

    }

    private void registerVendorChannels(Application applicationContext) {
        HuaWeiRegister.register(applicationContext);

        // App IDs and keys come from the OEM push config. The Xiaomi call takes the ID and then
        // the key, while the OPPO call below takes the key and then the ID.
        MiPushRegister.register(applicationContext,
                QuecOemAppConfig.INSTANCE.getThirdPlatform().getPush().getMiAppId(),
                QuecOemAppConfig.INSTANCE.getThirdPlatform().getPush().getMiAppKey());

        OppoRegister.register(applicationContext,
                QuecOemAppConfig.INSTANCE.getThirdPlatform().getPush().getOppoAppKey(),
                QuecOemAppConfig.INSTANCE.getThirdPlatform().getPush().getOppoAppId());

        //vivo 推送通道注册
        VivoRegister.register(applicationContext);

        HonorRegister.register(applicationContext);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Passes the intent to the PopupNotifyClick built around popupListener, which is how a
        // tapped pop-up notification reaches onSysNoticeOpened.
        popupNotifyClick.onNewIntent(intent);
    }

    @Override
    public void bindAccount(String deviceNo) {
        // Binds the given device number as the push account. Success is only logged, and failures
        // are ignored.
        PushServiceFactory.getCloudPushService().bindAccount(deviceNo, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger2.debug("--绑定成功--");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {}
        });
    }

    @Override
    public void init(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void registerPush(Application application) {
        // The channel and payload listener are set up first. The SDK is then initialized with the
        // application before its service is fetched and registered.
        setupPushChannel(application);
        PushServiceFactory.init(application);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();

        pushService.setLogLevel(2);

        pushService.register(application, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger2.info(TAG, "init cloudchannel success");

                Logger2.info(TAG, "pushService.getDeviceId--:" + pushService.getDeviceId());
                // 保存阿里云推送的设备唯一id
                PreferenceHelper.getInstance().putString("ali_device_id", pushService.getDeviceId());

                // Vendor channels are registered only after the cloud channel succeeds. On
                // failure, the error code and message go to the Sentry logcat adapter and vendor
                // registration is skipped.
                registerVendorChannels(application);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                SentryLogcatAdapter.e(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    @Override
    public void unbindAccount() {
        // Unbinds whatever account the service holds, and as with binding, failures are ignored.
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger2.debug("--解绑成功--");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {}
        });
    }
}
