/*
 * Holds four style resource IDs, 2131886461 through 2131886464, all compile-time constants; the
 * private constructor blocks instantiation.
 */
package com.galrenex.business.family.weather;

public final class R$style {
    public static final int QuecFamilyWeather = 2131886461;
    public static final int QuecFamilyWeather_InfoTitle = 2131886462;
    public static final int QuecFamilyWeather_InfoValue = 2131886463;
    public static final int QuecFamilyWeather_InfoValue_Invalid = 2131886464;

    private R$style() {
    }
}
