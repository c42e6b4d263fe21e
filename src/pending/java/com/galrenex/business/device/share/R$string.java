package com.galrenex.business.device.share;

/**
 * Integer constants named after the share module's string resources, covering share screens,
 * alerts, refresh text, account entry, duration choices and permission text. Values rise with the
 * names but are not contiguous.
 */
public final class R$string {
    public static final int quec_device_matter_share = 2131821572;
    public static final int quec_device_matter_share_other = 2131821573;
    public static final int quec_device_no_more_information = 2131821584;
    public static final int quec_device_refresh = 2131821608;
    public static final int quec_device_share = 2131821621;
    public static final int quec_device_share_delete_alert = 2131821623;
    public static final int quec_device_share_matter_fail = 2131821625;
    public static final int quec_device_share_msg = 2131821626;
    public static final int quec_device_share_permis = 2131821627;
    public static final int quec_device_share_to_other = 2131821628;
    public static final int quec_refresh_footer_finish = 2131822895;
    public static final int quec_refresh_header_update = 2131822904;
    /**
     * Label that the adapter shows on the contact line when a person has neither a usable phone
     * nor a usable email.
     */
    public static final int quec_third_party_account_login = 2131823234;
    public static final int quec_util_account = 2131823336;
    public static final int quec_util_share_account = 2131823337;
    public static final int quec_util_share_account_error = 2131823338;
    public static final int quec_util_share_account_placeholder = 2131823339;
    public static final int quec_util_share_cancel = 2131823340;
    public static final int quec_util_share_confirm = 2131823341;
    public static final int quec_util_share_delete = 2131823342;
    public static final int quec_util_share_device = 2131823343;
    public static final int quec_util_share_manage = 2131823344;
    public static final int quec_util_share_manage_item = 2131823345;
    /**
     * The duration entries are declared in name order, not in order of length, so their order here
     * says nothing about how they are listed on screen.
     */
    public static final int quec_util_share_one_day = 2131823346;
    public static final int quec_util_share_qr = 2131823347;
    public static final int quec_util_share_seven_day = 2131823348;
    public static final int quec_util_share_sure = 2131823349;
    public static final int quec_util_share_thirty_day = 2131823350;
    public static final int quec_util_share_three_day = 2131823351;
    public static final int quec_util_share_unlimited = 2131823352;
    public static final int quec_util_share_user_permissions = 2131823353;
    public static final int quec_util_share_user_permissions_cycling = 2131823354;
    public static final int quec_util_share_user_permissions_location = 2131823355;
    public static final int quec_util_share_user_permissions_set_time = 2131823356;
    public static final int quec_util_share_user_permissions_time = 2131823357;
    public static final int quec_util_share_user_permissions_time_always = 2131823358;
    public static final int quec_util_share_user_permissions_time_format = 2131823359;
    public static final int quec_util_share_user_permissions_tips = 2131823360;
    public static final int quec_util_share_user_permissions_use = 2131823361;

    private R$string() {
    }
}
