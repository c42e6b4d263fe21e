/*
 * Integer constants named after the share module's drawable resources, such as button, dialog,
 * item and QR code backgrounds. The final class is a plain table of static values with no
 * behavior.
 */
package com.galrenex.business.device.share;

public final class R$drawable {
    public static final int quec_device_share_button_bg = 2131232960;
    public static final int quec_device_share_button_unbind = 2131232961;
    public static final int quec_device_share_dialog_bg = 2131232962;
    public static final int quec_device_share_ic_list_empty = 2131232963;
    public static final int quec_device_share_item_bg = 2131232964;
    public static final int quec_device_share_matter_share_bg = 2131232965;
    public static final int quec_device_share_pen = 2131232966;
    public static final int quec_device_share_point = 2131232967;
    public static final int quec_device_share_qr_code_around = 2131232968;
    public static final int quec_device_share_qr_code_bg = 2131232969;
    public static final int quec_device_share_refresh_bg = 2131232970;
    public static final int quec_device_share_switch = 2131232971;

    /**
     * The private constructor keeps the class from being instantiated, so only its static fields
     * are used.
     */
    private R$drawable() {
    }
}
