/*
 * Holds integer color resource identifiers as static fields, with a private constructor so no
 * instance is made. Every field is a compile-time constant, which Java copies into each class that
 * reads it, so a changed value reaches readers only when they are recompiled.
 */
package com.galrenex.business.scene.device.list;

public final class R$color {
  public static final int quec_device_list_del=0x7f06033f;

  public static final int quec_device_list_edit=0x7f060340;

  public static final int quec_device_list_offline=0x7f060341;

  public static final int quec_device_list_online=0x7f060342;

  public static final int quec_device_list_quick=0x7f060343;

  public static final int quec_device_list_share=0x7f060345;

  public static final int quec_device_list_update=0x7f060346;

  public static final int quec_guide_text=0x7f06034e;

  public static final int quec_home_list_bg=0x7f06034f;

  public static final int quec_home_page_tab_list_btn_color=0x7f060354;

  public static final int quec_list_lowpower_color=0x7f060356;

  public static final int quec_list_online_status_color=0x7f060357;

  private R$color() {
  }
}
