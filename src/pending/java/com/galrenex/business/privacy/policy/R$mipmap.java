/*
 * Mipmap image resource ID constants, held as compile-time values in a class whose private
 * constructor prevents instantiation.
 */
package com.galrenex.business.privacy.policy;

public final class R$mipmap {
  public static final int quec_main_ic_back = 2131624206;

  public static final int quec_main_ic_download = 2131624207;

  public static final int quec_privacy_policy_download = 2131624274;

  public static final int quec_privacy_policy_download_dark = 2131624275;

  private R$mipmap() {}
}
