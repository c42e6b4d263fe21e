/*
 * Integer view-ID constants used by the two binding classes. Each binding looks up its child views
 * with these values, which must match the IDs compiled into the layouts.
 */
package com.galrenex.business.privacy.policy;

public final class R$id {
  public static final int fl_loading = 2131362418;

  public static final int ivBack = 2131362609;

  public static final int ivRight = 2131362675;

  public static final int ll_title = 2131363015;

  public static final int quecEv = 2131363534;

  public static final int tvRight = 2131364091;

  public static final int tvTitle = 2131364124;

  public static final int tv_sure = 2131364323;

  public static final int tv_title = 2131364341;

  public static final int webView = 2131364502;

  public static final int wheel_view = 2131364541;

  /**
   * The private constructor keeps this constants holder from being instantiated.
   */
  private R$id() {}
}
