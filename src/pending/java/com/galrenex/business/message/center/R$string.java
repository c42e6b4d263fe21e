/*
 * Integer IDs for the string resources the message center shows, covering deletion, device,
 * read-marking, empty-state and refresh texts. Being compile-time constants, they are copied into
 * referencing classes, so those callers must be rebuilt if a value changes.
 */
package com.galrenex.business.message.center;

public final class R$string {
  public static final int quec_del_success = 2131821517;

  public static final int quec_device_delete = 2131821548;

  public static final int quec_device_no_device = 2131821582;

  public static final int quec_device_to_open = 2131821639;

  public static final int quec_message_all_readed = 2131822717;

  public static final int quec_message_device = 2131822719;

  public static final int quec_message_empty = 2131822720;

  public static final int quec_message_intelligent = 2131822723;

  public static final int quec_message_mark_read = 2131822725;

  public static final int quec_message_mark_success = 2131822726;

  public static final int quec_message_system = 2131822734;

  public static final int quec_message_warning_text = 2131822736;

  public static final int quec_refresh_footer_finish = 2131822895;

  public static final int quec_refresh_header_update = 2131822904;

  private R$string() {
  }
}
