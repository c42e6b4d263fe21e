/*
 * Declares int constants for this module's layout resources, one per layout name, in a holder
 * class that cannot be instantiated from outside.
 */
package com.galrenex.business.guest.mode;

public final class R$layout {
  public static final int quec_guest_mode_home_fragment = 2131558806;

  public static final int quec_guest_mode_my_fragment = 2131558807;

  public static final int quec_guest_mode_my_item = 2131558808;

  public static final int quec_guest_mode_new_guide = 2131558809;

  public static final int quec_guest_mode_smart_fragment = 2131558810;

  public static final int quec_guest_mode_smart_no_data = 2131558811;

  private R$layout() {}
}
