/*
 * Maps the login module's drawable names to int resource ids. Fields with an initializer are
 * compile-time constants that callers inline, while the blank finals get their values in the
 * static block, so reading them goes through this class and triggers its initialization.
 */
package com.galrenex.one.click.login;

public final class R$drawable {
  /**
   * Blank final: Java requires each such field to be assigned exactly once in the static
   * initializer below, or the class will not compile.
   */
  public static final int quec_login_bg_agreement;
  
  public static final int quec_login_bg_agreement_cancel;
  
  public static final int quec_login_bg_agreement_cancel_dark;
  
  public static final int quec_login_bg_agreement_dark;
  
  public static final int quec_login_bg_agreement_sure = 2131233090;
  
  public static final int quec_one_click_button_background_agreement = 2131233114;
  
  public static final int quec_one_click_button_background_agreement_cancel = 2131233115;
  
  public static final int quec_one_click_button_background_agreement_dark = 2131233116;
  
  public static final int quec_one_click_button_background_login_agreement_sure = 2131233117;
  
  public static final int quec_one_click_login_bg_gradient;
  
  public static final int quec_one_click_login_bg_gradient_dark;
  
  public static final int quec_one_click_login_bg_onekeylogin = 2131233120;
  
  public static final int quec_one_click_login_btn_normal = 2131233121;
  
  public static final int quec_one_click_login_facebook = 2131233122;
  
  public static final int quec_one_click_login_google = 2131233123;
  
  public static final int quec_one_click_login_ic_back = 2131233124;
  
  public static final int quec_one_click_login_twitter = 2131233125;
  
  public static final int quec_one_click_login_umcsdk_login_btn_bg = 2131233126;
  
  public static final int umcsdk_check_image = 2131233399;
  
  public static final int umcsdk_log_bg = 2131233407;
  
  public static final int umcsdk_uncheck_image = 2131233419;
  
  public static final int umcsdk_uncheck_image_dark = 2131233420;
  
  static {
    // Assigns the six blank finals declared above, one statement each; the constant fields are not
    // touched here.
    quec_login_bg_agreement = 2131233086;
    quec_login_bg_agreement_cancel = 2131233087;
    quec_login_bg_agreement_cancel_dark = 2131233088;
    quec_login_bg_agreement_dark = 2131233089;
    quec_one_click_login_bg_gradient = 2131233118;
    quec_one_click_login_bg_gradient_dark = 2131233119;
  }
  
  /**
   * Private constructor keeps this id holder from being instantiated.
   */
  private R$drawable() {}
}
