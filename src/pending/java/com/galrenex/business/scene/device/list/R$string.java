/*
 * Holds integer string resource identifiers as static fields, with a private constructor so no
 * instance is created. The fields fall into two groups by how they are set. Inline initializers
 * make compile-time constants that Java copies into each reading class, while blank finals get
 * their values in the static block during class initialization. A changed inline value reaches
 * other classes only after they are recompiled, but a changed static-block value is seen by them
 * at run time.
 */
package com.galrenex.business.scene.device.list;

public final class R$string {
  public static final int quec_choose_add_type=0x7f1102d5;

  public static final int quec_delete=0x7f1103cf;

  public static final int quec_device_add=0x7f1103d3;

  /**
   * Blank final, assigned in the static block. Because it is not a constant expression, it cannot
   * appear as a case label in a switch over string ids, unlike quec_delete above.
   */
  public static final int quec_device_bt_connect;

  public static final int quec_device_bt_disconnect;

  public static final int quec_device_can_not_use_invalid_device=0x7f1103df;

  public static final int quec_device_cancel=0x7f1103e0;

  public static final int quec_device_delete=0x7f1103ec;

  public static final int quec_device_delete_invalid_tip=0x7f1103ed;

  public static final int quec_device_delete_now=0x7f1103ee;

  public static final int quec_device_delete_tip=0x7f1103ef;

  public static final int quec_device_input_name=0x7f1103f9;

  /**
   * Also a blank final, so code that must choose among ids can compare against this one only with
   * if-else, not with a switch.
   */
  public static final int quec_device_invalid;

  public static final int quec_device_multi_bind_device=0x7f110409;

  public static final int quec_device_nomal_role_notpermission=0x7f110413;

  public static final int quec_device_not_joined_room;

  public static final int quec_device_not_yet=0x7f110415;

  public static final int quec_device_offline;

  public static final int quec_device_online;

  public static final int quec_device_pls_modify=0x7f110423;

  public static final int quec_device_rename=0x7f11042a;

  public static final int quec_device_search_empty_tip=0x7f110432;

  public static final int quec_device_share=0x7f110435;

  public static final int quec_device_shared_device=0x7f11043d;

  public static final int quec_device_succeed_add=0x7f110440;

  public static final int quec_device_succeed_delete=0x7f110441;

  public static final int quec_device_succeed_modify=0x7f110442;

  public static final int quec_device_succeed_remove=0x7f110443;

  public static final int quec_device_sure=0x7f110444;

  public static final int quec_device_to_add=0x7f110445;

  public static final int quec_device_warm_tip=0x7f11044a;

  public static final int quec_family_device_input_name=0x7f1106de;

  public static final int quec_family_role_unable_add_device=0x7f110708;

  public static final int quec_group_share_title=0x7f1107a2;

  public static final int quec_home_device_devicelist_title=0x7f1107a9;

  public static final int quec_home_device_low_power;

  public static final int quec_home_device_status_online=0x7f1107ab;

  public static final int quec_home_family_guide_subtitle=0x7f1107ac;

  public static final int quec_home_family_guide_title=0x7f1107ad;

  public static final int quec_home_introduct_guide_subtitle=0x7f1107b0;

  public static final int quec_home_introduct_guide_title=0x7f1107b1;

  public static final int quec_home_near=0x7f1107b4;

  public static final int quec_home_newcome_guide_title=0x7f1107b6;

  public static final int quec_home_room_all=0x7f1107bb;

  public static final int quec_home_scan=0x7f1107bc;

  public static final int quec_ota_check_upgrade=0x7f1108d6;

  /**
   * Blank final. Reading it triggers initialization of this class if that has not happened yet,
   * whereas inline constants are read without touching the class.
   */
  public static final int quec_ota_upgrading;

  public static final int quec_refresh_footer_finish=0x7f11092f;

  public static final int quec_refresh_footer_idle=0x7f110930;

  public static final int quec_refresh_footer_noMoreData=0x7f110931;

  public static final int quec_refresh_footer_pulling=0x7f110932;

  public static final int quec_refresh_footer_refreshing=0x7f110933;

  public static final int quec_refresh_header_idle=0x7f110934;

  public static final int quec_refresh_header_pulling=0x7f110935;

  public static final int quec_refresh_header_refreshdone=0x7f110936;

  public static final int quec_refresh_header_refreshing=0x7f110937;

  public static final int quec_refresh_header_update=0x7f110938;

  public static final int quec_scene_not_device_select=0x7f11096d;

  static {
    // The eight blank finals are assigned here, one each. Adding another blank final field above
    // needs a matching line here, or compilation fails.
    quec_device_bt_connect = 0x7f1103dd;
    quec_device_bt_disconnect = 0x7f1103de;
    quec_device_invalid = 0x7f1103fb;
    quec_device_not_joined_room = 0x7f110414;
    quec_device_offline = 0x7f110417;
    quec_device_online = 0x7f110418;
    quec_home_device_low_power = 0x7f1107aa;
    quec_ota_upgrading = 0x7f1108ec;
  }

  private R$string() {
  }
}
