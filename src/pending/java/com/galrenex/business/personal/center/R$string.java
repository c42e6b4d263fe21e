/*
 * Holds identifiers for the strings the personal-center screens show: account binding, logout and
 * account cancellation, feedback, display mode, permissions, push settings and about pages. Each
 * int names a string and is resolved through Context.getString or Resources.getString, which picks
 * the text for the current locale and configuration, so one id can give different text on
 * different devices. The ints are not text themselves; concatenating one into a message prints the
 * number. As static final int constants they are copied into callers, so a changed value reaches
 * them only after they are recompiled.
 */
package com.galrenex.business.personal.center;

public final class R$string {
    /**
     * app_name and quec_app_name are separate entries, 2131820599 and 2131821174; which one a
     * screen shows depends on the id it passes.
     */
    public static final int app_name = 2131820599;
    /**
     * name and open have no module prefix and must be referenced by exactly these names.
     */
    public static final int name = 2131820851;
    public static final int open = 2131820854;
    /**
     * quec_about and quec_about_company are separate strings, one apart at 2131821130 and
     * 2131821131.
     */
    public static final int quec_about = 2131821130;
    public static final int quec_about_company = 2131821131;
    /**
     * Despite their close names, quec_account_and_security and quec_account_security are two
     * distinct strings.
     */
    public static final int quec_account_and_security = 2131821133;
    public static final int quec_account_security = 2131821134;
    public static final int quec_alarm = 2131821145;
    public static final int quec_already_bound = 2131821169;
    public static final int quec_already_set = 2131821170;
    public static final int quec_app_name = 2131821174;
    public static final int quec_automate_create_help_tip = 2131821210;
    public static final int quec_bind_account_first = 2131821252;
    public static final int quec_bind_email = 2131821254;
    public static final int quec_bind_phone = 2131821255;
    public static final int quec_business_app_helper = 2131821261;
    public static final int quec_business_automation_helper = 2131821262;
    public static final int quec_business_family_helper = 2131821263;
    public static final int quec_cancel = 2131821266;
    /**
     * quec_code, code_email_input, code_input and code_phone_input run from 2131821273 to
     * 2131821276, one apart, so the email and phone variants are separate strings from the general
     * one.
     */
    public static final int quec_code = 2131821273;
    public static final int quec_code_email_input = 2131821274;
    public static final int quec_code_input = 2131821275;
    public static final int quec_code_phone_input = 2131821276;
    /**
     * The fourteen quec_custom_ entries run one apart from 2131821500 to 2131821513 without a gap.
     */
    public static final int quec_custom_alexa_assistant = 2131821500;
    public static final int quec_custom_call_push = 2131821501;
    public static final int quec_custom_electronic_fence = 2131821502;
    public static final int quec_custom_exquisitely_service = 2131821503;
    public static final int quec_custom_google_assistant = 2131821504;
    public static final int quec_custom_key_setting = 2131821505;
    public static final int quec_custom_sms_push = 2131821506;
    public static final int quec_custom_store_query = 2131821507;
    public static final int quec_custom_third_voice_service = 2131821508;
    public static final int quec_custom_user_aboutme = 2131821509;
    public static final int quec_custom_user_help = 2131821510;
    public static final int quec_custom_user_issue = 2131821511;
    public static final int quec_custom_usercenter_device = 2131821512;
    public static final int quec_custom_usercenter_message = 2131821513;
    public static final int quec_device = 2131821522;
    public static final int quec_device_bind_fail = 2131821526;
    public static final int quec_device_bind_success = 2131821527;
    public static final int quec_device_fault_alarm = 2131821557;
    /**
     * The display entries dark, default, follow, save_tip and tip run from 2131821646 to
     * 2131821650.
     */
    public static final int quec_display_dark = 2131821646;
    public static final int quec_display_default = 2131821647;
    public static final int quec_display_follow = 2131821648;
    public static final int quec_display_save_tip = 2131821649;
    public static final int quec_display_tip = 2131821650;
    public static final int quec_email = 2131821654;
    public static final int quec_enter_email = 2131821655;
    public static final int quec_enter_phone_number = 2131821656;
    /**
     * quec_error_code_default at 2131822268 sits 612 above the entry before it, which shows how
     * uneven the gaps are; never derive one id from another by arithmetic.
     */
    public static final int quec_error_code_default = 2131822268;
    public static final int quec_facebook = 2131822280;
    public static final int quec_family_close_success = 2131822296;
    public static final int quec_family_manager = 2131822315;
    public static final int quec_family_open_success = 2131822326;
    public static final int quec_family_pattern = 2131822327;
    public static final int quec_family_pattern_close = 2131822328;
    public static final int quec_family_pattern_close_desc = 2131822329;
    public static final int quec_fault = 2131822397;
    public static final int quec_feedback = 2131822399;
    public static final int quec_feedback_des = 2131822400;
    public static final int quec_feedback_des_placeholder = 2131822401;
    public static final int quec_feedback_enter_num = 2131822402;
    public static final int quec_feedback_image_error = 2131822403;
    public static final int quec_feedback_tip_huawei = 2131822406;
    public static final int quec_feedback_title_placeholder = 2131822408;
    public static final int quec_google = 2131822419;
    public static final int quec_home_family_guide_title = 2131822509;
    public static final int quec_intelligence = 2131822528;
    public static final int quec_key_setting_success = 2131822549;
    public static final int quec_login_account_cancel = 2131822578;
    public static final int quec_login_code_email_success = 2131822589;
    public static final int quec_login_code_phone_success = 2131822595;
    public static final int quec_login_code_resend = 2131822598;
    public static final int quec_login_error = 2131822610;
    public static final int quec_login_get_code = 2131822614;
    /**
     * The need_bind and need_unbind entries come in threes for facebook, google and x: 2131822619
     * to 2131822621, and 2131822623 to 2131822625, with 2131822622 skipped. Each wording is its
     * own string.
     */
    public static final int quec_login_need_bind_facebook = 2131822619;
    public static final int quec_login_need_bind_google = 2131822620;
    public static final int quec_login_need_bind_x = 2131822621;
    public static final int quec_login_need_unbind_facebook = 2131822623;
    public static final int quec_login_need_unbind_google = 2131822624;
    public static final int quec_login_need_unbind_x = 2131822625;
    public static final int quec_login_password = 2131822636;
    public static final int quec_login_unbind_fail = 2131822671;
    public static final int quec_login_unbind_fail_content = 2131822672;
    public static final int quec_login_unbind_success = 2131822673;
    /**
     * quec_logout_7day and quec_logout_7day_clear are two separate strings, and the digit is part
     * of the name.
     */
    public static final int quec_logout_7day = 2131822679;
    public static final int quec_logout_7day_clear = 2131822680;
    public static final int quec_logout_agree = 2131822681;
    public static final int quec_logout_agree_conform = 2131822682;
    public static final int quec_logout_agree_des = 2131822683;
    public static final int quec_logout_agree_title = 2131822684;
    public static final int quec_logout_clear = 2131822685;
    public static final int quec_logout_clear_force = 2131822686;
    public static final int quec_logout_goon = 2131822687;
    public static final int quec_logout_now = 2131822688;
    /**
     * The quec_logout_ group here and the quec_user_logout_ group further down are different
     * entries with different values; for example, quec_logout_title is 2131822689 and
     * quec_user_logout_toast_title is 2131823296.
     */
    public static final int quec_logout_title = 2131822689;
    public static final int quec_logout_warning = 2131822690;
    public static final int quec_message_go_open = 2131822722;
    public static final int quec_not_bound = 2131822774;
    public static final int quec_not_configure_service_module = 2131822775;
    public static final int quec_not_ready = 2131822777;
    public static final int quec_not_set = 2131822778;
    public static final int quec_notify = 2131822780;
    public static final int quec_ota_update = 2131822824;
    public static final int quec_permission_album_feedback = 2131822872;
    /**
     * This entry has the quec_personal_center_ prefix while its neighbours use quec_ alone, so
     * look it up by its full name.
     */
    public static final int quec_personal_center_revoke_content = 2131822880;
    public static final int quec_private = 2131822887;
    public static final int quec_push_only_system_notifications = 2131822888;
    public static final int quec_push_start = 2131822889;
    public static final int quec_ready = 2131822892;
    public static final int quec_receive = 2131822893;
    public static final int quec_receive_push = 2131822894;
    /**
     * quec_reminder here and quec_user_remind further down are different strings with different
     * ids.
     */
    public static final int quec_reminder = 2131822908;
    public static final int quec_safety = 2131822918;
    public static final int quec_see_more = 2131822972;
    public static final int quec_setting_cache = 2131822988;
    public static final int quec_setting_clear = 2131822989;
    public static final int quec_setting_clear_done = 2131822990;
    public static final int quec_setting_permission = 2131822991;
    public static final int quec_setting_permission_album = 2131822992;
    public static final int quec_setting_permission_album_des = 2131822993;
    /**
     * The four auto_upload_log entries (base, close_confirm, des and view_detail) run from
     * 2131822994 to 2131822997.
     */
    public static final int quec_setting_permission_auto_upload_log = 2131822994;
    public static final int quec_setting_permission_auto_upload_log_close_confirm = 2131822995;
    public static final int quec_setting_permission_auto_upload_log_des = 2131822996;
    public static final int quec_setting_permission_auto_upload_log_view_detail = 2131822997;
    public static final int quec_setting_permission_camera = 2131822998;
    public static final int quec_setting_permission_camera_des = 2131822999;
    /**
     * closed, open and opened are three separate permission strings, 2131823000, 2131823003 and
     * 2131823004, so each wording needs its own id.
     */
    public static final int quec_setting_permission_closed = 2131823000;
    public static final int quec_setting_permission_location = 2131823001;
    public static final int quec_setting_permission_location_des = 2131823002;
    public static final int quec_setting_permission_open = 2131823003;
    public static final int quec_setting_permission_opened = 2131823004;
    public static final int quec_setting_permission_privacy_setting = 2131823005;
    public static final int quec_setting_privacy = 2131823006;
    public static final int quec_setting_privacy_agree = 2131823007;
    public static final int quec_setting_privacy_simple = 2131823008;
    public static final int quec_setting_service_privacy = 2131823009;
    public static final int quec_smart_config_continue = 2131823025;
    /**
     * This entry sits at 2131823170, which is 145 above quec_smart_config_continue at 2131823025;
     * this is another wide skip between neighbouring values.
     */
    public static final int quec_smart_config_upload_log_dialog_privacy = 2131823170;
    public static final int quec_submit = 2131823209;
    public static final int quec_submit_success = 2131823210;
    /**
     * quec_sure at 2131823213 follows quec_submit_success at 2131823210, with two values skipped
     * in between.
     */
    public static final int quec_sure = 2131823213;
    public static final int quec_system = 2131823215;
    public static final int quec_system_push = 2131823216;
    public static final int quec_tel = 2131823228;
    public static final int quec_third_party_account = 2131823233;
    public static final int quec_twitter = 2131823245;
    public static final int quec_uploadfile_desp = 2131823261;
    public static final int quec_uplogs = 2131823262;
    public static final int quec_user_aboutus_contactus = 2131823267;
    /**
     * The quec_user_ block, from quec_user_aboutus_contactus at 2131823267 to quec_user_update_pwd
     * at 2131823332, has gaps such as 2131823275 to 2131823278 just before quec_user_license.
     */
    public static final int quec_user_aboutus_score = 2131823268;
    public static final int quec_user_account = 2131823269;
    public static final int quec_user_avatar = 2131823270;
    public static final int quec_user_feedback_content = 2131823271;
    public static final int quec_user_feedback_content_placehold = 2131823272;
    public static final int quec_user_feedback_content_remind = 2131823273;
    public static final int quec_user_feedback_img_upload = 2131823274;
    public static final int quec_user_feedback_img_upload_remind = 2131823275;
    public static final int quec_user_license = 2131823278;
    public static final int quec_user_logout = 2131823280;
    /**
     * The attention content entries end in the words one and two; no numeric-suffix form exists.
     */
    public static final int quec_user_logout_attention_content_one = 2131823281;
    public static final int quec_user_logout_attention_content_two = 2131823282;
    public static final int quec_user_logout_attention_title = 2131823283;
    public static final int quec_user_logout_cancel_instantly = 2131823284;
    public static final int quec_user_logout_clear_goon_title = 2131823285;
    public static final int quec_user_logout_clear_week_title = 2131823286;
    public static final int quec_user_logout_goon = 2131823287;
    public static final int quec_user_logout_reason_jump = 2131823288;
    public static final int quec_user_logout_reason_title = 2131823289;
    public static final int quec_user_logout_risk_title = 2131823290;
    public static final int quec_user_logout_toast_btn_title = 2131823291;
    public static final int quec_user_logout_toast_custom_fail = 2131823292;
    public static final int quec_user_logout_toast_custom_success = 2131823293;
    public static final int quec_user_logout_toast_goon_subtitle = 2131823294;
    public static final int quec_user_logout_toast_third_subtitle = 2131823295;
    public static final int quec_user_logout_toast_title = 2131823296;
    public static final int quec_user_logout_toast_week_subtitle = 2131823297;
    public static final int quec_user_mall = 2131823298;
    public static final int quec_user_new_again = 2131823299;
    public static final int quec_user_new_again_placeholder = 2131823300;
    /**
     * The new, repeated and original password strings and their placeholders each have their own
     * id, so a field's label and its hint text are looked up separately.
     */
    public static final int quec_user_new_pwd = 2131823301;
    public static final int quec_user_new_pwd_placeholder = 2131823302;
    public static final int quec_user_nick_title = 2131823303;
    public static final int quec_user_nickname = 2131823304;
    public static final int quec_user_nickname_input = 2131823305;
    public static final int quec_user_nickname_tip = 2131823306;
    public static final int quec_user_origin_pwd = 2131823307;
    public static final int quec_user_origin_pwd_placeholder = 2131823308;
    public static final int quec_user_password_error = 2131823311;
    public static final int quec_user_password_lint = 2131823312;
    public static final int quec_user_password_success = 2131823313;
    public static final int quec_user_privacy_withdraw = 2131823314;
    public static final int quec_user_privacy_withdraw_agree = 2131823315;
    public static final int quec_user_profile = 2131823316;
    public static final int quec_user_profile_avatar = 2131823317;
    public static final int quec_user_profile_familyhelper_title = 2131823318;
    public static final int quec_user_profile_logout = 2131823319;
    public static final int quec_user_profile_select_avatar = 2131823320;
    public static final int quec_user_profile_switchfamily = 2131823321;
    public static final int quec_user_profile_switchfamily_title = 2131823322;
    public static final int quec_user_push = 2131823323;
    public static final int quec_user_pwd = 2131823324;
    public static final int quec_user_pwd_tip = 2131823325;
    public static final int quec_user_remind = 2131823326;
    public static final int quec_user_setting = 2131823327;
    public static final int quec_user_setting_family_mode = 2131823328;
    public static final int quec_user_signout = 2131823329;
    /**
     * quec_user_signout and quec_user_signout_sure are adjacent, 2131823329 and 2131823330, and
     * are separate from the quec_user_logout_ family.
     */
    public static final int quec_user_signout_sure = 2131823330;
    public static final int quec_user_title = 2131823331;
    public static final int quec_user_update_pwd = 2131823332;
    /**
     * quec_verion has exactly this spelling, and lookups must use it as written.
     */
    public static final int quec_verion = 2131823364;
    public static final int quec_write_off = 2131823405;
    /**
     * sms_code has no quec_ prefix and sorts last because lowercase s comes after q.
     */
    public static final int sms_code = 2131823418;

    /**
     * The private constructor stops the class from being instantiated.
     */
    private R$string() {
    }
}
