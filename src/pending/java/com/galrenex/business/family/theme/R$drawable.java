/*
 * Declares one compile-time int constant per drawable name for the family theme module; the
 * private constructor keeps the class from being instantiated.
 */
package com.galrenex.business.family.theme;

public final class R$drawable {
    public final static int quec_family_theme_btn_bg = 2131233013;
    public final static int quec_family_theme_checkbox_selector = 2131233014;
    public final static int quec_family_theme_checked = 2131233015;
    public final static int quec_family_theme_thumbnail_weather = 2131233016;
    public final static int quec_family_theme_uncheck = 2131233017;

    private R$drawable() {}
}
