/*
 * Assigns each drawable resource an int id under the prefix 0x7f08, which is package byte 0x7f and
 * type byte 0x08, with the entry index in the low 16 bits. Callers read a field and pass the id to
 * the platform, which loads the matching Drawable for the current configuration; the class itself
 * keeps no state. The fields are sorted both by name and by id, but the indices are far from
 * dense. Every drawable must therefore be reached through its own field, never through arithmetic
 * on another id.
 */
package com.didichuxing.doraemonkit;

public final class R$drawable {
  /**
   * The first index listed is 0xcc (204), not 0. The lowest drawable id in this class is therefore
   * 0x7f0800cc, not the type base 0x7f080000.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0800cc;

  public static final int abc_action_bar_item_background_material = 0x7f0800cd;

  public static final int abc_btn_borderless_material = 0x7f0800ce;

  public static final int abc_btn_check_material = 0x7f0800cf;

  public static final int abc_btn_check_material_anim = 0x7f0800d0;

  /**
   * This field and the next differ by one in the id, 0xd1 then 0xd2, even though their name
   * suffixes 000 and 015 differ by 15. The number in a name is just part of the name and tells
   * nothing about the id.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0800d1;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0800d2;

  public static final int abc_btn_colored_material = 0x7f0800d3;

  public static final int abc_btn_default_mtrl_shape = 0x7f0800d4;

  public static final int abc_btn_radio_material = 0x7f0800d5;

  public static final int abc_btn_radio_material_anim = 0x7f0800d6;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0800d7;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0800d8;

  /**
   * Likewise 0xd9 and 0xda for the suffixes 00001 and 00012: consecutive ids, unrelated to the
   * digits in the names.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f0800d9;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f0800da;

  public static final int abc_cab_background_internal_bg = 0x7f0800db;

  public static final int abc_cab_background_top_material = 0x7f0800dc;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f0800dd;

  public static final int abc_control_background_material = 0x7f0800de;

  public static final int abc_dialog_material_background = 0x7f0800df;

  public static final int abc_edit_text_material = 0x7f0800e0;

  public static final int abc_ic_ab_back_material = 0x7f0800e1;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f0800e2;

  public static final int abc_ic_clear_material = 0x7f0800e3;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f0800e4;

  public static final int abc_ic_go_search_api_material = 0x7f0800e5;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0800e6;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f0800e7;

  public static final int abc_ic_menu_overflow_material = 0x7f0800e8;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0800e9;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0800ea;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f0800eb;

  public static final int abc_ic_search_api_material = 0x7f0800ec;

  public static final int abc_ic_voice_search_api_material = 0x7f0800ed;

  public static final int abc_item_background_holo_dark = 0x7f0800ee;

  public static final int abc_item_background_holo_light = 0x7f0800ef;

  public static final int abc_list_divider_material = 0x7f0800f0;

  public static final int abc_list_divider_mtrl_alpha = 0x7f0800f1;

  public static final int abc_list_focused_holo = 0x7f0800f2;

  public static final int abc_list_longpressed_holo = 0x7f0800f3;

  public static final int abc_list_pressed_holo_dark = 0x7f0800f4;

  public static final int abc_list_pressed_holo_light = 0x7f0800f5;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f0800f6;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f0800f7;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f0800f8;

  public static final int abc_list_selector_disabled_holo_light = 0x7f0800f9;

  public static final int abc_list_selector_holo_dark = 0x7f0800fa;

  public static final int abc_list_selector_holo_light = 0x7f0800fb;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800fc;

  public static final int abc_popup_background_mtrl_mult = 0x7f0800fd;

  public static final int abc_ratingbar_indicator_material = 0x7f0800fe;

  public static final int abc_ratingbar_material = 0x7f0800ff;

  public static final int abc_ratingbar_small_material = 0x7f080100;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080101;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080102;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080103;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080104;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080105;

  public static final int abc_seekbar_thumb_material = 0x7f080106;

  public static final int abc_seekbar_tick_mark_material = 0x7f080107;

  public static final int abc_seekbar_track_material = 0x7f080108;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080109;

  public static final int abc_spinner_textfield_background_material = 0x7f08010a;

  public static final int abc_star_black_48dp = 0x7f08010b;

  public static final int abc_star_half_black_48dp = 0x7f08010c;

  public static final int abc_switch_thumb_material = 0x7f08010d;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08010e;

  public static final int abc_tab_indicator_material = 0x7f08010f;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080110;

  public static final int abc_text_cursor_material = 0x7f080111;

  public static final int abc_text_select_handle_left_mtrl = 0x7f080112;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f080113;

  public static final int abc_text_select_handle_right_mtrl = 0x7f080114;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080115;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080116;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080117;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080118;

  public static final int abc_textfield_search_material = 0x7f080119;

  /**
   * This is the last abc_ entry, at 0x11a (282). The next field jumps to 0x287 (647), 365 indices
   * higher, so the abc_ run cannot be extended by counting upward.
   */
  public static final int abc_vector_test = 0x7f08011a;

