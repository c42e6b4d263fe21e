/*
 * Holds one style resource id in a class that cannot be instantiated.
 */
package com.galrenex.business.device.panel;

public final class R$style {
   public static final int QuecDevicePanelDefaultStyle = 2131886460;

   private R$style() {
   }
}
