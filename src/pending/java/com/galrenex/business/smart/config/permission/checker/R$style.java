/*
 * Style ids for the permission checker's bottom dialog and its bottom animation.
 */
package com.galrenex.business.smart.config.permission.checker;

public final class R$style {
  public static final int quec_smart_config_permission_checker_BottomAnim = 2131887318;

  public static final int quec_smart_config_permission_checker_BottomDialog = 2131887319;

  private R$style() {}
}
