// Stand-in for the Baidu navigation SDK (not served by any registry): called members only; it has no navigation engine, so init fails.
package com.baidu.navisdk.adapter;

import android.content.Context;

import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;

public final class BaiduNaviManagerFactory {
    public interface TTSManager {
        void initTTS(BNTTsInitConfig config);
    }

    private static final IBaiduNaviManager MANAGER = new IBaiduNaviManager() {
        @Override
        public boolean isInited() {
            return false;
        }

        @Override
        public void init(Context context, String sdcardRootPath, String appFolderName, INaviInitListener listener) {
            listener.initStart();
            listener.initFailed(-1);
        }

        @Override
        public void enableOutLog(boolean enable) {
        }

        @Override
        public String getCUID() {
            return "";
        }
    };

    private BaiduNaviManagerFactory() {
    }

    public static IBaiduNaviManager getBaiduNaviManager() {
        return MANAGER;
    }

    public static TTSManager getTTSManager() {
        return config -> {
        };
    }
}
