/*
 * Int identifiers for seven style resources, read statically by name; dialog_btn_style,
 * dialog_cancel_btn_style and dialog_confirm_btn_style are three separate values.
 */
package com.galrenex.business.family;

public final class R$style {
  public static final int quec_family_BottomDialog = 2131887284;

  public static final int quec_family_animStyle = 2131887285;

  public static final int quec_family_device_menu_name_style = 2131887286;

  public static final int quec_family_dialog_btn_style = 2131887287;

  public static final int quec_family_dialog_cancel_btn_style = 2131887288;

  public static final int quec_family_dialog_confirm_btn_style = 2131887289;

  public static final int quec_home_page_text_style = 2131887293;

  private R$style() {}
}
