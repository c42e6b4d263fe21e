/*
 * Holds one drawable resource id; the private constructor blocks instances.
 */
package com.galrenex.business.device.panel;

public final class R$drawable {
   public static final int quec_shape_10dp_corners = 2131233217;

   private R$drawable() {
   }
}
