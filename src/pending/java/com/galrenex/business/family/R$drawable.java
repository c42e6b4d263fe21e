/*
 * Maps drawable resource names to int identifiers held as static final constants, so other code
 * names a drawable by a checked identifier instead of a raw number. Each value is a compile-time
 * constant, so callers compiled against this class carry the number inlined, and a changed value
 * here does not reach them until they are rebuilt.
 */
package com.galrenex.business.family;

public final class R$drawable {
  public static final int quec_family_button_bg = 2131232973;

  /**
   * The bg, bg_fa, bg_on, bg_white and bg_white_section variants are separate constants with
   * distinct values; picking the wrong suffix loads a different button background.
   */
  public static final int quec_family_button_bg_fa = 2131232974;

  public static final int quec_family_button_bg_on = 2131232975;

  public static final int quec_family_button_bg_white = 2131232976;

  public static final int quec_family_button_bg_white_section = 2131232977;

  public static final int quec_family_cancel_btn_shape = 2131232978;

  public static final int quec_family_checkbox = 2131232979;

  /**
   * The _dark checkbox is its own identifier, so code that switches between light and dark looks
   * must choose between this and quec_family_checkbox itself.
   */
  public static final int quec_family_checkbox_dark = 2131232980;

  public static final int quec_family_confirm_btn_shape = 2131232981;

  public static final int quec_family_create_group = 2131232982;

  public static final int quec_family_edit_shape = 2131232983;

  /**
   * Although the name mentions a text color, this identifier sits in the drawable group and is
   * referenced through R$drawable, not R$color.
   */
  public static final int quec_family_edit_text_color = 2131232984;

  public static final int quec_family_ic_arrow_right = 2131232985;

  public static final int quec_family_ic_exit = 2131232986;

  public static final int quec_family_icon_polygon = 2131232987;

  public static final int quec_family_icon_vector = 2131232988;

  public static final int quec_family_more = 2131232989;

  public static final int quec_family_more_radius_shape = 2131232990;

  public static final int quec_family_news_remind = 2131232991;

  public static final int quec_family_open_permission_bg = 2131232992;

  public static final int quec_family_permission_dialog_bg = 2131232993;

  public static final int quec_family_rename = 2131232994;

  public static final int quec_family_rename_highlight = 2131232995;

  public static final int quec_family_room_manage_nor = 2131232996;

  public static final int quec_family_room_manage_not_click = 2131232997;

  public static final int quec_family_room_selector = 2131232998;

  /**
   * The big, centre and small room-style entries each come as a nor and a not_click constant; the
   * select selectors near the end of the class are further distinct identifiers.
   */
  public static final int quec_family_room_style_big_nor = 2131232999;

  public static final int quec_family_room_style_big_not_click = 2131233000;

  public static final int quec_family_room_style_centre_nor = 2131233001;

  public static final int quec_family_room_style_centre_not_click = 2131233002;

  public static final int quec_family_room_style_not_centre_click = 2131233003;

  public static final int quec_family_room_style_small_nor = 2131233004;

  public static final int quec_family_room_style_small_not_click = 2131233005;

  /**
   * quec_family_search is also a constant in R$mipmap with a different value; the class it is read
   * through decides which resource is meant.
   */
  public static final int quec_family_search = 2131233006;

  public static final int quec_family_shape_8dp_red_corners = 2131233007;

  public static final int quec_family_shape_b2_12dp = 2131233008;

  public static final int quec_family_shape_family_popup = 2131233009;

  public static final int quec_family_share = 2131233010;

  public static final int quec_family_share_highlight = 2131233011;

  public static final int quec_family_table_btn_bg = 2131233012;

  /**
   * The nor, pre and selector constants here and in the bg_select group below are three distinct
   * values each and must not be mixed up.
   */
  public static final int quec_home_card_choose_nor = 2131233059;

  public static final int quec_home_card_choose_pre = 2131233060;

  public static final int quec_home_card_choose_selector = 2131233061;

  public static final int quec_home_page_bg_select_nor = 2131233063;

  public static final int quec_home_page_bg_select_pre = 2131233064;

  public static final int quec_home_page_bg_select_selector = 2131233065;

  public static final int quec_home_page_big_card = 2131233066;

  public static final int quec_home_page_center_card = 2131233070;

  public static final int quec_home_page_close = 2131233071;

  /**
   * Same name as R$mipmap.quec_home_page_icon_more but a different number; the two are not
   * interchangeable.
   */
  public static final int quec_home_page_icon_more = 2131233073;

  /**
   * Only this light version lives here; its _dark counterpart, quec_home_page_icon_news_dark, is
   * declared in R$mipmap.
   */
  public static final int quec_home_page_icon_news = 2131233074;

  public static final int quec_home_page_phone_sms_push_bg = 2131233077;

  /**
   * The light and _dark phone_sms_push backgrounds are separate identifiers; choosing between them
   * is left to calling code.
   */
  public static final int quec_home_page_phone_sms_push_bg_dark = 2131233078;

  public static final int quec_home_page_shape_family_popup = 2131233079;

  public static final int quec_home_page_shape_family_popup_dark = 2131233080;

  public static final int quec_home_page_small_card = 2131233081;

  public static final int quec_home_page_toolbar_bg = 2131233083;

  public static final int quec_home_room_style = 2131233084;

  public static final int quec_home_table_btn_bg = 2131233085;

  public static final int quec_room_style_select_big_selector = 2131233183;

  public static final int quec_room_style_select_centre_selector = 2131233184;

  public static final int quec_room_style_select_small_selector = 2131233185;

  /**
   * The private constructor leaves the class usable only through its static fields.
   */
  private R$drawable() {}
}
