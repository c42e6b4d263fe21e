/*
 * A single process-wide broadcast receiver that turns Bluetooth on/off and connectivity changes
 * into integer codes for one callback. register stores the callback, unregisters from any earlier
 * context, and registers the singleton on the application context. A later register replaces both
 * the callback and the registration. onReceive maps events to codes: Wi-Fi connected 1, Wi-Fi lost
 * 2, Bluetooth on 3, Bluetooth off 4, mobile connected 5, mobile lost 6. notifyCallback passes
 * each code through ThreadUtils with an 800 ms delay.
 */
package com.galrenex.sdk.iot.channel.kit.util;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.galrenex.basic.common.utils.ThreadUtils;

public class NetworkChangedListener extends BroadcastReceiver {
    public interface NetworkCallback {
        void onNetworkChanged(int status);
    }

    private NetworkChangedListener() {

    }

    private NetworkCallback callback;

    private Context registeredContext;

    private static NetworkChangedListener instance;

    /**
     * Creates the shared instance on the first call, checking again under the class lock so that
     * racing callers do not each build one.
     */
    public static NetworkChangedListener getInstance() {
        if (instance == null) {
            synchronized (NetworkChangedListener.class) {
                if (instance == null) {
                    instance = new NetworkChangedListener();
                }
            }
        }
        return instance;
    }

    private void notifyCallback(int action) {
        // The lambda reads this.callback when the delayed task runs, not when it is scheduled. If
        // register is called within the 800 ms, the event goes to the new callback.
        ThreadUtils.runDelayed(800L, () -> {
            this.callback.onNetworkChanged(action);
        });
    }

    /**
     * Used only for log text. Network types other than mobile and Wi-Fi give an empty string.
     */
    private String getNetworkName(int type) {
        if (type == ConnectivityManager.TYPE_MOBILE) {
            return "3-4G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            return "WIFI网络";
        } else {
            return "";
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (callback == null) return;
        // 判断是哪个操作系统广播
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // If the extra is missing, the value is 0. The transitional turning-on and turning-off
            // states match neither case, so they send no callback.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) { // 根据蓝牙的状态来监听
                case BluetoothAdapter.STATE_OFF:
                    Log.i("NetworkChangedReceiver", "蓝牙状态: 蓝牙已经关闭");
                    notifyCallback(4);
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.i("NetworkChangedReceiver", "蓝牙状态: 蓝牙已经打开");
                    notifyCallback(3);
                    break;
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // A network counts as connected only if it is both CONNECTED and available. Types
            // other than mobile and Wi-Fi send no code in either branch.
            if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                Log.i("NetworkChangedReceiver", getNetworkName(networkInfo.getType()) + "已连接");
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    notifyCallback(5);
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    notifyCallback(1);
                }
            } else {
                // Any other state counts as lost, including CONNECTING. Only the mobile loss is
                // logged, while a Wi-Fi loss is signalled without a log line.
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Log.i("NetworkChangedReceiver", getNetworkName(networkInfo.getType()) + "已断开");
                    notifyCallback(6);
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    notifyCallback(2);
                }
            }
        }
    }

    /**
     * 注册广播
     */
    public void register(Context context, NetworkCallback callback) {
        this.callback = callback;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Removes the earlier registration so the receiver is never attached twice or left on an
        // old context.
        if (registeredContext != null) {
            registeredContext.unregisterReceiver(instance);
        }
        // Registers on the application context, so the receiver is not tied to the lifetime of the
        // caller's Activity or Service.
        registeredContext = context.getApplicationContext();
        registeredContext.registerReceiver(instance, intentFilter);
    }
}
