/*
 * Layout ids for the permission checker dialog and for its single permission row.
 */
package com.galrenex.business.smart.config.permission.checker;

public final class R$layout {
  public static final int quec_smart_config_permission_checker_dialog_permission = 2131558969;

  public static final int quec_smart_config_permission_checker_item_permission_row = 2131558970;

  private R$layout() {}
}
