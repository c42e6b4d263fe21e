/*
 * Holds compile-time int constants for the theme screen's string names; the private constructor
 * stops the class from being instantiated.
 */
package com.galrenex.business.family.theme;

public final class R$string {
    public final static int quec_family_theme_change = 2131822358;
    public final static int quec_family_theme_settings_title = 2131822360;
    public final static int quec_family_theme_type_simple = 2131822361;
    public final static int quec_family_theme_type_weather = 2131822362;

    private R$string() {}
}
