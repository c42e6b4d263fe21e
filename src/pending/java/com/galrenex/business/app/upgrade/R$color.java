/*
 * Holds named int constants for the upgrade module's colors, referred to by field name such as
 * R$color.white, never by their values.
 */
package com.galrenex.business.app.upgrade;

public final class R$color {
    public static final int black = 2131099753;
    public static final int colorAccent = 2131099789;
    public static final int colorPrimary = 2131099790;
    public static final int colorPrimaryDark = 2131099791;
    public static final int purple_200 = 2131100431;
    public static final int purple_500 = 2131100432;
    public static final int purple_700 = 2131100433;
    public static final int teal_200 = 2131100588;
    public static final int teal_700 = 2131100589;
    public static final int white = 2131100604;

    /**
     * The private constructor prevents instances, so the class only serves its static fields.
     */
    private R$color() {
    }
}
