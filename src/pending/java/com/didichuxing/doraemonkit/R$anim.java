/*
 * Gives each animation resource a fixed int id, so other code names an animation through a field
 * and the platform resolves that id to the animation resource at runtime. Android resource ids
 * take the form 0xPPTTEEEE. Every value here starts with 0x7f01, which is package byte 0x7f and
 * type byte 0x01, and the low 16 bits are the entry index. The fields are listed in ascending id
 * order and the class holds no state, so reading a field is the whole interaction.
 */
package com.didichuxing.doraemonkit;

public final class R$anim {
  /**
   * Entry index 0 of type 0x01. Each field is a static final int set from a literal, so javac
   * copies the value into every class that reads it. If a value changes here, classes compiled
   * against the old value keep the old number until they are rebuilt.
   */
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  /**
   * The index jumps from 0x0b to 0x10 at this field, so the ids in this class do not form a dense
   * run. Look up each animation by its own field, never by adding an offset to another id.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010010;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010011;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010012;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010013;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010014;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010015;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010016;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010017;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010018;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010019;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001a;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001b;

  public static final int catalyst_fade_in = 0x7f01001c;

  public static final int catalyst_fade_out = 0x7f01001d;

  public static final int catalyst_push_up_in = 0x7f01001e;

  public static final int catalyst_push_up_out = 0x7f01001f;

  public static final int catalyst_slide_down = 0x7f010020;

  public static final int catalyst_slide_up = 0x7f010021;

  public static final int design_bottom_sheet_slide_in = 0x7f010022;

  public static final int design_bottom_sheet_slide_out = 0x7f010023;

  public static final int design_snackbar_in = 0x7f010024;

  public static final int design_snackbar_out = 0x7f010025;

  /**
   * The index rises from 0x25 (37) on design_snackbar_out to 0x2c (44) here, but the names stay in
   * alphabetical order. Sorting these fields by name or by id therefore gives the same order even
   * where the ids skip.
   */
  public static final int fragment_fast_out_extra_slow_in = 0x7f01002c;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f01002d;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f01002e;

  public static final int mtrl_card_lowers_interpolator = 0x7f01002f;

  public static final int pickerview_dialog_scale_in = 0x7f010030;

  public static final int pickerview_dialog_scale_out = 0x7f010031;

  public static final int pickerview_slide_in_bottom = 0x7f010032;

  public static final int pickerview_slide_out_bottom = 0x7f010033;

  public static final int ps_anim_album_dismiss = 0x7f010034;

  public static final int ps_anim_album_show = 0x7f010035;

  public static final int ps_anim_alpha_enter = 0x7f010036;

  public static final int ps_anim_alpha_exit = 0x7f010037;

  public static final int ps_anim_anticipate_interpolator = 0x7f010038;

  public static final int ps_anim_down_out = 0x7f010039;

  public static final int ps_anim_enter = 0x7f01003a;

  public static final int ps_anim_exit = 0x7f01003b;

  public static final int ps_anim_fade_in = 0x7f01003c;

  public static final int ps_anim_fade_out = 0x7f01003d;

  public static final int ps_anim_fall_enter = 0x7f01003e;

  public static final int ps_anim_layout_fall_enter = 0x7f01003f;

  public static final int ps_anim_modal_in = 0x7f010040;

  public static final int ps_anim_modal_out = 0x7f010041;

  public static final int ps_anim_overshoot_interpolator = 0x7f010042;

  public static final int ps_anim_up_in = 0x7f010043;

  /**
   * Private, so other classes cannot create an instance; the class only carries constants.
   */
  private R$anim() {
  }
}
