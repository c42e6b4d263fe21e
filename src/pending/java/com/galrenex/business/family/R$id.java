/*
 * Gives each view identifier a named int constant, so lookups and click handling compare against
 * names rather than raw numbers. Every field is a static final int with a literal initialiser,
 * which makes it a compile-time constant: it may appear as a case label in a switch, and compiled
 * callers keep their own inlined copy of the value. Several names differ only by letter case or
 * underscore style and still hold distinct values, so each must be copied exactly.
 */
package com.galrenex.business.family;

public final class R$id {
  public static final int bgNoPrivacy = 2131361985;

  public static final int btSure = 2131362008;

  /**
   * btSure, btSureAddRoom and bt_sure_add_family are three separate identifiers; a handler
   * matching on one does not match the others.
   */
  public static final int btSureAddRoom = 2131362009;

  public static final int bt_sure_add_family = 2131362010;

  public static final int card_location = 2131362054;

  public static final int cb_move_device_check = 2131362063;

  public static final int cl_add_new_room = 2131362112;

  public static final int cl_phone_sms_push = 2131362139;

  public static final int cl_room_list_empty = 2131362142;

  /**
   * cl_theme, iv_theme, tv_theme and tv_theme_title are four distinct values, as are cl_weather,
   * fl_weather_anim, iv_weather_switch and tv_weather.
   */
  public static final int cl_theme = 2131362150;

  public static final int cl_weather = 2131362153;

  /**
   * edit_content, edit_family_name, edit_name and edit_room_name are distinct, and so are
   * etAccount and etName below; each names its own view.
   */
  public static final int edit_content = 2131362271;

  public static final int edit_family_name = 2131362273;

  public static final int edit_name = 2131362274;

  public static final int edit_room_name = 2131362278;

  public static final int etAccount = 2131362305;

  public static final int etName = 2131362306;

  /**
   * This and the other error-view identifiers further down (family_manager_error_view,
   * move_device_error_view, move_device_room_error_view, room_manager_error_view) each hold a
   * different value, so none can stand in for another.
   */
  public static final int family_home_error_view = 2131362388;

  public static final int family_manager_error_view = 2131362389;

  public static final int fl_phone_sms_push = 2131362420;

  public static final int fl_weather_anim = 2131362422;

  public static final int imgMore = 2131362545;

  public static final int imgNews = 2131362546;

  public static final int img_news_remind = 2131362558;

  public static final int img_polygon = 2131362559;

  public static final int img_search = 2131362562;

  public static final int img_vactor = 2131362565;

  public static final int ivAddCommonUsed = 2131362591;

  public static final int ivAdmin = 2131362596;

  public static final int ivAllSetting = 2131362598;

  /**
   * ivArrow here and iv_arrow below are different identifiers with different values despite
   * spelling the same word.
   */
  public static final int ivArrow = 2131362601;

  public static final int ivCloseContent = 2131362620;

  public static final int ivDelete = 2131362634;

  public static final int ivDeleteDevice = 2131362635;

  public static final int ivHead = 2131362653;

  /**
   * ivMoveDevice and ivMoveNewRoom are separate, as are the tv_move_device and tv_move_new_room
   * identifiers later.
   */
  public static final int ivMoveDevice = 2131362661;

  public static final int ivMoveNewRoom = 2131362662;

  public static final int ivNearFind = 2131362664;

  public static final int ivOrdinary = 2131362668;

  public static final int ivQuit = 2131362671;

  public static final int ivRemoveCommonUsed = 2131362672;

  public static final int ivRename = 2131362674;

  public static final int ivRoomHalving = 2131362677;

  public static final int ivRoomManage = 2131362678;

  public static final int ivRoomSetting = 2131362680;

  public static final int ivRoomStyle = 2131362681;

  public static final int ivScan = 2131362683;

  public static final int ivSearchIcon = 2131362687;

  public static final int ivSetting = 2131362689;

  public static final int ivShare = 2131362690;

  public static final int ivSort = 2131362691;

  public static final int iv_add_group = 2131362703;

  public static final int iv_arrow = 2131362706;

  public static final int iv_back = 2131362707;

