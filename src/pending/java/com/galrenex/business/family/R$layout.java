/*
 * Gives each layout resource a named int constant for code that inflates or sets a layout by
 * identifier. The fields are compile-time constants, so compiled callers hold inlined copies and
 * must be rebuilt to see a changed value. Names are scoped to this class, so a name also used in
 * another resource class here denotes a different number.
 */
package com.galrenex.business.family;

public final class R$layout {
  public static final int quec_family_activity_home_edit = 2131558752;

  public static final int quec_family_activity_move_device = 2131558753;

  public static final int quec_family_activity_move_group = 2131558754;

  public static final int quec_family_add_family = 2131558755;

  public static final int quec_family_add_family_item = 2131558756;

  public static final int quec_family_add_room = 2131558757;

  public static final int quec_family_change_family_name = 2131558758;

  public static final int quec_family_edit_text_pop = 2131558759;

  public static final int quec_family_family_detail = 2131558760;

  public static final int quec_family_family_manager = 2131558761;

  public static final int quec_family_family_manager_item = 2131558762;

  public static final int quec_family_family_map_location = 2131558763;

  public static final int quec_family_fragment_move_device_room_list = 2131558764;

  public static final int quec_family_home_fragment = 2131558765;

  public static final int quec_family_home_title = 2131558766;

  public static final int quec_family_home_title_add_device_popup = 2131558767;

  public static final int quec_family_layout_device_menu = 2131558768;

  public static final int quec_family_layout_more_menu = 2131558769;

  public static final int quec_family_layout_move_device_room_item = 2131558770;

  public static final int quec_family_layout_selected_device_number = 2131558771;

  /**
   * Values are not contiguous: this one skips a number after the entry above, and
   * quec_famliy_select_family_popup skips several, so no code should derive an identifier by
   * adding an offset to a neighbour.
   */
  public static final int quec_family_location_search_item2 = 2131558773;

  public static final int quec_family_member_add_activity = 2131558774;

  public static final int quec_family_member_list_item = 2131558775;

  public static final int quec_family_member_update_activity = 2131558776;

  public static final int quec_family_member_update_name_activity = 2131558777;

  public static final int quec_family_move_device_room_list_empty = 2131558778;

  /**
   * quec_family_no_data is also a name in R$mipmap and R$string, each with its own value; here it
   * identifies a layout.
   */
  public static final int quec_family_no_data = 2131558779;

  public static final int quec_family_page_device_cards_style_popup = 2131558780;

  public static final int quec_family_permission_dialog = 2131558781;

  public static final int quec_family_room_change = 2131558782;

  /**
   * quec_family_room_edit and quec_family_room_eidt_item are two different layout identifiers.
   */
  public static final int quec_family_room_edit = 2131558783;

  public static final int quec_family_room_eidt_item = 2131558784;

  public static final int quec_family_room_manager = 2131558785;

  public static final int quec_family_room_manager_item = 2131558786;

  public static final int quec_family_scene_tab_activity = 2131558787;

  public static final int quec_family_select_family_item = 2131558788;

  public static final int quec_famliy_select_family_popup = 2131558798;

  public static final int quec_home_page_select_room_item = 2131558823;

  public static final int quec_home_page_select_room_popup = 2131558824;

  /**
   * The private constructor leaves only the static constants for use.
   */
  private R$layout() {}
}
