/*
 * Holds the activity, target SSID, its RSSI and the channel key of one switch request. It posts
 * SwitchSuccessTask or SwitchFailureTask to the main thread because both tasks change views.
 */
package com.galrenex.business.wifiSwitch.module.ui.activity;

import androidx.annotation.NonNull;

import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.ThreadUtils;

import family.theme.callback.RequestCallback;

class SwitchWifiCallback implements RequestCallback {
    final QuecDeviceWifiListActivity  activity;
    final String ssid;
    final long rssi;
    final String channelKey;

    SwitchWifiCallback(QuecDeviceWifiListActivity  activity,String ssid,long rssi,String  channelKey) {
        this.activity = activity;
        this.ssid = ssid;
        this.rssi=rssi;
        this.channelKey=channelKey;
    }


    @Override
    public void onSuccess(Object o) {
        ThreadUtils.postMain(new SwitchSuccessTask(this));
    }

    @Override
    public void onResult(@NonNull QuecResult quecResult) {
        ThreadUtils.postMain(new SwitchFailureTask(this));
    }
}
