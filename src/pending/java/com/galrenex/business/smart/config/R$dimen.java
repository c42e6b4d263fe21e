/*
 * Holds one dimension identifier, for the Wi-Fi info confirm width.
 */
package com.galrenex.business.smart.config;

public final class R$dimen {
    public static final int quec_smart_config_wifi_info_confirm_width = 2131166380;

    private R$dimen() {
    }
}
