/*
 * Runs on the main thread after a successful switch and makes the new network the connected one in
 * the activity's fields, its header and its list.
 */
package com.galrenex.business.wifiSwitch.module.ui.activity;

import app.wifi.ble.WifiSignalHelper;

import android.view.View;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.wifiSwitch.module.R;
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2;

import java.util.Iterator;
import java.util.List;

import logger.Logger2;
import ui.toast.ToastUtils2;

class SwitchSuccessTask implements Runnable {
    final SwitchWifiCallback callback;

    SwitchSuccessTask(SwitchWifiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger2.d("----wifi更换成功---");
        //成功
        callback.activity.showEmptyState(false);
        ToastUtils2.showSuccess(QuecBaseApp.getInstance().getString(R.string.quec_wifi_switch_toast_success));
        // Set before currentWifi is rebuilt at the end, so the rebuilt entry takes the new SSID.
        callback.activity.oldSsid = callback.ssid;
        //UI渲染当前连接的wifi为当前选中的下wifi

        callback.activity.binding.tvCurrentSsid.setText(callback.ssid);
        WifiSignalHelper.setSignalIcon(callback.rssi, callback.activity.binding.ivSignal);
        callback.activity.binding.switchingView.setVisibility(View.GONE);
        callback.activity.binding.connectedView.setVisibility(View.VISIBLE);

        //从列表中移除切换到的wifi，并把原来连接的wifi添加到列表中
        List<WifiInfo2> mList = callback.activity.adapter.getData();
        if (mList != null && !mList.isEmpty()) {
            for (Iterator<WifiInfo2> it = mList.iterator(); it.hasNext(); ) {
                WifiInfo2 wifiInfo = it.next();
                if (wifiInfo == null || !wifiInfo.getSsid().equals(callback.ssid)) {
                    continue;
                }
                it.remove();
                Logger2.d("移除要切换wifi>>>>ssid=" + callback.ssid);
            }
        }
        // The contains check keeps the previous network from being listed twice.
        if (!mList.contains(callback.activity.currentWifi)) {
            mList.add(0, callback.activity.currentWifi);
        }
        callback.activity.adapter.setList(mList);
        //切换成功后，重置当前连接的ssid，原来连接的ssid，刷新当前的wifi选项
        callback.activity.currentWifi = new WifiInfo2();
        callback.activity.currentWifi.setSsid(callback.activity.oldSsid);
        callback.activity.currentWifi.setRssi(callback.rssi);
    }
}
