/*
 * Holds view ids for the login module's layouts; every field is a blank final assigned in the
 * static block, so none is a compile-time constant and reads are not inlined into callers.
 */
package com.galrenex.one.click.login;

public final class R$id {
  public static final int fl_loading;
  
  public static final int ivClose;
  
  public static final int llMain;
  
  public static final int parentLayout;
  
  public static final int topBg;
  
  public static final int tvAgreement;
  
  public static final int tvCancel;
  
  public static final int tvLoginOther;
  
  public static final int tvProvider;
  
  public static final int tvSure;
  
  public static final int tvTitle;
  
  public static final int tv_welcome;
  
  static {
    fl_loading = 2131362418;
    ivClose = 2131362618;
    llMain = 2131362952;
    parentLayout = 2131363462;
    topBg = 2131363958;
    tvAgreement = 2131363990;
    tvCancel = 2131364003;
    tvLoginOther = 2131364069;
    tvProvider = 2131364083;
    tvSure = 2131364112;
    tvTitle = 2131364124;
    tv_welcome = 2131364369;
  }
  
  /**
   * Private constructor keeps the holder from being instantiated.
   */
  private R$id() {}
}
