/*
 * Names raw resource files by int ID for Android's Resources API, such as openRawResource. The
 * private constructor keeps the class static-only, with no state.
 */
package com.galrenex.business.smart.config;

public final class R$raw {
    public static final int lottie_connect_logo = 2131755012;
    public static final int lottie_loading = 2131755013;
    public static final int lottie_serch_logo = 2131755014;
    public static final int lottie_wifi_list_loading = 2131755015;
    public static final int lottie_wifi_loading = 2131755016;
    public static final int lottie_wifi_refresh = 2131755017;
    public static final int lottielogo = 2131755018;
    public static final int quec_smart_config_loading_dots = 2131755021;

    private R$raw() {
    }
}
