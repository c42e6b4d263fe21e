/*
 * Int constants for four layouts; activity_quec_rn and fragment_quec_rn match the names the two
 * FrameLayout bindings inflate.
 */
package com.galrenex.business.device.panel;

public final class R$layout {
   public static final int activity_quec_rn = 2131558430;
   public static final int fragment_quec_rn = 2131558522;
   public static final int pop_quec_device_panel_layout = 2131558612;
   public static final int quec_device_panel_device_update_pop = 2131558740;

   private R$layout() {
   }
}
