/*
 * Holds identifiers for the layout resources that activities, fragments, dialogs and list rows
 * inflate, through calls such as setContentView or LayoutInflater.inflate. The views tagged with
 * R$id values live inside these layouts, so a view lookup succeeds only after the layout
 * containing that view has been inflated.
 */
package com.galrenex.business.personal.center;

public final class R$layout {
    public static final int quec_personal_center_about_us = 2131558867;
    public static final int quec_personal_center_activity_accounts_security = 2131558868;
    public static final int quec_personal_center_activity_help_doc = 2131558869;
    public static final int quec_personal_center_activity_open_license = 2131558870;
    public static final int quec_personal_center_activity_person = 2131558871;
    public static final int quec_personal_center_activity_third_voice = 2131558872;
    /**
     * Each value selects exactly one layout file, so any change to the screen structure happens in
     * that file, not here.
     */
    public static final int quec_personal_center_bottom_dialog = 2131558873;
    public static final int quec_personal_center_cancel_account_entry = 2131558874;
    public static final int quec_personal_center_cancel_account_operation = 2131558875;
    public static final int quec_personal_center_dark_mode_setting = 2131558876;
    public static final int quec_personal_center_feedback = 2131558877;
    public static final int quec_personal_center_fragment_my = 2131558878;
    public static final int quec_personal_center_fragment_phone_sms_push_nav = 2131558879;
    public static final int quec_personal_center_fragment_service_nav = 2131558880;
    public static final int quec_personal_center_head_item = 2131558881;
    public static final int quec_personal_center_immersive_dialog_root = 2131558882;
    public static final int quec_personal_center_logout_reason_item = 2131558883;
    /**
     * quec_personal_center_my_item and quec_personal_center_my_item_large are two separate
     * layouts, 2131558884 and 2131558885; the id passed decides which row file is inflated.
     */
    public static final int quec_personal_center_my_item = 2131558884;
    public static final int quec_personal_center_my_item_large = 2131558885;
    public static final int quec_personal_center_open_family_dialog = 2131558886;
    public static final int quec_personal_center_open_license_item = 2131558887;
    public static final int quec_personal_center_permission_item = 2131558888;
    public static final int quec_personal_center_policy_manager = 2131558889;
    public static final int quec_personal_center_push_setting = 2131558890;
    public static final int quec_personal_center_service_nav_item = 2131558891;
    public static final int quec_personal_center_system_permission = 2131558892;
    /**
     * The values run one apart from 2131558867 to 2131558893, which covers all twenty-seven
     * layouts listed here without a gap.
     */
    public static final int quec_personal_center_system_settings = 2131558893;

    /**
     * The private constructor stops instantiation.
     */
    private R$layout() {
    }
}
