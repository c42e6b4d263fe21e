/*
 * Holds int resource identifiers for the weather module's drawables, one public static final field
 * per name, behind a private constructor so the class is never instantiated. The values rise by
 * one in alphabetical name order from 2131233018 to 2131233039, 22 entries in all. Some fields get
 * their value in the static block instead of inline; those are not compile-time constants, so
 * reading them first initializes this class and fetches the value at run time, whereas inline
 * values are copied into callers when they are compiled.
 */
package com.galrenex.business.family.weather;

public final class R$drawable {
    public static final int quec_family_weather_bg_bottom_popup = 2131233018;
    public static final int quec_family_weather_bg_card = 2131233019;
    public static final int quec_family_weather_bg_detail_item = 2131233020;
    public static final int quec_family_weather_ic_arrow;
    public static final int quec_family_weather_ic_arrow_down = 2131233022;
    public static final int quec_family_weather_ic_outdoor_aqi;
    public static final int quec_family_weather_ic_outdoor_humidity;
    public static final int quec_family_weather_ic_outdoor_pm25;
    public static final int quec_family_weather_ic_outdoor_uv;
    public static final int quec_family_weather_ic_outdoor_wind_level;
    public static final int quec_family_weather_ic_selected = 2131233028;
    public static final int quec_family_weather_ic_weather_cloudy;
    public static final int quec_family_weather_ic_weather_extreme;
    public static final int quec_family_weather_ic_weather_haze;
    public static final int quec_family_weather_ic_weather_overcast;
    public static final int quec_family_weather_ic_weather_rainy;
    public static final int quec_family_weather_ic_weather_snowy;
    public static final int quec_family_weather_ic_weather_sunny;
    public static final int quec_family_weather_ic_weather_thunder_storm;
    public static final int quec_family_weather_ic_weather_unknown;
    public static final int quec_family_weather_ic_weather_windy;
    public static final int quec_family_weather_thunder_storm;

    private R$drawable() {
    }

    static {
        // ic_arrow's 2131233021 fills the slot between bg_detail_item at 2131233020 and
        // ic_arrow_down at 2131233022, so the run stays unbroken.
        quec_family_weather_ic_arrow = 2131233021;
        quec_family_weather_ic_outdoor_aqi = 2131233023;
        quec_family_weather_ic_outdoor_humidity = 2131233024;
        quec_family_weather_ic_outdoor_pm25 = 2131233025;
        quec_family_weather_ic_outdoor_uv = 2131233026;
        quec_family_weather_ic_outdoor_wind_level = 2131233027;
        quec_family_weather_ic_weather_cloudy = 2131233029;
        quec_family_weather_ic_weather_extreme = 2131233030;
        quec_family_weather_ic_weather_haze = 2131233031;
        quec_family_weather_ic_weather_overcast = 2131233032;
        quec_family_weather_ic_weather_rainy = 2131233033;
        quec_family_weather_ic_weather_snowy = 2131233034;
        quec_family_weather_ic_weather_sunny = 2131233035;
        quec_family_weather_ic_weather_thunder_storm = 2131233036;
        quec_family_weather_ic_weather_unknown = 2131233037;
        quec_family_weather_ic_weather_windy = 2131233038;
        // Last and highest value. This name is distinct from
        // quec_family_weather_ic_weather_thunder_storm, which holds 2131233036.
        quec_family_weather_thunder_storm = 2131233039;
    }
}
