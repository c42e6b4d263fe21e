/*
 * Integer constants named after the share module's layouts, such as screens, dialogs, the empty
 * view and the list row.
 */
package com.galrenex.business.device.share;

public final class R$layout {
    public static final int quec_device_share_activity = 2131558741;
    public static final int quec_device_share_activity_account_share = 2131558742;
    public static final int quec_device_share_activity_share_guide = 2131558743;
    public static final int quec_device_share_activity_share_manager = 2131558744;
    public static final int quec_device_share_activity_user_permission = 2131558745;
    public static final int quec_device_share_bottom_dialog = 2131558746;
    public static final int quec_device_share_empty_view = 2131558747;
    /**
     * Row layout that the adapter hands to its base class for every list item.
     */
    public static final int quec_device_share_item_list = 2131558748;
    public static final int quec_device_share_select_day_dialog = 2131558749;

    private R$layout() {
    }
}