  /**
   * The big, centre and small card-choose identifiers come in iv_, ll_ and tv_ sets of three; all
   * nine values differ, and iv_card_small_close is a tenth, separate one.
   */
  public static final int iv_card_big_choose = 2131362716;

  public static final int iv_card_centre_choose = 2131362717;

  public static final int iv_card_small_choose = 2131362718;

  public static final int iv_card_small_close = 2131362719;

  public static final int iv_device_icon = 2131362727;

  public static final int iv_empty_icon = 2131362729;

  /**
   * iv_family_arrow, iv_home_name_arrow, iv_room_arrow, nameArrow and permissionArrow are five
   * distinct arrow identifiers.
   */
  public static final int iv_family_arrow = 2131362737;

  public static final int iv_full_screen_bg = 2131362738;

  public static final int iv_home_name_arrow = 2131362745;

  public static final int iv_location = 2131362752;

  public static final int iv_more = 2131362759;

  /**
   * iv_phone_sms_push_close shares its stem with cl_phone_sms_push and fl_phone_sms_push above;
   * all three are distinct values.
   */
  public static final int iv_phone_sms_push_close = 2131362764;

  public static final int iv_room_arrow = 2131362781;

  public static final int iv_switch_button = 2131362792;

  public static final int iv_theme = 2131362793;

  public static final int iv_weather_switch = 2131362799;

  public static final int layName = 2131362879;

  public static final int layPermission = 2131362882;

  public static final int layoutParent = 2131362899;

  public static final int layout_room_empty = 2131362907;

  public static final int line = 2131362925;

  public static final int linear_search = 2131362934;

  public static final int llRoomManage = 2131362958;

  public static final int ll_add_common_used = 2131362969;

  public static final int ll_add_device = 2131362970;

  public static final int ll_add_group = 2131362971;

  public static final int ll_card_big_choose = 2131362979;

  public static final int ll_card_centre_choose = 2131362980;

  public static final int ll_card_small_choose = 2131362981;

  public static final int ll_delete_device = 2131362985;

  public static final int ll_more = 2131362990;

  public static final int ll_move_device = 2131362992;

  public static final int ll_near_search = 2131362993;

  public static final int ll_no_data = 2131362994;

  public static final int ll_remove_common_used = 2131363000;

  public static final int ll_rename = 2131363001;

  public static final int ll_scan = 2131363004;

  public static final int ll_share = 2131363007;

  public static final int ll_titleBar = 2131363016;

  public static final int main = 2131363044;

  public static final int move_device_error_view = 2131363096;

  public static final int move_device_room_error_view = 2131363097;

  /**
   * move_device_tab_layout and tablayout are separate identifiers, as are move_device_viewpager
   * and viewpager.
   */
  public static final int move_device_tab_layout = 2131363098;

  public static final int move_device_title = 2131363099;

  public static final int move_device_viewpager = 2131363100;

  public static final int nameArrow = 2131363130;

  public static final int permissionArrow = 2131363477;

  /**
   * placeholder and placeholders differ by one letter and hold adjacent but different values.
   */
  public static final int placeholder = 2131363484;

  public static final int placeholders = 2131363485;

  public static final int quec_map_view = 2131363538;

  /**
   * recyclerView, recycler_list and recycler_view are three distinct identifiers; using the wrong
   * one refers to a different view.
   */
  public static final int recyclerView = 2131363557;

  public static final int recycler_list = 2131363558;

  public static final int recycler_view = 2131363559;

  public static final int rlAdmin = 2131363596;

  public static final int rlOrdinary = 2131363609;

  public static final int rlPermission = 2131363611;

  public static final int rl_add_member = 2131363632;

  public static final int rl_add_room = 2131363633;

  public static final int rl_all_manager = 2131363634;

  public static final int rl_auto_switch = 2131363635;

  public static final int rl_change_name = 2131363639;

  public static final int rl_family_manager = 2131363645;

  public static final int rl_go_location = 2131363649;

  public static final int rl_room_manage = 2131363665;

  /**
   * room_list, room_list_empty, cl_room_list_empty and layout_room_empty are four separate
   * identifiers.
   */
  public static final int room_list = 2131363690;

