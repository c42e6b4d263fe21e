/*
 * Holds int id constants, one public static final field per name, which callers read by field (for
 * example R$id.btnNext) and pass on as plain numbers. The class keeps no state and runs no code.
 * Values rise strictly in declaration order, from 2131361986 up to 2131364547, so every field has
 * its own value. The steps between neighbours vary, so no id can be worked out from another; each
 * must be read from its own field.
 */
package com.galrenex.business.smart.config;

/**
 * Marked final and given only a private constructor, this class can be neither subclassed nor
 * instantiated from outside, so it only serves as a namespace for the static constants below.
 */
public final class R$id {
    /**
     * Each field is a compile-time constant, so Java copies the number into every class that reads
     * it. Changing a value here does not reach classes already compiled against the old value
     * until they are rebuilt as well. Because the values are constants and all differ, any of them
     * can also serve as a case label in one switch.
     */
    public static final int bindThenNet = 2131361986;
    /**
     * 2131361988 is two above bindThenNet's 2131361986, not one: the sequence has gaps, so never
     * derive a neighbour's id by adding or subtracting.
     */
    public static final int bleBindOnly = 2131361988;
    /**
     * btnConfirm (2131362013) and btn_confirm (2131362023) are separate ids ten apart, so code
     * that looks one up must use the exact spelling it means. btnNext directly below happens to be
     * one higher, but nothing links the two values.
     */
    public static final int btnConfirm = 2131362013;
    public static final int btnNext = 2131362014;
    public static final int btn_bottom = 2131362019;
    public static final int btn_complete = 2131362022;
    /**
     * Differs from btnConfirm above only in spelling style, yet holds its own value; swapping the
     * two would quietly address another element.
     */
    public static final int btn_confirm = 2131362023;
    public static final int btn_go_home = 2131362027;
    public static final int btn_open_wifi = 2131362029;
    public static final int btn_reenter = 2131362031;
    public static final int btn_rescan = 2131362032;
    public static final int btn_top = 2131362035;
    public static final int btn_try_again = 2131362036;
    public static final int cb_psw_show = 2131362065;
    public static final int checkbox = 2131362082;
    public static final int cl_search_empty = 2131362143;
    public static final int clv_progress = 2131362160;
    public static final int constraint_device = 2131362176;
    public static final int content = 2131362178;
    public static final int currentWifiLoadingIcon = 2131362194;
    public static final int doing = 2131362241;
    public static final int done = 2131362242;
    public static final int edt_mac = 2131362283;
    public static final int edt_name = 2131362284;
    /**
     * etName (2131362306), edt_name (2131362284), tvName (2131364073) and tv_name (2131364268) are
     * four distinct ids despite the shared word, so each caller must keep to the one it was
     * written for.
     */
    public static final int etName = 2131362306;
    public static final int etPwd = 2131362308;
    public static final int et_wifi_name = 2131362318;
    public static final int et_wifi_pwd = 2131362319;
    public static final int fl_main = 2131362419;
    public static final int flow = 2131362425;
    public static final int img_device_icon = 2131362554;
    public static final int ivAppLocation = 2131362599;
    public static final int ivBack = 2131362609;
    public static final int ivBleLoadingIcon = 2131362613;
    public static final int ivCenterPlay = 2131362614;
    /**
     * ivClose is 2131362618 while iv_close is 2131362722; the camel-case and underscore forms
     * never share a value.
     */
    public static final int ivClose = 2131362618;
    public static final int ivDevice = 2131362636;
    /**
     * ivDeviceIcon (2131362637), iv_device_icon (2131362727) and img_device_icon (2131362554) are
     * three separate ids; none stands in for another.
     */
    public static final int ivDeviceIcon = 2131362637;
    public static final int ivFindNearByDevice = 2131362648;
    public static final int ivFullscreen = 2131362651;
    public static final int ivIcon = 2131362656;
    public static final int ivRouter = 2131362682;
    public static final int ivSelect = 2131362688;
    public static final int ivSysLocation = 2131362693;
    public static final int ivSystemBle = 2131362694;
    public static final int ivWifiStrength = 2131362699;
    public static final int iv_ani_wifi_send = 2131362705;
    public static final int iv_big_radar = 2131362709;
    public static final int iv_ble_logo = 2131362710;
    public static final int iv_bt_send = 2131362713;
    public static final int iv_close = 2131362722;
    public static final int iv_device_icon = 2131362727;
    public static final int iv_device_status = 2131362728;
    public static final int iv_empty_icon = 2131362729;
    public static final int iv_handler = 2131362742;
    public static final int iv_hint = 2131362744;
    public static final int iv_key = 2131362751;
    public static final int iv_lock_icon = 2131362755;
    public static final int iv_phone = 2131362763;
    public static final int iv_quit = 2131362772;
    public static final int iv_refresh = 2131362773;
    public static final int iv_retry = 2131362775;
    public static final int iv_scan = 2131362782;
    public static final int iv_search = 2131362783;
    public static final int iv_status = 2131362789;
    public static final int iv_strength = 2131362790;
    public static final int iv_switch = 2131362791;
    public static final int iv_upload_log_icon = 2131362795;
    public static final int iv_wifi_guide = 2131362800;
    public static final int iv_wifi_icon = 2131362801;
    public static final int iv_wifi_list_close = 2131362802;
    public static final int iv_wifi_send = 2131362803;
    public static final int iv_wifi_strength = 2131362804;
    public static final int lav_config = 2131362859;
    public static final int lav_loading = 2131362860;
    public static final int lav_refresh = 2131362861;
    public static final int layIcon = 2131362878;
    public static final int layoutBinding = 2131362887;
    public static final int layoutFail = 2131362891;
    public static final int layoutHand = 2131362893;
    public static final int layoutHeader = 2131362894;
    public static final int layoutNoConfig = 2131362896;
    public static final int layoutSearch = 2131362900;
    public static final int layoutSteps = 2131362902;
    public static final int layoutSure = 2131362903;
    public static final int layoutTop = 2131362904;
    public static final int layout_no_wifi = 2131362906;
    public static final int layout_wifi_config_failed = 2131362908;
    public static final int layout_wifi_edit = 2131362909;
    public static final int layout_wifi_send = 2131362910;
    public static final int lineView = 2131362931;
    public static final int llBottomBar = 2131362943;
    public static final int ll_ble_go_add = 2131362976;
    public static final int ll_ble_message = 2131362977;
    public static final int ll_more_help = 2131362991;
    public static final int ll_no_device = 2131362995;
    public static final int ll_rescan = 2131363003;
    public static final int ll_smart_config_open_ble = 2131363008;
    public static final int ll_smart_config_search = 2131363009;
    public static final int ll_smart_config_search_timeout = 2131363010;
    public static final int ll_smart_config_wifi_tip = 2131363011;
    public static final int ll_upload_log_privacy = 2131363017;
    public static final int ll_wifi_list = 2131363018;
    public static final int ll_wifi_list_loading = 2131363019;
    public static final int ll_wifi_message = 2131363020;
    public static final int lottieLoading = 2131363036;
    public static final int main = 2131363044;
    public static final int mediaContainer = 2131363070;
    /**
     * netThenBind (2131363398) lies far from bindThenNet (2131361986) because fields are placed by
     * name order, not by any pairing their names suggest.
     */
    public static final int netThenBind = 2131363398;
    public static final int pairingProgressView = 2131363458;
    public static final int pending = 2131363473;
    public static final int playerView = 2131363486;
    public static final int progress = 2131363498;
    public static final int progressBar = 2131363499;
    public static final int qtb_save = 2131363531;
    public static final int qtb_title = 2131363532;
    public static final int recycler = 2131363553;
    public static final int recyclerLeft = 2131363554;
    public static final int recyclerRight = 2131363555;
    public static final int recyclerSecond = 2131363556;
    public static final int rlGoSystemWifi = 2131363605;
    public static final int rl_common = 2131363642;
    public static final int rl_current_network = 2131363644;
    public static final int rl_go_app_bluetooth = 2131363646;
    public static final int rl_go_app_location = 2131363647;
    public static final int rl_go_system_bluetooth = 2131363651;
    public static final int rl_go_system_location = 2131363652;
    public static final int rl_pwd = 2131363664;
    public static final int rootView = 2131363694;
    /**
     * rvDevices is 2131363705 and rv_devices is 2131363710, five apart, with rvGuideStrategies and
     * rvProducts between them, so they are two different ids.
     */
    public static final int rvDevices = 2131363705;
    public static final int rvGuideStrategies = 2131363706;
    public static final int rvProducts = 2131363707;
    public static final int rv_devices = 2131363710;
    public static final int rv_list = 2131363712;
    public static final int rv_wifi_list = 2131363719;
    public static final int scrollView = 2131363739;
    public static final int srl_product_list = 2131363841;
    public static final int tag_flow_layout = 2131363892;
    /**
     * title, titleBar (2131363939), titleView (2131363941), tvTitle (2131364124) and tv_title
     * (2131364341) all hold different values; choosing by meaning rather than exact name would
     * pick the wrong one.
     */
    public static final int title = 2131363938;
    public static final int titleBar = 2131363939;
    public static final int titleView = 2131363941;
    public static final int tvBleSearchTip = 2131363998;
    public static final int tvBleSearchTipContent = 2131363999;
    public static final int tvByHand = 2131364000;
    public static final int tvCategory = 2131364004;
    public static final int tvConnect = 2131364013;
    public static final int tvDeviceName = 2131364028;
    public static final int tvFailReason = 2131364039;
    public static final int tvFailTitle = 2131364040;
    public static final int tvFive = 2131364044;
    public static final int tvFiveContent = 2131364045;
    public static final int tvFour = 2131364047;
    public static final int tvFourContent = 2131364048;
    public static final int tvGoResetDevice = 2131364052;
    public static final int tvGoSetting = 2131364053;
    public static final int tvGuideStrategy = 2131364060;
    public static final int tvLastStep = 2131364065;
    public static final int tvLeftSelect = 2131364067;
    public static final int tvName = 2131364073;
    public static final int tvNextStep = 2131364075;
    public static final int tvResetGuide = 2131364088;
    public static final int tvRetry = 2131364090;
    public static final int tvStep = 2131364108;
    public static final int tvStepLen = 2131364109;
    public static final int tvStepName = 2131364110;
    /**
     * tvSure (2131364112) and layoutSure (2131362903) share a word but are unrelated numbers, as
     * with the other tv/layout pairs in this class.
     */
    public static final int tvSure = 2131364112;
    public static final int tvTip = 2131364119;
    public static final int tvTitle = 2131364124;
    public static final int tv_add = 2131364144;
    public static final int tv_added = 2131364149;
    public static final int tv_ble_message = 2131364162;
    public static final int tv_bluetooth_permission = 2131364163;
    public static final int tv_bt_send = 2131364165;
    public static final int tv_cancel = 2131364169;
    public static final int tv_check = 2131364174;
    public static final int tv_content = 2131364182;
    public static final int tv_count_hint = 2131364185;
    public static final int tv_current_network = 2131364189;
    public static final int tv_device_name = 2131364201;
    public static final int tv_device_search_hint = 2131364204;
    public static final int tv_dot = 2131364207;
    public static final int tv_empty_tip = 2131364209;
    public static final int tv_feedback = 2131364223;
    public static final int tv_go_open = 2131364226;
    public static final int tv_go_setting = 2131364227;
    public static final int tv_hint = 2131364232;
    public static final int tv_mac = 2131364257;
    public static final int tv_mac_title = 2131364258;
    public static final int tv_message = 2131364262;
    public static final int tv_name = 2131364268;
    public static final int tv_name_title = 2131364269;
    public static final int tv_not_found_hint = 2131364270;
    public static final int tv_one = 2131364272;
    public static final int tv_open_ble = 2131364273;
    public static final int tv_open_ble_permission_tip = 2131364274;
    public static final int tv_open_wifi = 2131364275;
    public static final int tv_password = 2131364280;
    public static final int tv_phone = 2131364283;
    public static final int tv_progress = 2131364287;
    public static final int tv_pwd_error_hint = 2131364290;
    public static final int tv_refresh = 2131364294;
    public static final int tv_rescan = 2131364298;
    public static final int tv_rescan_tip = 2131364299;
    public static final int tv_right = 2131364300;
    public static final int tv_search_tip = 2131364307;
    public static final int tv_skip = 2131364315;
    public static final int tv_smart_config_status = 2131364316;
    public static final int tv_ssid = 2131364319;
    public static final int tv_switch_wifi = 2131364324;
    public static final int tv_system_bluetooth = 2131364327;
    public static final int tv_system_wifi = 2131364328;
    public static final int tv_tip = 2131364338;
    public static final int tv_title = 2131364341;
    public static final int tv_un_bind = 2131364343;
    public static final int tv_upload_log = 2131364351;
    public static final int tv_upload_log_allow = 2131364352;
    public static final int tv_upload_log_content = 2131364353;
    public static final int tv_upload_log_deny = 2131364354;
    public static final int tv_upload_log_privacy = 2131364355;
    public static final int tv_upload_log_tip = 2131364356;
    public static final int tv_upload_log_title = 2131364357;
    public static final int tv_verify_count = 2131364359;
    public static final int tv_view_detail = 2131364364;
    public static final int tv_wifi_frequency = 2131364370;
    /**
     * tv_wifi_hint2 is exactly one above tv_wifi_hint (2131364371 and 2131364372), but the suffix
     * does not make it derivable; read it from its own field.
     */
    public static final int tv_wifi_hint = 2131364371;
    public static final int tv_wifi_hint2 = 2131364372;
    public static final int tv_wifi_message = 2131364373;
    public static final int tv_wifi_name = 2131364374;
    public static final int tv_wifi_send = 2131364375;
    public static final int tv_wifi_tip_content = 2131364376;
    public static final int v_pwd_cutline = 2131364435;
    public static final int videoView = 2131364445;
    public static final int view = 2131364448;
    public static final int viewReassured = 2131364453;
    public static final int viewStepStatus = 2131364454;
    public static final int view_close = 2131364458;
    /**
     * wifiListLoadingIcon (2131364546) and wifi_content_flipper (2131364547) are the two highest
     * values; new fields keep the strictly rising order only if they sort after them by name and
     * take larger values.
     */
    public static final int wifiListLoadingIcon = 2131364546;
    public static final int wifi_content_flipper = 2131364547;

    /**
     * With no public constructor and no instance members, any attempt to create this class from
     * elsewhere fails to compile.
     */
    private R$id() {
    }
}
