package wifiswitch;

import android.content.Context;

import app.wifi.ble.WifiListNavigator;
import config.WifiConfigInfo;
import provider.BaseCallback;
import wifi.switcher.WifiSwitchHandler;

/**
 * The Wi-Fi switch service a device page finds under "QUEC_WIFI_SWITCHWIFI_SWITCH_UI_SERVICE": it opens the
 * device's Wi-Fi list with the device's keys, the network it is on, that network's signal and whether the
 * device scans networks while online.
 */
public class WifiSwitchUiService implements WifiSwitchHandler, BaseCallback {

    @Override
    public void init(Context context) {
    }

    @Override
    public void onSwitchChanged(Context context, String productKey, String deviceKey, String oldSsid,
                                String signalStrength, boolean supportOnlineWiFiScan) {
        WifiConfigInfo config = new WifiConfigInfo();
        config.setContext(context);
        config.setProductKey(productKey);
        config.setDeviceKey(deviceKey);
        config.setOldSsid(oldSsid);
        config.setSignal_strength(signalStrength);
        config.setSupportOnlineWiFiScan(supportOnlineWiFiScan);
        WifiListNavigator.openWifiList(config);
    }
}
