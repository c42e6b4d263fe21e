/*
 * Holds integer view identifiers as static fields of a class with a private constructor. Fields
 * set inline are compile-time constants that are copied into the classes that read them. The rest
 * are blank finals that get their values in the static block when the class is initialized.
 */
package com.galrenex.business.scene.device.list;

public final class R$id {
  public static final int cl_device_name=0x7f0a0147;

  public static final int cl_search_empty=0x7f0a015f;

  public static final int checkbox;

  public static final int deviceListEmpty;

  public static final int device_error_view;

  public static final int img_device_icon;

  public static final int iv_device_status;

  public static final int iv_search_empty_icon;

  public static final int lav_ai=0x7f0a042a;

  public static final int srl_device_list;

  public static final int swipeRecyclerView;

  public static final int tv_device_name;

  public static final int tv_device_status;

  public static final int tv_room_name=0x7f0a09cf;

  public static final int tv_search_empty_tip;

  public static final int tv_share;

  public static final int view_holder;

  public static final int view_holder_search;

  static {
    // These assignments run once during class initialization, so code that reads these ids sees
    // the values below rather than a copy made at compile time.
    checkbox = 0x7f0a0122;
    deviceListEmpty = 0x7f0a01a8;
    device_error_view = 0x7f0a01a9;
    img_device_icon = 0x7f0a02fa;
    iv_device_status = 0x7f0a03a8;
    iv_search_empty_icon = 0x7f0a03e0;
    srl_device_list = 0x7f0a0800;
    swipeRecyclerView = 0x7f0a0822;
    tv_device_name = 0x7f0a0969;
    tv_device_status = 0x7f0a096d;
    tv_search_empty_tip = 0x7f0a09d2;
    tv_share = 0x7f0a09d7;
    view_holder = 0x7f0a0a6d;
    view_holder_search = 0x7f0a0a6e;
  }

  private R$id() {
  }
}
