/*
 * Holds one int constant per layout name, all set at declaration, so each is inlined into readers
 * at compile time. Values rise by one down the list, so each name has its own value.
 */
package com.galrenex.business.ota.upgrade;

public final class R$layout {
  public static final int quec_ota_upgrade_activity_auto_upgrade = 2131558859;
  
  public static final int quec_ota_upgrade_activity_single_upgrade = 2131558860;
  
  public static final int quec_ota_upgrade_activity_single_version = 2131558861;
  
  public static final int quec_ota_upgrade_activity_wait_upgrade_device_list = 2131558862;
  
  public static final int quec_ota_upgrade_bottom_dialog = 2131558863;
  
  public static final int quec_ota_upgrade_item_add_auto_upgrade_device = 2131558864;
  
  public static final int quec_ota_upgrade_item_auto_upgrade_device = 2131558865;
  
  public static final int quec_ota_upgrade_item_upgrade_device = 2131558866;
  
  private R$layout() {}
}
