// Stand-in for the Aliyun push SDK (not served by any registry): called members only.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import java.util.Map;

/**
 * Opened by a tapped notification: hands its title, content and extras to onSysNoticeOpened.
 */
public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra(PushServiceFactory.EXTRA_TITLE)) {
            onSysNoticeOpened(getIntent().getStringExtra(PushServiceFactory.EXTRA_TITLE),
                    getIntent().getStringExtra(PushServiceFactory.EXTRA_SUMMARY),
                    PushServiceFactory.extras(getIntent().getStringExtra(PushServiceFactory.EXTRA_EXT)));
        }
    }

    protected abstract void onSysNoticeOpened(String title, String content, Map<String, String> extMap);
}
