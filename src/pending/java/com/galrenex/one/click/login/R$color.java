/*
 * Holds the login module's color resource ids as compile-time constants; the private constructor
 * blocks instances.
 */
package com.galrenex.one.click.login;

public final class R$color {
  public static final int quec_one_click_login_gradient_start_color = 2131100526;
  
  public static final int quec_one_click_login_transparent = 2131100527;
  
  public static final int quec_one_click_login_whiffletree = 2131100528;
  
  private R$color() {}
}
