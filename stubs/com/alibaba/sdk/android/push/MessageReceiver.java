// Stand-in for the Aliyun push SDK (not served by any registry): called members only.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * Receives what the push channel delivers (action RECEIVE: a message or a notification) and the
 * taps on its notifications (NOTIFICATION_OPENED), and calls the matching method.
 */
public abstract class MessageReceiver extends BroadcastReceiver {

    /**
     * Unlike the Aliyun SDK, this stub never calls onNotificationReceivedInApp or
     * onNotificationClickedWithNoAction, which the SDK uses for notifications taken in the
     * foreground and for taps with no open action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(PushServiceFactory.EXTRA_TITLE);
        String summary = intent.getStringExtra(PushServiceFactory.EXTRA_SUMMARY);
        String ext = intent.getStringExtra(PushServiceFactory.EXTRA_EXT);
        if (PushServiceFactory.ACTION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(context, title, summary, ext);
        } else if (PushServiceFactory.ACTION_REMOVED.equals(intent.getAction())) {
            onNotificationRemoved(context, intent.getStringExtra(PushServiceFactory.EXTRA_ID));
        } else if ("MESSAGE".equals(intent.getStringExtra(PushServiceFactory.EXTRA_TYPE))) {
            onMessage(context, new CPushMessage(intent.getStringExtra(PushServiceFactory.EXTRA_ID), null, title, summary));
        } else {
            onNotification(context, title, summary, PushServiceFactory.extras(ext));
        }
    }

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
