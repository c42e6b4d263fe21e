/*
 * Holds one int constant per view name, all set at declaration, so each is a compile-time constant
 * that javac inlines into any class reading it. If a value changes here, those classes must be
 * recompiled to see the change. Values rise strictly down the list, so no two names share a value.
 * The names follow ASCII order, where uppercase letters sort before underscores, as with
 * ivNoDevice before iv_arrow.
 */
package com.galrenex.business.ota.upgrade;

public final class R$id {
  public static final int cl_content = 2131362115;
  
  public static final int cl_info = 2131362127;
  
  public static final int constraint_device = 2131362176;
  
  public static final int error_view = 2131362303;
  
  public static final int img_auto_upgrade = 2131362549;
  
  public static final int img_device_icon = 2131362554;
  
  public static final int img_upgrade_tick = 2131362563;
  
  public static final int ivCheckUpgrade = 2131362616;
  
  public static final int ivNoDevice = 2131362666;
  
  public static final int iv_arrow = 2131362706;
  
  public static final int iv_check_status = 2131362721;
  
  /**
   * llAdd, llNoData and llNoDevice are separate constants despite their similar names, and the
   * last two have adjacent values.
   */
  public static final int llAdd = 2131362939;
  
  public static final int llNoData = 2131362956;
  
  public static final int llNoDevice = 2131362957;
  
  public static final int ll_main_view = 2131362989;
  
  public static final int nsv_content = 2131363417;
  
  public static final int progressBar = 2131363499;
  
  public static final int qtb_title = 2131363532;
  
  public static final int recycler = 2131363553;
  
  public static final int rlAddDevice = 2131363595;
  
  /**
   * rlAllUpgrade and rlAllUpgradeTop, like rlSupportDevice and rlSupportDeviceTop, are distinct
   * constants, so code has to use the exact name it means.
   */
  public static final int rlAllUpgrade = 2131363597;
  
  public static final int rlAllUpgradeTop = 2131363598;
  
  public static final int rlAutoUpgrade = 2131363599;
  
  public static final int rlSupportDevice = 2131363616;
  
  public static final int rlSupportDeviceTop = 2131363617;
  
  public static final int rl_progress = 2131363662;
  
  public static final int scrollView = 2131363739;
  
  public static final int srl_device_list = 2131363840;
  
  /**
   * title, title_bar, qtb_title and tv_title are four different values, not aliases of one
   * another.
   */
  public static final int title = 2131363938;
  
  public static final int title_bar = 2131363942;
  
  public static final int tvAddDevice = 2131363988;
  
  public static final int tvAllUpgrade = 2131363992;
  
  public static final int tvAllUpgradeTop = 2131363993;
  
  public static final int tvAutoUpgrade = 2131363994;
  
  public static final int tvOpenAutoUpgrade = 2131364080;
  
  public static final int tv_auto_tips = 2131364160;
  
  public static final int tv_auto_warn = 2131364161;
  
  public static final int tv_cancel = 2131364169;
  
  public static final int tv_device_name = 2131364201;
  
  public static final int tv_introduction = 2131364244;
  
  public static final int tv_progress = 2131364287;
  
  public static final int tv_remove = 2131364295;
  
  public static final int tv_sure = 2131364323;
  
  public static final int tv_title = 2131364341;
  
  public static final int tv_upgrade = 2131364347;
  
  public static final int tv_upgrade_content = 2131364348;
  
  public static final int tv_upgraded_content = 2131364349;
  
  public static final int tv_upgraded_tips = 2131364350;
  
  public static final int tv_version = 2131364361;
  
  public static final int tv_version_tips = 2131364362;
  
  public static final int view_auto_upgrade = 2131364455;
  
  public static final int view_graded_bottom = 2131364460;
  
  public static final int view_top_line = 2131364471;
  
  public static final int view_upgraded = 2131364477;
  
  private R$id() {}
}