  public static final int autofill_inline_suggestion_chip_background = 0x7f080287;

  public static final int avd_hide_password = 0x7f08028e;

  public static final int avd_show_password = 0x7f08028f;

  public static final int btn_checkbox_checked_mtrl = 0x7f0802a6;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0802a7;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0802a8;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802a9;

  public static final int btn_radio_off_mtrl = 0x7f0802aa;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802ab;

  public static final int btn_radio_on_mtrl = 0x7f0802ac;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0802ad;

  /**
   * This id is separate from quec_basic_ui_button_background_default further down, which is 0x873
   * (2163) against 0x2b6 (694) here. A layout or class that names one loads only that drawable, so
   * editing one resource does not change screens that use the other.
   */
  public static final int button_background_default = 0x7f0802b6;

  /**
   * code_text_active_background and code_text_default_background, at 0x2c6 and 0x2c7, have
   * quec_basic_ui_ namesakes at 0x876 and 0x877. Those are again different resources.
   */
  public static final int code_text_active_background = 0x7f0802c6;

  public static final int code_text_default_background = 0x7f0802c7;

  /**
   * The 19 fields from common_full_open_on_phone at 0x2c8 (712) to 0x2da (730) form one unbroken
   * run. Each visual state, such as focused, normal or disabled, has its own id, so a caller
   * selects the variant by choosing the field.
   */
  public static final int common_full_open_on_phone = 0x7f0802c8;

  public static final int common_google_signin_btn_icon_dark = 0x7f0802c9;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0802ca;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0802cb;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0802cc;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0802cd;

  public static final int common_google_signin_btn_icon_light = 0x7f0802ce;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0802cf;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0802d0;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0802d1;

  public static final int common_google_signin_btn_text_dark = 0x7f0802d2;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0802d3;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f0802d4;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0802d5;

  public static final int common_google_signin_btn_text_disabled = 0x7f0802d6;

  public static final int common_google_signin_btn_text_light = 0x7f0802d7;

  public static final int common_google_signin_btn_text_light_focused = 0x7f0802d8;

  public static final int common_google_signin_btn_text_light_normal = 0x7f0802d9;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0802da;

  /**
   * The index jumps from 0x2da (730) to 0x384 (900) where the design_ entries begin.
   */
  public static final int design_fab_background = 0x7f080384;

  public static final int design_ic_visibility = 0x7f080385;

  public static final int design_ic_visibility_off = 0x7f080386;

  public static final int design_password_eye = 0x7f080387;

  public static final int design_snackbar_background = 0x7f080388;

  public static final int googleg_disabled_color_18 = 0x7f0803f6;

  public static final int googleg_standard_color_18 = 0x7f0803f7;

  /**
   * The ic_ fields run without a break from 0x65d (1629) to 0x667, eleven ids in all.
   */
  public static final int ic_clock_black_24dp = 0x7f08065d;

  public static final int ic_keyboard_black_24dp = 0x7f08065e;

  public static final int ic_launcher_background = 0x7f08065f;

  public static final int ic_launcher_foreground = 0x7f080660;

  public static final int ic_m3_chip_check = 0x7f080661;

  public static final int ic_m3_chip_checked_circle = 0x7f080662;

  public static final int ic_m3_chip_close = 0x7f080663;

  public static final int ic_mtrl_checked_circle = 0x7f080664;

  public static final int ic_mtrl_chip_checked_black = 0x7f080665;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080666;

  public static final int ic_mtrl_chip_close_circle = 0x7f080667;

  /**
   * login_button_background at 0x717 (1815) and quec_basic_ui_login_button_background at 0x880
   * (2176) are separate ids. The same holds for the password_toggle_ trio at 0x7f6 to 0x7f8 and
   * its quec_basic_ui_ copies at 0x881 to 0x883.
   */
  public static final int login_button_background = 0x7f080717;

  public static final int m3_appbar_background = 0x7f08071a;

  public static final int m3_popupmenu_background_overlay = 0x7f08071b;

  public static final int m3_radiobutton_ripple = 0x7f08071c;

  public static final int m3_selection_control_ripple = 0x7f08071d;

  public static final int m3_tabs_background = 0x7f08071e;

  public static final int m3_tabs_line_indicator = 0x7f08071f;

  public static final int m3_tabs_rounded_line_indicator = 0x7f080720;

  public static final int m3_tabs_transparent_background = 0x7f080721;

  /**
   * After m3_tabs_transparent_background at 0x721, the index resumes at 0x726. The four indices
   * 0x722 to 0x725 belong to no field in this class.
   */
  public static final int material_cursor_drawable = 0x7f080726;

