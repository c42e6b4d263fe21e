/*
 * Runs on the main thread after a failed switch. It returns the header to the network in
 * currentWifi, puts the attempted SSID back into the list, and picks the dialog that explains the
 * failure.
 */
package com.galrenex.business.wifiSwitch.module.ui.activity;

import app.wifi.ble.WifiSignalHelper;

import android.text.TextUtils;
import android.view.View;

import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager;
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2;

import logger.Logger2;

class SwitchFailureTask implements Runnable {
    final SwitchWifiCallback callback;

    SwitchFailureTask(SwitchWifiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        //失败
        callback.activity.showEmptyState(false);
        callback.activity.binding.switchingView.setVisibility(View.GONE);
        callback.activity.binding.connectedView.setVisibility(View.VISIBLE);
        callback.activity.binding.tvCurrentSsid.setText(callback.activity.currentWifi.getSsid());
        WifiSignalHelper.setSignalIcon(callback.activity.currentWifi.getRssi(), callback.activity.binding.ivSignal);
        //把当前要切换的wifi添加到可用的列表里面去
        if (!TextUtils.isEmpty(callback.ssid) && !callback.ssid.equals(callback.activity.oldSsid)) {
            WifiInfo2 newInfo = new WifiInfo2();
            newInfo.setSsid(callback.ssid);
            newInfo.setRssi(callback.rssi);
            callback.activity.adapter.getData().add(0, newInfo);
            callback.activity.adapter.notifyDataSetChanged();
        }
        Logger2.d("当前通道在线状态---》" + QuecIotChannelManager.getInstance().getChannelMask(callback.channelKey));
        // A nonzero channel mask for the key means the device still has an online channel, so a
        // change failure is shown. Zero shows the timeout pop with its re-add option.
        if (QuecIotChannelManager.getInstance().getChannelMask(callback.channelKey) != 0) {
            callback.activity.showWifiChangeFailure();
        } else {
            //超时
            callback.activity.showWifiChangeTimeout();
        }
    }
}
