/*
 * Declares int constants for view ids, with values rising in the same order as the names. The
 * names include every id the binding classes look up, alongside others such as ivAdd and tabLayout
 * that those bindings do not use.
 */
package com.galrenex.business.guest.mode;

public final class R$id {
  public static final int cl_device_list_empty = 2131362118;

  public static final int cl_guest_header = 2131362124;

  public static final int cl_guest_toolbar = 2131362125;

  public static final int cl_item_app_intro = 2131362129;

  public static final int cl_item_empty = 2131362130;

  public static final int cl_item_home_intro = 2131362131;

  public static final int cl_item_three = 2131362132;

  public static final int cl_new_guide = 2131362136;

  public static final int ivAdd = 2131362589;

  public static final int ivLog = 2131362659;

  public static final int ivNoData = 2131362665;

  public static final int iv_add = 2131362702;

  public static final int iv_guest_more = 2131362740;

  public static final int iv_guest_news = 2131362741;

  public static final int iv_my_item_icon = 2131362760;

  public static final int layoutInfo = 2131362895;

  public static final int llTitle = 2131362964;

  public static final int llTitleBar = 2131362965;

  public static final int quec_guest_mode_guideline = 2131363537;

  public static final int rv_my_items = 2131363713;

  public static final int tabLayout = 2131363885;

  public static final int tvFunc = 2131364049;

  public static final int tvTip = 2131364119;

  public static final int tv_empty_tip = 2131364209;

  /**
   * Used by both the home and the my-page bindings for their avatar ImageView.
   */
  public static final int tv_guest_avatar = 2131364229;

  public static final int tv_guide_title = 2131364230;

  public static final int tv_home_intro_title = 2131364233;

  public static final int tv_home_intro_title_three = 2131364234;

  public static final int tv_intro_title = 2131364243;

  public static final int tv_my_item_title = 2131364267;

  public static final int tv_name = 2131364268;

  public static final int txt_guest_tip = 2131364401;

  /**
   * view_bg and viewbg are separate ids with different values; the home binding's background is
   * looked up by viewbg.
   */
  public static final int view_bg = 2131364456;

  public static final int viewbg = 2131364482;

  public static final int viewpager = 2131364484;

  /**
   * Private constructor: the class only holds static constants.
   */
  private R$id() {}
}
