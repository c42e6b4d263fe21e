/*
 * Opens the Wi-Fi list page through RouteManager, passing the product key, device key, previous
 * SSID, signal strength and online-scan flag from a WifiConfigInfo.
 */
package app.wifi.ble;

import android.os.Bundle;

import app.route.RouteManager;
import config.WifiConfigInfo;

public class WifiListNavigator {

    public static void openWifiList(WifiConfigInfo config) {
        Bundle bundle = new Bundle();
        bundle.putString("productKey",config.getProductKey());
        bundle.putString("deviceKey",config.getDeviceKey());
        bundle.putString("oldSsid",config.getOldSsid());
        bundle.putString("signal_strength",config.getSignal_strength());
        bundle.putBoolean("supportOnlineWiFiScan",config.getSupportOnlineWiFiScan());
        // Navigation uses the context carried in config, not a caller-supplied one.
        RouteManager.getInstance().navigate(config.getContext(), "QUEC_WIFI_SWITCHWIFI_LIST_UI_PAGE", bundle);
    }
}
