/*
 * Integer constants named after the view IDs used in the share module's layouts, covering buttons,
 * checkboxes, image and text views, lists and containers. The values rise with the names in
 * alphabetical order but leave gaps, so no ID should be computed from another. Code refers to
 * views only through these names.
 */
package com.galrenex.business.device.share;

public final class R$id {
    public static final int btn_commit = 2131362021;
    public static final int btn_delete_share = 2131362024;
    public static final int cb_location = 2131362062;
    public static final int cb_ride_data = 2131362066;
    public static final int cl_account_share = 2131362111;
    public static final int cl_manager = 2131362135;
    public static final int cl_qr_share = 2131362141;
    public static final int edt_account = 2131362282;
    public static final int ivMatterHead = 2131362660;
    public static final int iv_account_arrow = 2131362700;
    public static final int iv_account_share = 2131362701;
    public static final int iv_head = 2131362743;
    public static final int iv_item_delete = 2131362749;
    /**
     * Avatar view that the adapter looks up to load the circle-cropped head image or the themed
     * default.
     */
    public static final int iv_item_head = 2131362750;
    public static final int iv_manager_arrow = 2131362758;
    public static final int iv_permission_time_setting = 2131362762;
    public static final int iv_qr_arrow = 2131362768;
    public static final int iv_qr_code = 2131362769;
    public static final int iv_qr_share = 2131362770;
    public static final int iv_quit = 2131362772;
    public static final int layoutOut = 2131362898;
    public static final int main = 2131363044;
    public static final int recycler_list = 2131363558;
    public static final int refreshLayout = 2131363561;
    public static final int rlMatter = 2131363608;
    public static final int share_device_error_view = 2131363784;
    public static final int share_info = 2131363785;
    public static final int title = 2131363938;
    public static final int titleBar = 2131363939;
    public static final int tvMatterShare = 2131364072;
    public static final int tv_cancel = 2131364169;
    public static final int tv_device_name = 2131364201;
    /**
     * Text views that the adapter fills with the nickname and the chosen phone, email or fallback
     * label.
     */
    public static final int tv_item_name = 2131364246;
    public static final int tv_item_phone = 2131364247;
    public static final int tv_manager_text = 2131364259;
    public static final int tv_manager_title = 2131364260;
    public static final int tv_permission_time = 2131364281;
    public static final int tv_permission_title = 2131364282;
    public static final int tv_refresh = 2131364294;
    public static final int tv_sure = 2131364323;
    public static final int tv_temp1 = 2131364329;
    public static final int tv_temp3 = 2131364330;
    public static final int tv_title = 2131364341;
    public static final int viewLine = 2131364451;
    public static final int wheelViewWeek = 2131364514;

    /**
     * The private constructor blocks instantiation; the class only holds static fields.
     */
    private R$id() {
    }
}
