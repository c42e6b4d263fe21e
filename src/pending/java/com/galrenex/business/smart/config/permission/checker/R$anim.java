/*
 * Int resource ids for the permission checker dialog's in and out animations.
 */
package com.galrenex.business.smart.config.permission.checker;

public final class R$anim {
  public static final int quec_smart_config_permission_checker_dialog_in = 2130772043;

  public static final int quec_smart_config_permission_checker_dialog_out = 2130772044;

  private R$anim() {}
}
