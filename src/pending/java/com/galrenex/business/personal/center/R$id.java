/*
 * Lists view identifiers: the ints that views in layouts carry, which lookups such as findViewById
 * use to fetch one view from an inflated hierarchy. A lookup returns null when the searched
 * hierarchy has no view with that id, so the matching layout must be inflated first. Names mix
 * camelCase and snake_case and are sorted by character code, which puts uppercase letters ahead of
 * the underscore. Each field is a static final int, so it is a constant expression that can serve
 * as a switch case label, and callers keep the copied number until they are recompiled.
 */
package com.galrenex.business.personal.center;

public final class R$id {
    public static final int arc_fast_view_navigation_bar_bg = 2131361948;
    /**
     * btSure and tv_sure (2131364323) are different identifiers, so a handler that matches one
     * will not respond to a view tagged with the other.
     */
    public static final int btSure = 2131362008;
    public static final int cb_auto_upload_log = 2131362058;
    public static final int cb_device = 2131362059;
    public static final int cb_device_phone_sms = 2131362060;
    public static final int cb_intelligence = 2131362061;
    public static final int cb_system = 2131362067;
    public static final int cb_system_push = 2131362068;
    /**
     * Generic names such as checkbox, content, image, main, recycler, space and title are each a
     * single identifier, so every layout that uses one of these names gives its view this same
     * number.
     */
    public static final int checkbox = 2131362082;
    /**
     * The cl_ entries from cl_alexa to cl_system_push span 2131362113 to 2131362148 with gaps; for
     * example, 2131362114 is followed by 2131362116, so ids cannot be derived by counting entries.
     */
    public static final int cl_alexa = 2131362113;
    public static final int cl_app_function_introduction = 2131362114;
    public static final int cl_create_automation_introduction = 2131362116;
    public static final int cl_device = 2131362117;
    public static final int cl_device_phone_sms = 2131362120;
    public static final int cl_device_phone_sms_push_group = 2131362121;
    public static final int cl_google_assistant = 2131362123;
    public static final int cl_home_mode_introduction = 2131362126;
    public static final int cl_intelligence = 2131362128;
    public static final int cl_long_phone_push = 2131362133;
    public static final int cl_long_sms_push = 2131362134;
    public static final int cl_phone = 2131362137;
    public static final int cl_phone_and_sms_push = 2131362138;
    public static final int cl_push_enable = 2131362140;
    public static final int cl_short_phone_push = 2131362144;
    public static final int cl_short_sms_push = 2131362145;
    public static final int cl_sms = 2131362146;
    public static final int cl_system = 2131362147;
    public static final int cl_system_push = 2131362148;
    public static final int content = 2131362178;
    public static final int edit_content = 2131362271;
    public static final int edit_number_one = 2131362276;
    public static final int et_send_code = 2131362317;
    public static final int fl_phone_sms_push = 2131362420;
    public static final int gridView = 2131362469;
    public static final int image = 2131362544;
    /**
     * Because uppercase sorts before the underscore, ivAdd through ivQuit (ending at 2131362671)
     * come before iv_alexa at 2131362704.
     */
    public static final int ivAdd = 2131362589;
    public static final int ivChangeHeadTag = 2131362615;
    public static final int ivDarkModeDarkDefault = 2131362628;
    public static final int ivDarkModeDarkSelect = 2131362629;
    public static final int ivDarkModeNormalDefault = 2131362630;
    public static final int ivDarkModeNormalSelect = 2131362631;
    public static final int ivDelete = 2131362634;
    public static final int ivFamilyMode = 2131362647;
    public static final int ivFlowSystem = 2131362650;
    /**
     * ivHead (2131362653), ivHeader (2131362654) and iv_head (2131362743) are three distinct ids
     * that differ only in case, suffix or underscore; looking up the wrong one returns a different
     * view or null.
     */
    public static final int ivHead = 2131362653;
    public static final int ivHeader = 2131362654;
    public static final int ivQuit = 2131362671;
    public static final int iv_alexa = 2131362704;
    public static final int iv_cancel_arrow = 2131362715;
    public static final int iv_google_assistant = 2131362739;
    public static final int iv_head = 2131362743;
    public static final int iv_icon = 2131362746;
    public static final int iv_image = 2131362748;
    public static final int iv_long_phone_push_bg = 2131362756;
    public static final int iv_long_sms_push_bg = 2131362757;
    public static final int iv_my_item_icon = 2131362760;
    /**
     * Two numbering styles exist side by side: iv_right_arrow1 to 3, and iv_right_arrow_one and
     * _two. All five are distinct values, 2131362776 to 2131362780.
     */
    public static final int iv_right_arrow1 = 2131362776;
    public static final int iv_right_arrow2 = 2131362777;
    public static final int iv_right_arrow3 = 2131362778;
    public static final int iv_right_arrow_one = 2131362779;
    public static final int iv_right_arrow_two = 2131362780;
    public static final int iv_short_phone_push_bg = 2131362787;
    public static final int iv_short_sms_push_bg = 2131362788;
    /**
     * layoutDarkMode and layoutDefaultMode are adjacent values, 2131362889 and 2131362890, so
     * swapping them in a lookup acts on the other view.
     */
    public static final int layoutDarkMode = 2131362889;
    public static final int layoutDefaultMode = 2131362890;
    public static final int layoutFlowSystem = 2131362892;
    public static final int layout_bottom_container = 2131362905;
    public static final int llBackground = 2131362942;
    public static final int llUploadImage = 2131362966;
    public static final int ll_auto_upload_log = 2131362973;
    public static final int ll_auto_upload_log_detail = 2131362974;
    public static final int ll_link = 2131362986;
    public static final int ll_logout = 2131362987;
    public static final int ll_phone_sms_push = 2131362998;
    public static final int main = 2131363044;
    public static final int recycler = 2131363553;
    public static final int rlCancelAccount = 2131363601;
    public static final int rlDarkMode = 2131363602;
    public static final int rlFamilyManage = 2131363603;
    public static final int rlFamilyModeSwitch = 2131363604;
    /**
     * The camelCase rl entries, rlCancelAccount to rlUpload, come before the snake_case rl_ ones.
     * They include near-duplicates such as rlCancelAccount and rl_cancel_account, which are
     * separate ids.
     */
    public static final int rlPersonal = 2131363612;
    public static final int rlScore = 2131363614;
    public static final int rlTitle = 2131363618;
    public static final int rlUpgrade = 2131363620;
    public static final int rlUpload = 2131363621;
    public static final int rl_about_company = 2131363623;
    public static final int rl_account_name = 2131363624;
    public static final int rl_account_security = 2131363625;
    public static final int rl_accounts_security_email = 2131363626;
    /**
     * The six rl_accounts_security_ rows take 2131363626 through 2131363631, one apart. Each pairs
     * with a tv_accounts_security_ label of the same suffix, except that the label uses pwd where
     * the row uses password.
     */
    public static final int rl_accounts_security_facebook = 2131363627;
    public static final int rl_accounts_security_google = 2131363628;
    public static final int rl_accounts_security_password = 2131363629;
    public static final int rl_accounts_security_phone = 2131363630;
    public static final int rl_accounts_security_twitter = 2131363631;
    public static final int rl_call_push = 2131363637;
    public static final int rl_cancel_account = 2131363638;
    public static final int rl_change_password = 2131363640;
    public static final int rl_clear_cache = 2131363641;
    public static final int rl_go_cancel_account = 2131363648;
    public static final int rl_go_name = 2131363650;
    public static final int rl_head = 2131363653;
    public static final int rl_license = 2131363654;
    public static final int rl_policy = 2131363659;
    public static final int rl_policy_manage = 2131363660;
    public static final int rl_power_manage = 2131363661;
    public static final int rl_push_setting = 2131363663;
    public static final int rl_select_one = 2131363668;
    public static final int rl_select_two = 2131363669;
    public static final int rl_service = 2131363670;
    /**
     * rl_sms_pus and tv_sms_pus have exactly this spelling, and lookups must use it as written.
     */
    public static final int rl_sms_pus = 2131363671;
    public static final int rv_my_items = 2131363713;
    public static final int rv_permission = 2131363714;
    public static final int rv_service = 2131363716;
    public static final int space = 2131363818;
    public static final int title = 2131363938;
    public static final int titleBar = 2131363939;
    public static final int tvClear = 2131364006;
    public static final int tvDarkMode = 2131364017;
    public static final int tvDate = 2131364018;
    /**
     * tvDeviceUpgradeNum and tvDeviceUpgradeNumDark are two separate ids, 2131364032 and
     * 2131364033, each naming its own view.
     */
    public static final int tvDeviceUpgradeNum = 2131364032;
    public static final int tvDeviceUpgradeNumDark = 2131364033;
    public static final int tvFamilyModel = 2131364042;
    public static final int tvGoFamily = 2131364051;
    public static final int tvLearnMore = 2131364066;
    public static final int tvLogout = 2131364070;
    public static final int tvNickTitle = 2131364076;
    public static final int tvQuit = 2131364084;
    /**
     * tvTelPhonePrefix sorts after tvTelPhone because the longer name shares its prefix, so its
     * value is 2131364114 after 2131364113.
     */
    public static final int tvTelPhone = 2131364113;
    public static final int tvTelPhonePrefix = 2131364114;
    public static final int tvTipFlowSystem = 2131364122;
    public static final int tvTitleDefaultMode = 2131364126;
    public static final int tvTitleFlowSystem = 2131364127;
    public static final int tv_about_company = 2131364132;
    public static final int tv_account = 2131364133;
    public static final int tv_account_email = 2131364134;
    public static final int tv_account_email_value = 2131364135;
    public static final int tv_account_name = 2131364136;
    public static final int tv_account_phone = 2131364137;
    public static final int tv_accounts_security_email = 2131364138;
    public static final int tv_accounts_security_facebook = 2131364139;
    public static final int tv_accounts_security_google = 2131364140;
    public static final int tv_accounts_security_phone = 2131364141;
    public static final int tv_accounts_security_pwd = 2131364142;
    public static final int tv_accounts_security_twitter = 2131364143;
    public static final int tv_alexa = 2131364152;
    public static final int tv_appFilingNumber = 2131364154;
    public static final int tv_app_function_introduction = 2131364155;
    public static final int tv_app_name = 2131364156;
    public static final int tv_cache = 2131364166;
    public static final int tv_cache_title = 2131364167;
    public static final int tv_call_push = 2131364168;
    public static final int tv_cancel = 2131364169;
    public static final int tv_content = 2131364182;
    public static final int tv_create_automation_introduction = 2131364187;
    public static final int tv_device = 2131364200;
    public static final int tv_device_phone_sms = 2131364203;
    public static final int tv_device_tip = 2131364206;
    public static final int tv_enable_push_tip = 2131364211;
    public static final int tv_enable_push_title = 2131364212;
    public static final int tv_exquisitely_service = 2131364218;
    public static final int tv_fault_alarm_tip = 2131364222;
    public static final int tv_google_assistant = 2131364228;
    public static final int tv_home_mode_introduction = 2131364235;
    public static final int tv_intelligence = 2131364242;
    public static final int tv_license = 2131364251;
    public static final int tv_my_item_title = 2131364267;
    public static final int tv_name = 2131364268;
    public static final int tv_phone = 2131364283;
    public static final int tv_phone_desp = 2131364284;
    public static final int tv_push = 2131364289;
    /**
     * tv_single_phone and tv_single_sms are distinct from tv_phone and tv_sms, and each resolves
     * to its own view.
     */
    public static final int tv_single_phone = 2131364313;
    public static final int tv_single_sms = 2131364314;
    public static final int tv_sms = 2131364317;
    public static final int tv_sms_pus = 2131364318;
    public static final int tv_status = 2131364320;
    public static final int tv_sure = 2131364323;
    public static final int tv_system = 2131364326;
    public static final int tv_text = 2131364331;
    public static final int tv_third_party = 2131364336;
    public static final int tv_tips = 2131364340;
    public static final int tv_title = 2131364341;
    /**
     * Every value in this class is a positive, nonzero int, so 0 can stand for "no view id"
     * without clashing with any of them.
     */
    public static final int v_cancel = 2131364427;
    public static final int v_exquisitely_service = 2131364432;
    public static final int v_google_interval = 2131364433;
    public static final int view_top = 2131364470;

    /**
     * The private constructor prevents instances; the class is used only through its static
     * fields.
     */
    private R$id() {
    }
}
