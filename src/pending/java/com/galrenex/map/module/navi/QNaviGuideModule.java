/*
 * Bridges React Native to native navigation. JavaScript calls startNaviGuide, which checks for an
 * active network and a configured map type of 1, then launches BNaviMainActivity in a new task
 * with the start and end coordinates as extras. The module also keeps a lazily created shared
 * instance and can build a BaiduMapNavi for map type 1. It holds a Baidu navigation SDK setup
 * whose success callback enables logs, sets up text-to-speech with a storage root chosen by
 * Android version, and broadcasts com.navi.ready.
 */
package com.galrenex.map.module.navi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.galrenex.map.module.MapConfig;
import com.galrenex.map.module.navi.bikeguide.BNaviMainActivity;

import java.io.File;

/**
 * 导航地图
 **/
public class QNaviGuideModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "QNaviGuideModule";

    /**
     * Shared instance handed out by getInstance; the constructor is public as well.
     */
    private static QNaviGuideModule instance;
    private ReactApplicationContext reactContext;
    private BaiduMapNavi baiduMapNavi;

    public QNaviGuideModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * Creates the instance on the first call only; later calls return it and ignore the context
     * they pass.
     */
    public static QNaviGuideModule getInstance(ReactApplicationContext reactContext) {
        if (instance == null) {
            synchronized (QNaviGuideModule.class) {
                if (instance == null) {
                    instance = new QNaviGuideModule(reactContext);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化导航地图
     *
     * @param mapType 地图类型, 1:百度
     */
    public void initNaviGuide(int mapType) {
        // Only type 1 builds a BaiduMapNavi; any other value leaves the field unchanged.
        if (mapType == 1) {
            baiduMapNavi = new BaiduMapNavi(reactContext);
        }
    }

    /**
     * Exposed to JavaScript; if either check fails, a short toast is shown and nothing is
     * launched.
     */
    @ReactMethod
    public void startNaviGuide(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        boolean isConnect = isNetworkConnected(reactContext);
        if (!isConnect || MapConfig.getInstance(null).getMapType() != 1) {
            Toast.makeText(reactContext, "没有网络", Toast.LENGTH_SHORT).show();
            return;
        }
        startNaviGuideActivity(startLatitude, startLongitude, endLatitude, endLongitude);
    }

    // 网络是否连接
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise reports
        // whether the active network is available.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * 启动导航
     */
    public void startNaviGuideActivity(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        Intent intent = new Intent();
        // 跳转到导航界面，第一个参数表示上下文环境，第二个参数表示当前要启动的 Activity
        intent.setClass(reactContext, BNaviMainActivity.class);
        // The module's context is not an activity, so the new-task flag is needed to start an
        // activity from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 传递形参
        intent.putExtra("startLatitude", startLatitude);
        intent.putExtra("startLongitude", startLongitude);
        intent.putExtra("endLatitude", endLatitude);
        intent.putExtra("endLongitude", endLongitude);
        reactContext.startActivity(intent);
    }

    /**
     * 初始化导航器
     */
    private void initNavi() {
        // Returns early once the SDK reports it is initialised, so repeated calls do not
        // initialise it twice.
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            return;
        }
        IBaiduNaviManager baiduNaviManager = BaiduNaviManagerFactory.getBaiduNaviManager();
        baiduNaviManager.init(reactContext, reactContext.getExternalFilesDir(null).getPath(), "ReactNative", new IBaiduNaviManager.INaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                String result;
                // Status 0 counts as a passed key check; any other value is logged together with
                // the SDK message.
                if (status == 0) {
                    result = "key校验成功!";
                } else {
                    result = "key校验失败, " + msg;
                }
                Log.e("ReactNative", result);
            }

            @Override
            public void initStart() {
                Log.e("ReactNative", "initStart");
            }

            @Override
            public void initSuccess() {
                Log.e("ReactNative", "initSuccess");
                // On success, logging is enabled and TTS is set up, and then the com.navi.ready
                // broadcast announces that navigation can be used.
                BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(true);
                Log.e("ReactNative", "cuid = " + BaiduNaviManagerFactory.getBaiduNaviManager().getCUID());
                initTTS();
                reactContext.sendBroadcast(new Intent("com.navi.ready"));
            }

            @Override
            public void initFailed(int errCode) {
                Log.e("ReactNative", "initFailed-" + errCode);
            }
        });
    }

    /**
     * 初始化语音引擎
     */
    private void initTTS() {
        // 使用内置TTS
        BNTTsInitConfig config = new BNTTsInitConfig.Builder()
                .context(reactContext.getApplicationContext())
                .sdcardRootPath(getSdcardDir())
                .appFolderName("ReactNative")
                .appId(BNDemoUtils.getTTSAppID())
                .appKey(BNDemoUtils.getTTSAppKey())
                .secretKey(BNDemoUtils.getTTSsecretKey())
                .build();
        BaiduNaviManagerFactory.getTTSManager().initTTS(config);
    }

    private String getSdcardDir() {
        // From Android 10 (Q) the app-specific external directory is used when it exists, falling
        // back to internal files; older versions use the shared external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = reactContext.getExternalFilesDir(null);
            return file != null && file.exists() ? file.getPath() : reactContext.getFilesDir().getPath();
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

}
