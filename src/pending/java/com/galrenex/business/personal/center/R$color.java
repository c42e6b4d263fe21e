/*
 * Holds two color resource identifiers; each must be resolved through the app's resources, because
 * the int itself is not a color value.
 */
package com.galrenex.business.personal.center;

public final class R$color {
    public static final int quec_personal_center_color_1C9DFF = 2131100529;
    public static final int quec_personal_center_color_FF4219 = 2131100530;

    private R$color() {
    }
}
