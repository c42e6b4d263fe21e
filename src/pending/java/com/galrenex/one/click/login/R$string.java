/*
 * Maps the login module's string names to resource ids. Six fields are compile-time constants; the
 * other fifteen are blank finals set in the static block, so only those are read through this
 * class at run time.
 */
package com.galrenex.one.click.login;

public final class R$string {
  public static final int quec_login_add;
  
  public static final int quec_login_agree;
  
  public static final int quec_login_privacy;
  
  public static final int quec_login_privacy_info_confirm = 2131822646;
  
  public static final int quec_login_privacy_info_third_agree;
  
  public static final int quec_login_privacy_info_title = 2131822648;
  
  public static final int quec_login_user_privacy;
  
  /**
   * The trailing underscore is part of the name; this field and quec_login_user_privacy are
   * separate ids, one apart.
   */
  public static final int quec_login_user_privacy_;
  
  public static final int quec_one_click_loginQuec_login_success;
  
  public static final int quec_onekey_account_password_login = 2131822786;
  
  public static final int quec_onekey_agree = 2131822787;
  
  public static final int quec_onekey_login;
  
  public static final int quec_onekey_mobile;
  
  public static final int quec_onekey_mobile_tele;
  
  public static final int quec_onekey_mobile_uni;
  
  public static final int quec_onekey_privacy;
  
  public static final int quec_other_login_type = 2131822832;
  
  public static final int quec_third_agree_mobile;
  
  public static final int quec_third_agree_tele;
  
  public static final int quec_third_agree_unio;
  
  public static final int quec_welcome = 2131823376;
  
  static {
    // Every blank final above must be assigned here exactly once; adding such a field without a
    // line here is a compile error.
    quec_login_add = 2131822580;
    quec_login_agree = 2131822581;
    quec_login_privacy = 2131822645;
    quec_login_privacy_info_third_agree = 2131822647;
    quec_login_user_privacy = 2131822674;
    quec_login_user_privacy_ = 2131822675;
    quec_one_click_loginQuec_login_success = 2131822785;
    quec_onekey_login = 2131822789;
    quec_onekey_mobile = 2131822790;
    quec_onekey_mobile_tele = 2131822791;
    quec_onekey_mobile_uni = 2131822792;
    quec_onekey_privacy = 2131822793;
    quec_third_agree_mobile = 2131823230;
    quec_third_agree_tele = 2131823231;
    quec_third_agree_unio = 2131823232;
  }
  
  /**
   * Private constructor prevents instances.
   */
  private R$string() {}
}
