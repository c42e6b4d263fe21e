/*
 * Holds named int constants for the styles and themes the upgrade module can refer to, including
 * dialog, tab-layout text and translucent themes.
 */
package com.galrenex.business.app.upgrade;

public final class R$style {
    public static final int AppTheme = 2131886094;
    public static final int AppTheme_Base = 2131886095;
    public static final int Dialog = 2131886366;
    public static final int MyDialog = 2131886431;
    public static final int MyTabLayoutTextAppearance = 2131886432;
    public static final int MyTabLayoutTextAppearance2 = 2131886433;
    public static final int Theme_QuecNetWork = 2131886790;
    public static final int TranslucentTheme = 2131886895;
    public static final int alertView2 = 2131887252;
    public static final int floatwindow = 2131887264;

    /**
     * The private constructor blocks instances; the fields are meant to be read statically by
     * name.
     */
    private R$style() {
    }
}
