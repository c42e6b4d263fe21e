package com.galrenex.business.device.share;

/**
 * Integer constants named after the module's styles: bottom dialog and animation styles, plus a
 * module theme.
 */
public final class R$style {
    public static final int quec_device_share_BottomAnim = 2131887281;
    public static final int quec_device_share_BottomDialog = 2131887282;
    public static final int quec_device_share_QuecDeviceShare = 2131887283;
    /**
     * These two entries carry a "scene" prefix rather than the module's "device_share" prefix.
     */
    public static final int quec_scene_BottomAnim = 2131887311;
    public static final int quec_scene_BottomDialog = 2131887312;

    private R$style() {
    }
}
