/*
 * Maps drawable resource names to the integer identifiers that Android drawable lookups and image
 * views accept. Each field is a static final int constant, so Java copies the number into any
 * class that reads it, and a changed value reaches that class only after it is recompiled. Values
 * rise as the names go in character-code order, but with gaps, so never compute one identifier
 * from a neighbouring one.
 */
package com.galrenex.business.personal.center;

public final class R$drawable {
    /**
     * The logo entries facebook_logo, google_logo and twitter_logo have no quec_ prefix, unlike
     * the rest, and must be referenced by exactly these names.
     */
    public static final int facebook_logo = 2131231729;
    public static final int google_logo = 2131231733;
    public static final int quec_edittext_cursor = 2131232972;
    public static final int quec_login_clear = 2131233101;
    public static final int quec_personal_center_account_bg = 2131233136;
    public static final int quec_personal_center_account_bg_white = 2131233137;
    public static final int quec_personal_center_alexa = 2131233138;
    public static final int quec_personal_center_button_bg = 2131233139;
    public static final int quec_personal_center_button_bg_device_num = 2131233140;
    /**
     * The plain, device_num and on button backgrounds are separate resources with consecutive
     * identifiers, 2131233139 through 2131233141, so choosing among them is the caller's job.
     */
    public static final int quec_personal_center_button_bg_on = 2131233141;
    public static final int quec_personal_center_card_bottom = 2131233142;
    public static final int quec_personal_center_card_middle = 2131233143;
    public static final int quec_personal_center_card_top = 2131233144;
    public static final int quec_personal_center_dialog_bg = 2131233145;
    public static final int quec_personal_center_electronic_fence_dark = 2131233146;
    public static final int quec_personal_center_family_button = 2131233147;
    public static final int quec_personal_center_feedback_bg = 2131233148;
    public static final int quec_personal_center_get_code = 2131233149;
    public static final int quec_personal_center_google_assistant = 2131233150;
    public static final int quec_personal_center_head_bg = 2131233151;
    /**
     * The _dark head background is its own identifier, one above the plain head_bg at 2131233151;
     * nothing here switches between them by theme.
     */
    public static final int quec_personal_center_head_bg_dark = 2131233152;
    public static final int quec_personal_center_head_bg_my = 2131233153;
    public static final int quec_personal_center_head_bg_select = 2131233154;
    public static final int quec_personal_center_head_white_bg = 2131233155;
    public static final int quec_personal_center_ic_about = 2131233156;
    public static final int quec_personal_center_ic_device_manager = 2131233157;
    public static final int quec_personal_center_ic_feedback = 2131233158;
    public static final int quec_personal_center_ic_help_doc = 2131233159;
    public static final int quec_personal_center_ic_message_center = 2131233160;
    public static final int quec_personal_center_ic_setting = 2131233161;
    public static final int quec_personal_center_next_blue = 2131233162;
    public static final int quec_personal_center_next_gray = 2131233163;
    public static final int quec_personal_center_quit_text_bg = 2131233164;
    public static final int quec_personal_center_refresh = 2131233165;
    public static final int quec_personal_center_right_arrow = 2131233166;
    public static final int quec_personal_center_selector_switch_btn = 2131233167;
    public static final int quec_personal_center_setting_bg = 2131233168;
    public static final int quec_personal_center_store_query_dark = 2131233169;
    public static final int twitter_logo = 2131233397;

    /**
     * The private constructor stops the class from being instantiated; only its static fields are
     * meant to be used.
     */
    private R$drawable() {
    }
}
