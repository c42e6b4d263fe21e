/*
 * Holds mipmap resource ids, including the launcher icons, as compile-time constants that callers
 * inline; no static initializer is needed.
 */
package com.galrenex.one.click.login;

public final class R$mipmap {
  public static final int app_icon = 2131623936;
  
  public static final int ic_launcher = 2131623944;
  
  public static final int ic_launcher_round = 2131623945;
  
  public static final int onebutton = 2131623949;
  
  public static final int onebutton_off = 2131623950;
  
  public static final int onekey_outlogin = 2131623951;
  
  private R$mipmap() {}
}
