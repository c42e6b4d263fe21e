/*
 * Builds the extra entry for switching to another network and picks the signal-strength icon, in
 * light or dark variant, for an RSSI value.
 */
package app.wifi.ble;

import android.view.View;
import android.widget.ImageView;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.wifiSwitch.module.R;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2;

public class WifiSignalHelper {

    /**
     * The entry carries RSSI 100 so setSignalIcon hides its icon, with input set to true.
     */
    public static WifiInfo2 createSwitchOption() {
        WifiInfo2 wifiInfo2 = new WifiInfo2();
        wifiInfo2.setSsid(QuecBaseApp.getInstance().getString(R.string.quec_wifi_otherwise_switch) + "...");
        wifiInfo2.setRssi(100L);
        wifiInfo2.setInput(true);
        return wifiInfo2;
    }

    public static void setSignalIcon(long rssi, ImageView ic) {
        boolean isDark = QuecDarkModeUtil.INSTANCE.isDarkMode(ic.getContext());
        // Thresholds are checked in order from weakest: -100 or less gives the 0 icon, up to -80
        // the 40 icon, up to -60 the 60 icon, up to -40 the 80 icon, and other negatives the 100
        // icon; e.g. -75 fails -80 and passes -60, giving 60.
        if (rssi <= -100) {
            ic.setVisibility(View.VISIBLE);
            ic.setImageResource(isDark ? R.mipmap.quec_wifi_strength_0_dark : R.mipmap.quec_wifi_strength_0);
        } else if (rssi <= -80) {
            ic.setVisibility(View.VISIBLE);
            ic.setImageResource(isDark ? R.mipmap.quec_wifi_strength_40_dark : R.mipmap.quec_wifi_strength_40);
        } else if (rssi <= -60) {
            ic.setVisibility(View.VISIBLE);
            ic.setImageResource(isDark ? R.mipmap.quec_wifi_strength_60_dark : R.mipmap.quec_wifi_strength_60);
        } else if (rssi <= -40) {
            ic.setVisibility(View.VISIBLE);
            ic.setImageResource(isDark ? R.mipmap.quec_wifi_strength_80_dark : R.mipmap.quec_wifi_strength_80);
        } else if (rssi < 0) {
            ic.setVisibility(View.VISIBLE);
            ic.setImageResource(isDark ? R.mipmap.quec_wifi_strength_100_dark : R.mipmap.quec_wifi_strength_100);
        } else if (rssi == 0) {
            ic.setVisibility(View.VISIBLE);
            ic.setImageResource(isDark ? R.mipmap.quec_wifi_strength_0_dark : R.mipmap.quec_wifi_strength_0);
        } else if (rssi == 100) {
            // 100 marks the "switch to another network" entry, which shows no signal icon
            ic.setVisibility(View.GONE);
        } else {
            // Any other positive value, such as 50, gets the full icon.
            ic.setVisibility(View.VISIBLE);
            ic.setImageResource(isDark ? R.mipmap.quec_wifi_strength_100_dark : R.mipmap.quec_wifi_strength_100);
        }
    }
}
