// Stand-in for the Aliyun push SDK (not served by any registry): called members only.
package com.alibaba.sdk.android.push.popup;

import android.content.Intent;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

/**
 * Reads a tapped notification's intent and hands its title, summary and extras to the listener;
 * an intent that came from no notification is ignored.
 */
public class PopupNotifyClick {
    private final PopupNotifyClickListener listener;

    public PopupNotifyClick(PopupNotifyClickListener listener) {
        this.listener = listener;
    }

    public void onNewIntent(Intent intent) {
        if (intent != null && intent.hasExtra(PushServiceFactory.EXTRA_TITLE)) {
            listener.onSysNoticeOpened(intent.getStringExtra(PushServiceFactory.EXTRA_TITLE),
                    intent.getStringExtra(PushServiceFactory.EXTRA_SUMMARY),
                    PushServiceFactory.extras(intent.getStringExtra(PushServiceFactory.EXTRA_EXT)));
        }
    }
}
