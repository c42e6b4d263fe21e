/*
 * Handles push SDK callbacks in an intent service. Data messages and notifications are logged and
 * then reported through LoadingHelper.onPushReceived with the context. The open, in-app, removal
 * and click-without-action callbacks only log. Unlike MyMessageReceiver, opening a notification
 * here does not pass its extras to PushDataHolder.
 */
package com.galrenex.business.aliyun.push;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

import message.LoadingHelper;

public class MyMessageIntentService extends AliyunMessageIntentService {
    /**
     * 接收云推送Message
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // The log comes first; the LoadingHelper call that follows is the only step with an effect
        // outside logging.
        Log.i("MyMessageIntentService", "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());

        LoadingHelper.getInstance().onPushReceived(context);
    }

    /**
     * 接收云推送通知的回调
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // A null extras map logs a single "empty" line instead of being iterated. For a map {k=v},
        // one line reading "Key=k , Value=v" is written for each entry.
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.i("MyMessageIntentService", "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            Log.i("MyMessageIntentService", "@收到通知 && 自定义消息为空");
        }

        Log.i("MyMessageIntentService", "收到一条推送通知 ： " + title + ", summary:" + summary);

        // Notifications make the same onPushReceived call as data messages, so LoadingHelper gets
        // no sign of which kind arrived.
        LoadingHelper.getInstance().onPushReceived(context);
    }

    /**
     * 打开推送通知的回调
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Here the extras come as a single String, not a Map, and are logged unchanged.
        Log.i("MyMessageIntentService", "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);
    }

    /**
     * 接收通知时的回调，在应用内
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("MyMessageIntentService", "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }


    /**
     * 接收云推送删除通知的回调
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.i("MyMessageIntentService", "onNotificationRemoved ： " + messageId);
    }


    /**
     * 接收云推送打开通知的回调
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i("MyMessageIntentService", "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary + " : " + extraMap);
    }
}
