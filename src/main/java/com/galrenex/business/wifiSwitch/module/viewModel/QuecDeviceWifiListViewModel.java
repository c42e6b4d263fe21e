/*
 * Looks up the device's channel, asks it for visible networks, and publishes the filtered result
 * through wifiList. Without a channel it publishes only the manual-entry option. Otherwise the
 * query's callback builds the list and posts it.
 */
package com.galrenex.business.wifiSwitch.module.viewModel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2;
import com.galrenex.sdk.iot.channel.kit.constaint.SendMode;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import java.util.ArrayList;
import java.util.List;

import app.wifi.ble.WifiSignalHelper;
import device.channel.DeviceChannel;
import device.channel.DeviceClient;
import logger.Logger2;

/**
 * The networks a device sees, asked of the device itself over its channel ("pk_dk"). The network it
 * is on is left out, and the entry for typing a network by hand always ends the list.
 */
public class QuecDeviceWifiListViewModel extends QuecBaseViewModel {

    /**
     * Filled with postValue, so it can be set from the channel callback's thread while observers
     * still receive values on the main thread.
     */
    public final MutableLiveData<List<WifiInfo2>> wifiList = new MutableLiveData<>();

    public void loadWifiList(String productKey, String deviceKey, String currentSsid) {
        // The channel id is productKey + "_" + deviceKey, for example "pk1_dk1".
        DeviceChannel client = DeviceClient.Companion.findClient(productKey + "_" + deviceKey);
        if (client == null) {
            Logger2.info("QuecDeviceWifiListViewModel", "no channel for " + productKey + "_" + deviceKey);
            wifiList.postValue(withSwitchOption(new ArrayList<>()));
            return;
        }
        client.queryWifiInfo(SendMode.QuecIotDataSendModeAuto, result -> {
            List<WifiInfo2> list = new ArrayList<>();
            if (result.isSuccess() && result.getData() != null) {
                for (WifiInfo2 info : result.getData()) {
                    // With currentSsid "Home", results Home, Office and one with an empty ssid
                    // yield [Office, switch option]. A null currentSsid drops only the entries
                    // with an empty ssid.
                    if (!TextUtils.isEmpty(info.getSsid()) && !info.getSsid().equals(currentSsid)) {
                        list.add(info);
                    }
                }
            } else if (!TextUtils.isEmpty(result.getMsg())) {
                // Failure or missing data still posts a list holding only the switch option. The
                // message is shown only when it has text.
                postInfo(result.getMsg());
            }
            wifiList.postValue(withSwitchOption(list));
        });
    }

    /**
     * Appends to the given list and returns that same list, so the option is always the last
     * element.
     */
    private static List<WifiInfo2> withSwitchOption(List<WifiInfo2> list) {
        list.add(WifiSignalHelper.createSwitchOption());
        return list;
    }
}
