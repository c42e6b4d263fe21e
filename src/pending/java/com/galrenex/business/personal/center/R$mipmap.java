/*
 * Holds identifiers for mipmap image resources: icons, backgrounds, check-box images and switch
 * images. Many images come as a plain name plus a _dark twin with its own identifier; the caller
 * picks which one to load, since the value carries no theme by itself. A few entries use the
 * quec_login_ or quec_device_list_ prefix instead of quec_personal_center_, and they are
 * referenced by those exact names.
 */
package com.galrenex.business.personal.center;

public final class R$mipmap {
    /**
     * quec_device_list_cb_off_dark has no plain twin in this class, unlike the login check-box
     * pair just below it.
     */
    public static final int quec_device_list_cb_off_dark = 2131624044;
    /**
     * The plain and _dark check-box images sit one apart, 2131624185 and 2131624186.
     */
    public static final int quec_login_check_box_off = 2131624185;
    public static final int quec_login_check_box_off_dark = 2131624186;
    public static final int quec_login_icon_toast_fail = 2131624194;
    public static final int quec_login_logo = 2131624195;
    public static final int quec_personal_center_account_select = 2131624225;
    public static final int quec_personal_center_add_pic = 2131624226;
    public static final int quec_personal_center_add_pic_dark = 2131624227;
    public static final int quec_personal_center_blue_arrow = 2131624228;
    public static final int quec_personal_center_cancel_account = 2131624229;
    public static final int quec_personal_center_cross = 2131624230;
    public static final int quec_personal_center_default_head = 2131624231;
    public static final int quec_personal_center_default_head_dark = 2131624232;
    public static final int quec_personal_center_delete_pic = 2131624233;
    public static final int quec_personal_center_delete_pic_dark = 2131624234;
    public static final int quec_personal_center_display = 2131624235;
    public static final int quec_personal_center_electronic_fence = 2131624236;
    public static final int quec_personal_center_family_bg = 2131624237;
    public static final int quec_personal_center_family_bg_dark = 2131624238;
    /**
     * The family background comes in four forms, plain, _dark, _en and _en_dark, with values
     * 2131624237 to 2131624240. A caller choosing by theme and by the en suffix has to pick among
     * all four.
     */
    public static final int quec_personal_center_family_bg_en = 2131624239;
    public static final int quec_personal_center_family_bg_en_dark = 2131624240;
    /**
     * This quec_personal_center_head_bg and the drawable of the same name are different resources
     * with different identifiers, 2131624241 and 2131233151.
     */
    public static final int quec_personal_center_head_bg = 2131624241;
    public static final int quec_personal_center_hide = 2131624242;
    public static final int quec_personal_center_ic_about_us = 2131624243;
    public static final int quec_personal_center_ic_avatar = 2131624244;
    public static final int quec_personal_center_ic_fault_work_order = 2131624245;
    public static final int quec_personal_center_ic_feedback = 2131624246;
    public static final int quec_personal_center_ic_module_mall = 2131624247;
    public static final int quec_personal_center_ic_push_set = 2131624248;
    public static final int quec_personal_center_ic_system_set = 2131624249;
    public static final int quec_personal_center_icon_check = 2131624250;
    /**
     * The long and short phone and sms push backgrounds each have a _dark twin exactly one above
     * the plain value, for example 2131624251 and 2131624252.
     */
    public static final int quec_personal_center_item_long_phone_push_bg = 2131624251;
    public static final int quec_personal_center_item_long_phone_push_bg_dark = 2131624252;
    public static final int quec_personal_center_item_long_sms_push_bg = 2131624253;
    public static final int quec_personal_center_item_long_sms_push_bg_dark = 2131624254;
    public static final int quec_personal_center_item_short_phone_push_bg = 2131624255;
    public static final int quec_personal_center_item_short_phone_push_bg_dark = 2131624256;
    public static final int quec_personal_center_item_short_sms_push_bg = 2131624257;
    public static final int quec_personal_center_item_short_sms_push_bg_dark = 2131624258;
    public static final int quec_personal_center_logo = 2131624259;
    public static final int quec_personal_center_my_head_bg = 2131624260;
    public static final int quec_personal_center_phone = 2131624261;
    public static final int quec_personal_center_quit = 2131624262;
    public static final int quec_personal_center_quit_dark = 2131624263;
    /**
     * A drawable with the same refresh name exists at 2131233165; this mipmap constant,
     * 2131624264, points at a different resource.
     */
    public static final int quec_personal_center_refresh = 2131624264;
    public static final int quec_personal_center_selected = 2131624265;
    public static final int quec_personal_center_sms = 2131624266;
    public static final int quec_personal_center_store_query = 2131624267;
    /**
     * The switch off and on images are adjacent, 2131624268 and 2131624269, and are separate from
     * the drawable quec_personal_center_selector_switch_btn.
     */
    public static final int quec_personal_center_switch_off = 2131624268;
    public static final int quec_personal_center_switch_on = 2131624269;
    public static final int quec_personal_center_third_voice = 2131624270;
    public static final int quec_personal_center_top_bg = 2131624271;
    public static final int quec_personal_center_top_bg_dark = 2131624272;
    public static final int quec_personal_center_warning = 2131624273;

    /**
     * The private constructor leaves the class good only for carrying these constants.
     */
    private R$mipmap() {
    }
}
