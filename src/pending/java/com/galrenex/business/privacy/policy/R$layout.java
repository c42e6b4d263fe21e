/*
 * Layout resource ID constants, including the screen layout that ActivityWebViewBinding inflates.
 */
package com.galrenex.business.privacy.policy;

public final class R$layout {
  public static final int activity_web_view = 2131558432;

  public static final int quec_privacy_policy_history_popup = 2131558894;

  private R$layout() {}
}
