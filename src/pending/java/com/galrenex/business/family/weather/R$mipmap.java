package com.galrenex.business.family.weather;

/**
 * Holds one mipmap resource ID as a constant, with instantiation blocked.
 */
public final class R$mipmap {
    public static final int quec_family_weather_ic_location = 2131624122;

    private R$mipmap() {
    }
}