  public static final int room_list_empty = 2131363691;

  public static final int room_manager_error_view = 2131363692;

  public static final int ry_family = 2131363721;

  public static final int ry_room = 2131363722;

  /**
   * srl_room_list, srv_room and ry_room are distinct values, each separate from room_list above.
   */
  public static final int srl_room_list = 2131363842;

  public static final int srv_room = 2131363845;

  /**
   * swipe_recycler_view is yet another list identifier, distinct from the three recycler constants
   * above.
   */
  public static final int swipe_recycler_view = 2131363877;

  public static final int tablayout = 2131363887;

  public static final int title = 2131363938;

  /**
   * titleBar and titlebar differ only in letter case, which Java treats as separate names, and
   * they hold different values; ll_titleBar and toolbar are further distinct identifiers.
   */
  public static final int titleBar = 2131363939;

  public static final int titlebar = 2131363946;

  public static final int toolbar = 2131363956;

  public static final int tvAccount = 2131363982;

  /**
   * tvCancel and tv_cancel are two different identifiers, as are tvTitle and tv_title, and tvName
   * and tv_name; match the exact constant spelling.
   */
  public static final int tvCancel = 2131364003;

  public static final int tvDescription = 2131364026;

  public static final int tvGoSetting = 2131364053;

  public static final int tvHomeManage = 2131364062;

  public static final int tvName = 2131364073;

  public static final int tvRemove = 2131364087;

  public static final int tvRole = 2131364092;

  public static final int tvSave = 2131364095;

  public static final int tvStatus = 2131364107;

  public static final int tvTip = 2131364119;

  public static final int tvTitle = 2131364124;

  public static final int tvTitleAdmin = 2131364125;

  /**
   * tv_add_Family keeps its capital F; since Java names are case-sensitive, tv_add_family would
   * not compile against this class.
   */
  public static final int tv_add_Family = 2131364145;

  public static final int tv_add_common_used = 2131364146;

  public static final int tv_add_group = 2131364147;

  public static final int tv_add_room = 2131364148;

  public static final int tv_address = 2131364150;

  public static final int tv_all_manage = 2131364153;

  public static final int tv_auto_switch_tip = 2131364159;

  public static final int tv_cancel = 2131364169;

  public static final int tv_card_big_choose = 2131364170;

  public static final int tv_card_centre_choose = 2131364171;

  public static final int tv_card_small_choose = 2131364172;

  public static final int tv_choose_number = 2131364176;

  public static final int tv_component_manager = 2131364180;

  public static final int tv_delete_device = 2131364194;

  public static final int tv_empty_tip = 2131364209;

  public static final int tv_family_list_titer = 2131364220;

  public static final int tv_family_name = 2131364221;

  public static final int tv_leave_family = 2131364250;

  public static final int tv_location = 2131364255;

  public static final int tv_more = 2131364263;

  public static final int tv_move_device = 2131364264;

  public static final int tv_move_device_room_name = 2131364265;

  public static final int tv_move_new_room = 2131364266;

  public static final int tv_name = 2131364268;

  public static final int tv_remove_common_used = 2131364296;

  public static final int tv_room_count = 2131364301;

  public static final int tv_room_manage = 2131364302;

  public static final int tv_room_name = 2131364303;

  public static final int tv_seleted = 2131364310;

  public static final int tv_sure = 2131364323;

  public static final int tv_text = 2131364331;

  public static final int tv_theme = 2131364332;

  public static final int tv_theme_title = 2131364334;

  public static final int tv_title = 2131364341;

  public static final int tv_weather = 2131364365;

  /**
   * txt_device_list_name and txt_family_name use a txt_ prefix and are distinct from
   * tv_family_name.
   */
  public static final int txt_device_list_name = 2131364399;

  public static final int txt_family_name = 2131364400;

  /**
   * view, view_line and viewbg are separate identifiers.
   */
  public static final int view = 2131364448;

  public static final int view_line = 2131364463;

  public static final int viewbg = 2131364482;

  public static final int viewpager = 2131364484;

  /**
   * The private constructor keeps the class a holder of static constants only.
   */
  private R$id() {}
}
