/*
 * View ids for the permission dialog: illustration, quit, the row container, title and
 * description, plus each row's title, tip and action.
 */
package com.galrenex.business.smart.config.permission.checker;

public final class R$id {
  public static final int iv_illustration = 2131362747;

  public static final int iv_quit = 2131362772;

  public static final int ll_permission_rows = 2131362997;

  public static final int tv_desc = 2131364197;

  public static final int tv_item_action = 2131364245;

  public static final int tv_item_tip = 2131364248;

  public static final int tv_item_title = 2131364249;

  public static final int tv_title = 2131364341;

  private R$id() {}
}
