// Stand-in for the Aliyun push SDK (not served by any registry): called members only.
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * The service form of MessageReceiver: the same deliveries, as intents to this service.
 */
public abstract class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    /**
     * Unlike the Aliyun SDK, this stub never calls onNotificationReceivedInApp or
     * onNotificationClickedWithNoAction, which the SDK uses for notifications taken in the
     * foreground and for taps with no open action.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String title = intent.getStringExtra(PushServiceFactory.EXTRA_TITLE);
        String summary = intent.getStringExtra(PushServiceFactory.EXTRA_SUMMARY);
        String ext = intent.getStringExtra(PushServiceFactory.EXTRA_EXT);
        if (PushServiceFactory.ACTION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(this, title, summary, ext);
        } else if (PushServiceFactory.ACTION_REMOVED.equals(intent.getAction())) {
            onNotificationRemoved(this, intent.getStringExtra(PushServiceFactory.EXTRA_ID));
        } else if ("MESSAGE".equals(intent.getStringExtra(PushServiceFactory.EXTRA_TYPE))) {
            onMessage(this, new CPushMessage(intent.getStringExtra(PushServiceFactory.EXTRA_ID), null, title, summary));
        } else {
            onNotification(this, title, summary, PushServiceFactory.extras(ext));
        }
    }

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
