/*
 * Integer view ID constants. fl_content, frame and ry_tab match the names the main screen binding
 * looks up, and the btn_ and tv_ names match the agreement dialog's lookups.
 */
package com.galrenex.business.quecMain;

public final class R$id {
  public static final int btn_agree = 2131362018;

  public static final int btn_disagree = 2131362025;

  public static final int btn_guest = 2131362028;

  public static final int fl_content = 2131362417;

  public static final int frame = 2131362433;

  public static final int img_badge = 2131362550;

  public static final int ivICon = 2131362655;

  public static final int layHome = 2131362877;

  public static final int ll_content = 2131362984;

  public static final int ll_tab = 2131363013;

  public static final int ry_tab = 2131363723;

  /**
   * tvContent and tvTitle are IDs separate from tv_content and tv_title, each with its own value.
   */
  public static final int tvContent = 2131364014;

  public static final int tvTitle = 2131364124;

  public static final int tv_content = 2131364182;

  public static final int tv_title = 2131364341;

  private R$id() {
  }
}
