/*
 * Integer layout identifiers; quec_main_activity_main and quec_main_dialog_agreement match the
 * layouts the two binding classes inflate.
 */
package com.galrenex.business.quecMain;

public final class R$layout {
  public static final int activity_awaken = 2131558428;

  public static final int activity_rn_test = 2131558431;

  public static final int quec_main_activity_main = 2131558842;

  public static final int quec_main_dialog_agreement = 2131558843;

  public static final int quec_main_layout_tab_item = 2131558844;

  private R$layout() {
  }
}
