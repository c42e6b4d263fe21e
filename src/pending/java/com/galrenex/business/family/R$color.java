/*
 * Int constant identifiers for six color resources, read statically by name; the private
 * constructor keeps the class a namespace, not an object.
 */
package com.galrenex.business.family;

public final class R$color {
  public static final int quec_family_parting_line_color = 2131100492;

  public static final int quec_home_page = 2131100496;

  public static final int quec_home_page_confirm_color = 2131100497;

  public static final int quec_home_page_device_item_type = 2131100498;

  public static final int quec_home_page_popup_bg = 2131100499;

  public static final int quec_home_page_title_news_remind = 2131100501;

  private R$color() {}
}
