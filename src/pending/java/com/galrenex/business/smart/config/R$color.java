/*
 * Maps color resource names to integer identifiers. The 33 constants form one unbroken run from
 * 2131100535 to 2131100567, each exactly one above the previous name in alphabetical order, so a
 * value can be checked by its position: the tenth name, quec_smart_config_hint, is 2131100535 + 9
 * = 2131100544.
 */
package com.galrenex.business.smart.config;

public final class R$color {
    public static final int quec_smart_config_added = 2131100535;
    /**
     * Left and right colors for the failed-state button are separate entries, so the two sides can
     * differ.
     */
    public static final int quec_smart_config_btn_failed_left = 2131100536;
    public static final int quec_smart_config_btn_failed_right = 2131100537;
    public static final int quec_smart_config_btn_normal = 2131100538;
    public static final int quec_smart_config_color_left_config_bg = 2131100539;
    public static final int quec_smart_config_color_search_note = 2131100540;
    public static final int quec_smart_config_cut_line = 2131100541;
    public static final int quec_smart_config_error = 2131100542;
    public static final int quec_smart_config_fail_tip = 2131100543;
    public static final int quec_smart_config_hint = 2131100544;
    public static final int quec_smart_config_item_bg = 2131100545;
    public static final int quec_smart_config_not_find_wifi_hint = 2131100546;
    /**
     * Progress and track colors for the pairing bar; the five pairing_step entries that follow
     * give distinct values for doing, done, pending dot, text and pending text.
     */
    public static final int quec_smart_config_pairing_bar_progress = 2131100547;
    public static final int quec_smart_config_pairing_bar_track = 2131100548;
    public static final int quec_smart_config_pairing_step_doing = 2131100549;
    public static final int quec_smart_config_pairing_step_done = 2131100550;
    public static final int quec_smart_config_pairing_step_pending_dot = 2131100551;
    public static final int quec_smart_config_pairing_step_text = 2131100552;
    public static final int quec_smart_config_pairing_step_text_pending = 2131100553;
    public static final int quec_smart_config_pairing_wifi_tip_bg = 2131100554;
    public static final int quec_smart_config_progress_bg_color = 2131100555;
    public static final int quec_smart_config_progress_text_color = 2131100556;
    public static final int quec_smart_config_search_activity_bg = 2131100557;
    public static final int quec_smart_config_upload_bg = 2131100558;
    public static final int quec_smart_config_verify_item_bg = 2131100559;
    public static final int quec_smart_config_verify_item_stroke = 2131100560;
    public static final int quec_smart_config_verify_result_bg = 2131100561;
    /**
     * Four colors for the Wi-Fi hint dialog, covering its background, button, button background
     * and divider.
     */
    public static final int quec_smart_config_wifi_hint_dialog_bg = 2131100562;
    public static final int quec_smart_config_wifi_hint_dialog_btn = 2131100563;
    public static final int quec_smart_config_wifi_hint_dialog_btn_bg = 2131100564;
    public static final int quec_smart_config_wifi_hint_dialog_divider = 2131100565;
    public static final int quec_smart_config_wifi_input_bg = 2131100566;
    public static final int quec_smart_config_wifi_input_title = 2131100567;

    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private R$color() {
    }
}
