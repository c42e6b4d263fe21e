package com.galrenex.business.device.share;

/**
 * Integer constants named after the module's mipmap images. Several come in a plain and a "_dark"
 * pair, matching the way the adapter picks images by theme.
 */
public final class R$mipmap {
    public static final int ic_launcher = 2131623944;
    public static final int ic_launcher_round = 2131623945;
    public static final int quec_back_arrow = 2131623991;
    public static final int quec_back_arrow_dark = 2131623992;
    public static final int quec_device_share_account = 2131624068;
    public static final int quec_device_share_account_dark = 2131624069;
    public static final int quec_device_share_cross = 2131624070;
    /**
     * Default avatar that the adapter uses in light mode, both as the fallback and as the Glide
     * placeholder and error image.
     */
    public static final int quec_device_share_default_header = 2131624071;
    public static final int quec_device_share_delete = 2131624072;
    public static final int quec_device_share_icon_navigator_back = 2131624073;
    public static final int quec_device_share_matter = 2131624074;
    public static final int quec_device_share_nodata = 2131624075;
    public static final int quec_device_share_qr = 2131624076;
    public static final int quec_device_share_qr_dark = 2131624077;
    public static final int quec_device_share_right = 2131624078;
    public static final int quec_device_share_right_arrow = 2131624079;
    public static final int quec_device_share_right_arrow_dark = 2131624080;
    public static final int quec_device_share_shared = 2131624081;
    public static final int quec_device_share_shared_dark = 2131624082;
    public static final int quec_device_share_small_refresh = 2131624083;
    /**
     * Dark-mode default avatar that the adapter uses; it is not paired with a "_dark" suffix on
     * the light default's name.
     */
    public static final int quec_personal_center_default_head_dark = 2131624232;

    private R$mipmap() {
    }
}
