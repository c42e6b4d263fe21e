/*
 * Declares int constants for this module's mipmap images. Most names come in pairs where a _dark
 * variant sits one value above its base, such as app_intro and app_intro_dark.
 */
package com.galrenex.business.guest.mode;

public final class R$mipmap {
  public static final int quec_guest_mode_app_intro = 2131624126;

  public static final int quec_guest_mode_app_intro_dark = 2131624127;

  public static final int quec_guest_mode_home_page_icon_more = 2131624128;

  public static final int quec_guest_mode_home_page_icon_more_dark = 2131624129;

  public static final int quec_guest_mode_home_page_icon_news = 2131624130;

  public static final int quec_guest_mode_home_page_icon_news_dark = 2131624131;

  public static final int quec_guest_mode_home_toolbar_background = 2131624132;

  public static final int quec_guest_mode_home_toolbar_background_dark = 2131624133;

  public static final int quec_guest_mode_my_top_bg = 2131624134;

  public static final int quec_guest_mode_my_top_bg_dark = 2131624135;

  public static final int quec_guest_mode_smart_log = 2131624136;

  public static final int quec_guest_mode_smart_log_dark = 2131624137;

  /**
   * This dark entry has no base entry in the class.
   */
  public static final int quec_guest_mode_smart_toolbar_background_dark = 2131624138;

  private R$mipmap() {}
}
