/*
 * String resource ID constants, kept in a class that cannot be instantiated.
 */
package com.galrenex.business.privacy.policy;

public final class R$string {
  public static final int quec_permission_need_agree_use = 2131822877;

  public static final int quec_privacy_policy_look_history = 2131822886;

  public static final int quec_tickling = 2131823236;

  private R$string() {}
}
