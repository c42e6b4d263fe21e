/*
 * Holds three layout resource ids as blank finals assigned once in the static block, so they are
 * not inlined into callers.
 */
package com.galrenex.one.click.login;

public final class R$layout {
  public static final int quec_one_click_login_activity_bg;
  
  public static final int quec_one_click_login_activity_one_key_login;
  
  public static final int quec_one_click_login_agreement_dialog;
  
  static {
    quec_one_click_login_activity_bg = 2131558856;
    quec_one_click_login_activity_one_key_login = 2131558857;
    quec_one_click_login_agreement_dialog = 2131558858;
  }
  
  private R$layout() {}
}