  public static final int material_ic_calendar_black_24dp = 0x7f080727;

  public static final int material_ic_clear_black_24dp = 0x7f080728;

  public static final int material_ic_edit_black_24dp = 0x7f080729;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08072a;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08072b;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08072c;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08072d;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08072e;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08072f;

  public static final int mtrl_dialog_background = 0x7f080734;

  public static final int mtrl_dropdown_arrow = 0x7f080735;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080736;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080737;

  public static final int mtrl_ic_cancel = 0x7f080738;

  public static final int mtrl_ic_error = 0x7f080739;

  public static final int mtrl_navigation_bar_item_background = 0x7f08073a;

  /**
   * mtrl_popupmenu_background (0x73b), mtrl_popupmenu_background_overlay (0x73c) and
   * m3_popupmenu_background_overlay (0x71b) are three separate drawables. Swapping one field for
   * another changes which resource is loaded, even though the names are close.
   */
  public static final int mtrl_popupmenu_background = 0x7f08073b;

  public static final int mtrl_popupmenu_background_overlay = 0x7f08073c;

  public static final int mtrl_tabs_default_indicator = 0x7f08073d;

  public static final int navigation_empty_icon = 0x7f0807b8;

  public static final int notification_action_background = 0x7f0807c1;

  public static final int notification_bg = 0x7f0807c2;

  public static final int notification_bg_low = 0x7f0807c3;

  public static final int notification_bg_low_normal = 0x7f0807c4;

  public static final int notification_bg_low_pressed = 0x7f0807c5;

  public static final int notification_bg_normal = 0x7f0807c6;

  public static final int notification_bg_normal_pressed = 0x7f0807c7;

  /**
   * notification_icon_background is 0x7c8 and the next field is 0x7ca, so neighbouring fields can
   * be two indices apart; no field here holds 0x7c9.
   */
  public static final int notification_icon_background = 0x7f0807c8;

  public static final int notification_template_icon_bg = 0x7f0807ca;

  public static final int notification_template_icon_low_bg = 0x7f0807cb;

  public static final int notification_tile_bg = 0x7f0807cc;

  public static final int notify_panel_notification_icon_bg = 0x7f0807cd;

  public static final int password_toggle_hide = 0x7f0807f6;

  public static final int password_toggle_selector = 0x7f0807f7;

  public static final int password_toggle_show = 0x7f0807f8;

  /**
   * The six permissionx_ ids, 0x7fc to 0x801, are consecutive. They cross from 0x7ff to 0x800 with
   * no break, because the entry index is a 16-bit field and not a single byte.
   */
  public static final int permissionx_default_dialog_bg = 0x7f0807fc;

  public static final int permissionx_ic_alert = 0x7f0807fd;

  public static final int permissionx_ic_install = 0x7f0807fe;

  public static final int permissionx_ic_location = 0x7f0807ff;

  public static final int permissionx_ic_setting = 0x7f080800;

  public static final int permissionx_ic_storage = 0x7f080801;

  public static final int ps_album_bg = 0x7f08080e;

  public static final int ps_anim_progress = 0x7f08080f;

  public static final int ps_audio_placeholder = 0x7f080810;

  public static final int ps_btn_left_bottom_selector = 0x7f080811;

  public static final int ps_btn_left_normal = 0x7f080812;

  public static final int ps_btn_left_select = 0x7f080813;

  public static final int ps_btn_right_bottom_selector = 0x7f080814;

  public static final int ps_btn_right_normal = 0x7f080815;

  public static final int ps_btn_right_select = 0x7f080816;

  public static final int ps_btn_selector = 0x7f080817;

  public static final int ps_cancel_default_bg = 0x7f080818;

  public static final int ps_checkbox_selector = 0x7f080819;

  public static final int ps_default_num_oval_normal = 0x7f08081a;

  public static final int ps_default_num_oval_selected = 0x7f08081b;

  public static final int ps_default_num_selector = 0x7f08081c;

  public static final int ps_dialog_loading_bg = 0x7f08081d;

  public static final int ps_dialog_shadow = 0x7f08081e;

  public static final int ps_gif_tag = 0x7f08081f;

  public static final int ps_ic_audio = 0x7f080820;

  public static final int ps_ic_audio_placeholder = 0x7f080821;

  public static final int ps_ic_audio_play = 0x7f080822;

  public static final int ps_ic_audio_play_cover = 0x7f080823;

  public static final int ps_ic_audio_stop = 0x7f080824;

  public static final int ps_ic_back = 0x7f080825;

  public static final int ps_ic_black_back = 0x7f080826;

  public static final int ps_ic_camera = 0x7f080827;

