/*
 * Holds int IDs of style and theme resources, which callers pass wherever Android expects a style,
 * such as an activity theme or a dialog style. The private constructor keeps it static-only.
 */
package com.galrenex.business.smart.config;

public final class R$style {
    public static final int Theme_QuecSmartConfigNoActionBar = 2131886791;
    public static final int quec_smart_config_BottomAnim = 2131887313;
    public static final int quec_smart_config_BottomDialog = 2131887314;
    public static final int quec_smart_config_bottom_dialog_theme = 2131887315;
    public static final int quec_smart_config_exoplayer_pause = 2131887316;
    public static final int quec_smart_config_exoplayer_play = 2131887317;
    public static final int quec_smart_config_wifi_info_confirm_dialog = 2131887320;

    private R$style() {
    }
}
