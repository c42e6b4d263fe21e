/*
 * Maps attribute names to integer identifiers, listed in ascending value order that follows the
 * alphabetical order of the names, from bottomLeft at 2130968761 to topRight at 2130970068. Every
 * field is a public static final int, so the compiler copies its value into any class that reads
 * it, and such classes must be rebuilt if a value here changes.
 */
package com.galrenex.business.smart.config;

public final class R$attr {
    /**
     * Corner names without a prefix; bottomLeft and bottomRight here pair with topLeft and
     * topRight at the end of the class.
     */
    public static final int bottomLeft = 2130968761;
    public static final int bottomRight = 2130968763;
    public static final int is_bg_center_crop = 2130969216;
    public static final int is_circle = 2130969217;
    public static final int quec_smart_config_argQuantity = 2130969603;
    public static final int quec_smart_config_base_color = 2130969604;
    public static final int quec_smart_config_duration = 2130969605;
    public static final int quec_smart_config_max = 2130969606;
    public static final int quec_smart_config_min = 2130969607;
    public static final int quec_smart_config_progress_color = 2130969608;
    public static final int quec_smart_config_progress_stroke_width = 2130969609;
    public static final int quec_smart_config_ratio = 2130969610;
    public static final int round_circle_background_color = 2130969654;
    public static final int round_circle_background_drawable = 2130969655;
    public static final int round_circle_shadowColor = 2130969656;
    public static final int round_circle_shadowOffsetX = 2130969657;
    public static final int round_circle_shadowOffsetY = 2130969658;
    public static final int round_circle_shadowSize = 2130969659;
    public static final int round_radius = 2130969660;
    /**
     * The scp_ entries run one apart, from 2130969676 through 2130969683, for eight names.
     */
    public static final int scp_bgColor = 2130969676;
    public static final int scp_bgStrokeWidth = 2130969677;
    public static final int scp_max = 2130969678;
    public static final int scp_progress = 2130969679;
    public static final int scp_progressColor = 2130969680;
    public static final int scp_showText = 2130969681;
    public static final int scp_strokeWidth = 2130969682;
    public static final int scp_textColor = 2130969683;
    public static final int spb_percent = 2130969804;
    public static final int spb_progressColor = 2130969805;
    public static final int spb_trackColor = 2130969806;
    public static final int spp_scene = 2130969811;
    public static final int spp_showHeader = 2130969812;
    public static final int spp_title = 2130969813;
    public static final int sps_status = 2130969819;
    public static final int topLeft = 2130970067;
    public static final int topRight = 2130970068;

    /**
     * The private constructor blocks instantiation, because the class only carries constants.
     */
    private R$attr() {
    }
}
