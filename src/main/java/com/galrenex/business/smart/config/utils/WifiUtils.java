/*
 * Wi-Fi list helpers: range checks for three frequency bands, a synthetic row for entering a
 * network by hand, and a mapping from a signal value to a light or dark strength icon. The row
 * from createWifiSwitchItem has rssi 100, the one value setWifiStrengthIcon answers by hiding the
 * icon, so the two must keep that value in step.
 */
package com.galrenex.business.smart.config.utils;

import android.view.View;
import android.widget.ImageView;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.smart.config.R;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2;

import app.devicepairing.WifiDataBean;

public class WifiUtils {
    /**
     * Bounds are inclusive 2400..2500, so 2437 returns true and a small number such as 6 returns
     * false; the result is autoboxed and never null.
     */
    public static Boolean is24GhzChannel(int channel) {
        return channel >= 2400 && channel <= 2500;
    }

    /**
     * Bounds are inclusive 4900..5900, so values 5901 to 5924 fall in none of the three bands.
     */
    public static Boolean is5GhzChannel(int channel) {
        return channel >= 4900 && channel <= 5900;
    }

    /**
     * Bounds are inclusive 5925..7125, so 5925 counts only as this band.
     */
    public static Boolean is6GhzChannel(int channel) {
        return channel >= 5925 && channel <= 7125;
    }

    public static WifiDataBean createWifiSwitchItem() {
        WifiInfo2 item = new WifiInfo2();
        // The title is the localized string with an ellipsis appended.
        item.setSsid(QuecBaseApp.getInstance().getString(R.string.quec_wifi_otherwise_switch)+"...");
        // 100 is the exact value setWifiStrengthIcon checks to hide the strength icon for this
        // row.
        item.setRssi(100L);
        item.setInput(true);
        return new WifiDataBean(item, false, "");
    }

    /**
     * Branches run in order, so each covers values up to its bound: -120 or -100 give the 0 icon,
     * -85 gives 40, -65 gives 60, -45 gives 80, -10 gives 100, 0 gives 0, 100 hides the icon, and
     * any other positive value gives 100. Visible branches set VISIBLE again because the same view
     * may have been hidden by an earlier call with 100.
     */
    public static void setWifiStrengthIcon(long level, ImageView ivIcon) {
        // Dark mode is read from the icon's own context and selects the _dark image in every
        // visible branch.
        boolean isDarkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(ivIcon.getContext());
        if (level <= -100) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(isDarkMode ?  R.mipmap.quec_smart_config_strength_0_dark : R.mipmap.quec_smart_config_strength_0);
        } else if (level <= -80) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(isDarkMode ?  R.mipmap.quec_smart_config_strength_40_dark : R.mipmap.quec_smart_config_strength_40);
        } else if (level <= -60) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(isDarkMode ?  R.mipmap.quec_smart_config_strength_60_dark : R.mipmap.quec_smart_config_strength_60);
        } else if (level <= -40) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(isDarkMode ?  R.mipmap.quec_smart_config_strength_80_dark : R.mipmap.quec_smart_config_strength_80);
        } else if (level < 0) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(isDarkMode ?  R.mipmap.quec_smart_config_strength_100_dark : R.mipmap.quec_smart_config_strength_100);
        } else if (level == 0) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(isDarkMode ?  R.mipmap.quec_smart_config_strength_0_dark : R.mipmap.quec_smart_config_strength_0);
        } else if (level == 100) {
            // rssi 100 marks the manual input entry, which shows no strength icon
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(isDarkMode ?  R.mipmap.quec_smart_config_strength_100_dark : R.mipmap.quec_smart_config_strength_100);
        }
    }
}
