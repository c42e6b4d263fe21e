// Stand-in for the Baidu navigation SDK (not served by any registry): called members only; it has no navigation engine, so init fails.
package com.baidu.navisdk.adapter;

import android.content.Context;

public interface IBaiduNaviManager {
    interface INaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed(int errCode);
    }

    boolean isInited();

    void init(Context context, String sdcardRootPath, String appFolderName, INaviInitListener listener);

    void enableOutLog(boolean enable);

    String getCUID();
}
