/*
 * Holds three layout resource identifiers; one is a compile-time constant and the other two are
 * assigned in the static block.
 */
package com.galrenex.business.scene.device.list;

public final class R$layout {
  public static final int quec_scene_device_list_empty=0x7f0d01f8;

  public static final int quec_scene_device_list_fragment;

  public static final int quec_scene_device_list_grid_item;

  static {
    quec_scene_device_list_fragment = 0x7f0d01f9;
    quec_scene_device_list_grid_item = 0x7f0d01fa;
  }

  private R$layout() {
  }
}
