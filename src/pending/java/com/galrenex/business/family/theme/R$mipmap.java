/*
 * Holds two int constants for theme mipmap images; the class cannot be instantiated.
 */
package com.galrenex.business.family.theme;

public final class R$mipmap {
    public final static int quec_family_theme_simple2_bg = 2131624120;
    public final static int quec_family_theme_thumbnail_simple2 = 2131624121;

    private R$mipmap() {}
}
