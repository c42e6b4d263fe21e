/*
 * Handles notifications opened through the third-party channel path of the push SDK's popup
 * activity. It logs the title, content and extras, then forwards the extras to PushDataHolder's
 * listener as one JSON string.
 */
package com.galrenex.business.aliyun.push;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.google.gson.Gson;

import java.util.Map;

import app.push.PushDataHolder;

public class ThirdPushPopupActivity extends AndroidPopupActivity {

    final String tag = "ThirdPushPopupActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extMap) {
        System.out.println("onSysNoticeOpened  title--" + title);
        System.out.println("onSysNoticeOpened  content--" + content);
        Log.d(tag, "Receive ThirdPush notification, title: " + title + ", content: " + content + ", extraMap: " + extMap);
        // Both the holder and its listener are checked first; if either is missing, the extras are
        // only logged.
        if (PushDataHolder.getInstance() != null && PushDataHolder.getInstance().getListener() != null) {
            // Gson turns the map into a JSON string so the listener gets a String, as it does from
            // MyMessageReceiver; a map {a=1} becomes {"a":"1"}.
            String extra = new Gson().toJson(extMap);
            PushDataHolder.getInstance().getListener().onPushData(extra);
        }
    }

}
