package config;

import android.content.Context;

/**
 * What the Wi-Fi list screen needs of a device to open: the page that asks, the device's keys, the network it
 * is on with its signal, and whether the device can scan networks while online.
 */
public class WifiConfigInfo {
    private Context context;
    private String productKey;
    private String deviceKey;
    private String oldSsid;
    private String signal_strength;
    private boolean supportOnlineWiFiScan;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getOldSsid() {
        return oldSsid;
    }

    public void setOldSsid(String oldSsid) {
        this.oldSsid = oldSsid;
    }

    public String getSignal_strength() {
        return signal_strength;
    }

    public void setSignal_strength(String signal_strength) {
        this.signal_strength = signal_strength;
    }

    public boolean getSupportOnlineWiFiScan() {
        return supportOnlineWiFiScan;
    }

    public void setSupportOnlineWiFiScan(boolean supportOnlineWiFiScan) {
        this.supportOnlineWiFiScan = supportOnlineWiFiScan;
    }
}
