/*
 * Two mipmap resource ids as int constants, in a class that cannot be instantiated.
 */
package com.galrenex.business.device.panel;

public final class R$mipmap {
   public static final int quec_device_panel_defautl_icon = 2131624066;
   public static final int quec_device_panel_loading = 2131624067;

   private R$mipmap() {
   }
}