  public static final int ps_ic_default_arrow = 0x7f080828;

  public static final int ps_ic_delete = 0x7f080829;

  public static final int ps_ic_editor = 0x7f08082a;

  public static final int ps_ic_fast_play = 0x7f08082b;

  public static final int ps_ic_grey_arrow = 0x7f08082c;

  public static final int ps_ic_no_data = 0x7f08082d;

  public static final int ps_ic_normal = 0x7f08082e;

  public static final int ps_ic_normal_back = 0x7f08082f;

  public static final int ps_ic_placeholder = 0x7f080830;

  public static final int ps_ic_preview_selected = 0x7f080831;

  public static final int ps_ic_progress = 0x7f080832;

  public static final int ps_ic_seek_bar_thumb = 0x7f080833;

  public static final int ps_ic_selected = 0x7f080834;

  public static final int ps_ic_shadow_bg = 0x7f080835;

  public static final int ps_ic_slow_audio = 0x7f080836;

  public static final int ps_ic_trans_1px = 0x7f080837;

  public static final int ps_ic_video = 0x7f080838;

  public static final int ps_ic_video_play = 0x7f080839;

  public static final int ps_image_placeholder = 0x7f08083a;

  public static final int ps_item_select_bg = 0x7f08083b;

  public static final int ps_layer_progress = 0x7f08083c;

  public static final int ps_num_oval = 0x7f08083d;

  public static final int ps_orange_oval = 0x7f08083e;

  public static final int ps_original_checkbox = 0x7f08083f;

  public static final int ps_original_wechat_normal = 0x7f080840;

  public static final int ps_original_wechat_selected = 0x7f080841;

  public static final int ps_preview_checkbox_selector = 0x7f080842;

  public static final int ps_preview_gallery_bg = 0x7f080843;

  public static final int ps_preview_gallery_frame = 0x7f080844;

  public static final int ps_seek_bar_thumb_normal = 0x7f080845;

  public static final int ps_seek_bar_thumb_pressed = 0x7f080846;

  public static final int ps_select_complete_bg = 0x7f080847;

  public static final int ps_select_complete_normal_bg = 0x7f080848;

  /**
   * ps_select_complete_normal_bg at 0x848 ends the unbroken ps_ run that starts at ps_album_bg,
   * 0x80e (2062). This field then takes 0x84a, which leaves 0x849 without a field, and
   * ps_view_press follows at 0x84b (2123).
   */
  public static final int ps_view_normal = 0x7f08084a;

  public static final int ps_view_press = 0x7f08084b;

  /**
   * The quec_basic_ui_ ids span 0x873 (2163) to 0x886 (2182) with several breaks, for example
   * 0x875 between the cancel shape and the active code background, and 0x879 to 0x87b before the
   * device name popup.
   */
  public static final int quec_basic_ui_button_background_default = 0x7f080873;

  public static final int quec_basic_ui_cancel_btn_shape = 0x7f080874;

  public static final int quec_basic_ui_code_text_active_background = 0x7f080876;

  public static final int quec_basic_ui_code_text_default_background = 0x7f080877;

  public static final int quec_basic_ui_confirm_btn_shape = 0x7f080878;

  public static final int quec_basic_ui_device_name_popup = 0x7f08087c;

  public static final int quec_basic_ui_edit_shape = 0x7f08087d;

  public static final int quec_basic_ui_free_dialog_bg = 0x7f08087e;

  public static final int quec_basic_ui_login_button_background = 0x7f080880;

  public static final int quec_basic_ui_password_toggle_hide = 0x7f080881;

  public static final int quec_basic_ui_password_toggle_selector = 0x7f080882;

  public static final int quec_basic_ui_password_toggle_show = 0x7f080883;

  public static final int quec_basic_ui_solid_shape_bottom_line = 0x7f080886;

  public static final int redbox_top_border_background = 0x7f080a1a;

  public static final int selector_pickerview_btn = 0x7f080a3a;

  public static final int solid_shape_bottom_line = 0x7f080a4f;

  /**
   * Because these are compile-time constants, they may appear as case labels in a switch over a
   * drawable id, and a repeated value would make such a switch fail to compile. The values shown
   * rise strictly, so no two fields share one.
   */
  public static final int test_custom_background = 0x7f080a6b;

  public static final int test_level_drawable = 0x7f080a6c;

  public static final int toast_frame = 0x7f080a6d;

  public static final int tooltip_frame_dark = 0x7f080a71;

  /**
   * The highest index here is 0xa72 (2674), well under the 16-bit limit of 0xffff. Every field
   * therefore keeps the type byte 0x08 in its id.
   */
  public static final int tooltip_frame_light = 0x7f080a72;

  /**
   * Private, so other classes cannot create an instance; the class only carries constants.
   */
  private R$drawable() {
  }
}
