/*
 * Holds two int constants named for styles; the private constructor blocks instances.
 */
package com.galrenex.business.ota.upgrade;

public final class R$style {
  public static final int quec_ota_upgrade_BottomAnim = 2131887304;
  
  public static final int quec_ota_upgrade_BottomDialog = 2131887305;
  
  private R$style() {}
}
