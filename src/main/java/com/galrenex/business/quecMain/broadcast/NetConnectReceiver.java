/*
 * On each broadcast it receives, checks connectivity through NetworkUtils, logs the result, and
 * stores it as the boolean preference "isOnline", replacing the last stored value.
 */
package com.galrenex.business.quecMain.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrenex.basic.common.utils.NetworkUtils;

import KeyValueStore.PreferenceHelper;
import logger.Logger2;

/**
 * 网络变化广播: keeps "isOnline" current while the main screen is up.
 */
public class NetConnectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean online = NetworkUtils.isNetworkConnected(context);
        Logger2.i("NetConnectReceiver", "online: " + online);
        PreferenceHelper.getInstance().put("isOnline", online);
    }
}
