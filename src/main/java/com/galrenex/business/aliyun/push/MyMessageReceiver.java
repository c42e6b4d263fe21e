/*
 * Receives push SDK callbacks as a broadcast receiver. Messages and notifications are logged and
 * reported to LoadingHelper.onPushReceived. When a notification is opened, its extras string goes
 * to the listener held by PushDataHolder, if one is set. All other callbacks only log under the
 * tag "receiver".
 */
package com.galrenex.business.aliyun.push;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

import app.push.PushDataHolder;

import message.LoadingHelper;

public class MyMessageReceiver extends MessageReceiver {
    /**
     * 接收 云推送 Message
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i("receiver", "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());

        LoadingHelper.getInstance().onPushReceived(context);
    }

    /**
     * app在通知栏时的通知回调
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // A null extras map logs one "empty" line. Otherwise each entry is logged on its own line,
        // for example "Key=k , Value=v" for {k=v}.
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.i("receiver", "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            Log.i("receiver", "@收到通知 && 自定义消息为空");
        }

        Log.i("receiver", "收到一条推送通知 ： " + title + ", summary:" + summary);

        // Data messages and notifications both end in this same call.
        LoadingHelper.getInstance().onPushReceived(context);
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i("receiver", "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);
        // When no listener is registered at the moment the notification opens, the extras are not
        // passed on from here.
        if (PushDataHolder.getInstance().getListener() != null) {
            PushDataHolder.getInstance().getListener().onPushData(extraMap);

        }

    }

    /**
     * 应用内收到通知的回调
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("receiver", "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i("receiver", "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary + " : " + extraMap);
    }

    /**
     * 通知被删除的回调
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i("receiver", "onNotificationRemoved ： " + messageId);
    }

}
