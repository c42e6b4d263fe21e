/*
 * Holds style ids for the login dialogs and theme; two are compile-time constants and three are
 * blank finals set in the static block.
 */
package com.galrenex.one.click.login;

public final class R$style {
  public static final int quec_one_click_loginDialog_black;
  
  public static final int quec_one_click_loginDialog_white;
  
  public static final int quec_one_click_login_BottomAnim = 2131887301;
  
  public static final int quec_one_click_login_BottomDialog;
  
  public static final int quec_one_click_login_TransparentTheme = 2131887303;
  
  static {
    quec_one_click_loginDialog_black = 2131887299;
    quec_one_click_loginDialog_white = 2131887300;
    quec_one_click_login_BottomDialog = 2131887302;
  }
  
  /**
   * No instances are allowed.
   */
  private R$style() {}
}
