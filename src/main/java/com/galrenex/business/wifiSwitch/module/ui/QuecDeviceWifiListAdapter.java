/*
 * Adapter that shows one list row per WifiInfo2: the SSID goes into tvName and a signal-strength
 * icon is drawn from the RSSI. Entries flagged as input hide the icon, and all other entries show
 * it. The no-argument constructor uses the module's default list item layout.
 */
package com.galrenex.business.wifiSwitch.module.ui;

import app.wifi.ble.WifiSignalHelper;


import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.wifiSwitch.module.R;
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2;

public class QuecDeviceWifiListAdapter extends BaseQuickAdapter<WifiInfo2, BaseViewHolder> {

    public QuecDeviceWifiListAdapter() {
        this(R.layout.quec_device_wifi_list_item);
    }

    public QuecDeviceWifiListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WifiInfo2 wifiInfo2) {

        holder.setText(R.id.tvName, wifiInfo2.getSsid());
        // Visibility is set in both branches because rows are recycled: a row hidden for an input
        // entry must be shown again when it is reused for another entry.
        if (wifiInfo2.isInput()) {
            holder.setVisible(R.id.ivWifiStrength, false);
        } else {
            holder.setVisible(R.id.ivWifiStrength, true);
        }
        // The icon is updated from the RSSI even when it has just been hidden.
        WifiSignalHelper.setSignalIcon(wifiInfo2.getRssi(), holder.getView(R.id.ivWifiStrength));
    }
}
