/*
 * Holds int constants naming the three theme layouts; as static final literals, their values are
 * inlined wherever they are read.
 */
package com.galrenex.business.family.theme;

public final class R$layout {
    public final static int quec_family_theme_activity_theme_settings = 2131558789;
    public final static int quec_family_theme_item_theme_title = 2131558790;
    public final static int quec_family_theme_item_theme_value = 2131558791;

    private R$layout() {}
}
