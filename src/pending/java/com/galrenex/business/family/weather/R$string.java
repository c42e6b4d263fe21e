/*
 * Holds int string resource IDs for the weather module behind a private constructor, ascending in
 * name order from 2131822366 to 2131822396. Four fields are initialized inline and are
 * compile-time constants. The rest are set in the static block, so reading one initializes the
 * class and takes its value at run time. Inline and static-block fields share one numbering
 * sequence, as the examples below show.
 */
package com.galrenex.business.family.weather;

public final class R$string {
    public static final int quec_family_weather_admin_not_set_location;
    public static final int quec_family_weather_cloudy;
    public static final int quec_family_weather_excellent;
    public static final int quec_family_weather_extreme;
    public static final int quec_family_weather_good;
    public static final int quec_family_weather_haze;
    public static final int quec_family_weather_heavily_polluted;
    /**
     * Inline humidity at 2131822374 sits between heavily_polluted at 2131822373 and invalid_value
     * at 2131822375, both of which are assigned in the static block.
     */
    public static final int quec_family_weather_humidity = 2131822374;
    public static final int quec_family_weather_invalid_value;
    public static final int quec_family_weather_lightly_polluted;
    public static final int quec_family_weather_moderately_polluted;
    public static final int quec_family_weather_outdoor_aqi;
    public static final int quec_family_weather_outdoor_humidity;
    public static final int quec_family_weather_outdoor_pm25;
    /**
     * Inline outdoor_temp at 2131822381 falls between outdoor_pm25 at 2131822380 and outdoor_uv at
     * 2131822382.
     */
    public static final int quec_family_weather_outdoor_temp = 2131822381;
    public static final int quec_family_weather_outdoor_uv;
    public static final int quec_family_weather_outdoor_wind_level;
    public static final int quec_family_weather_overcast;
    public static final int quec_family_weather_please_set_location;
    /**
     * Inline pm25 at 2131822386 lies between please_set_location at 2131822385 and rainy at
     * 2131822387.
     */
    public static final int quec_family_weather_pm25 = 2131822386;
    public static final int quec_family_weather_rainy;
    public static final int quec_family_weather_severely_polluted;
    public static final int quec_family_weather_snowy;
    public static final int quec_family_weather_sunny;
    public static final int quec_family_weather_thunder_storm;
    public static final int quec_family_weather_unit_celsius;
    public static final int quec_family_weather_unit_fahrenheit;
    /**
     * Inline unit_switch at 2131822394 sits between unit_fahrenheit at 2131822393 and unknown at
     * 2131822395.
     */
    public static final int quec_family_weather_unit_switch = 2131822394;
    public static final int quec_family_weather_unknown;
    public static final int quec_family_weather_windy;

    private R$string() {
    }

    static {
        // Assigns the non-inline fields in name order; the first, admin_not_set_location, takes
        // the lowest value, 2131822366.
        quec_family_weather_admin_not_set_location = 2131822366;
        quec_family_weather_cloudy = 2131822367;
        quec_family_weather_excellent = 2131822369;
        quec_family_weather_extreme = 2131822370;
        quec_family_weather_good = 2131822371;
        quec_family_weather_haze = 2131822372;
        quec_family_weather_heavily_polluted = 2131822373;
        quec_family_weather_invalid_value = 2131822375;
        quec_family_weather_lightly_polluted = 2131822376;
        quec_family_weather_moderately_polluted = 2131822377;
        quec_family_weather_outdoor_aqi = 2131822378;
        quec_family_weather_outdoor_humidity = 2131822379;
        quec_family_weather_outdoor_pm25 = 2131822380;
        quec_family_weather_outdoor_uv = 2131822382;
        quec_family_weather_outdoor_wind_level = 2131822383;
        quec_family_weather_overcast = 2131822384;
        quec_family_weather_please_set_location = 2131822385;
        quec_family_weather_rainy = 2131822387;
        quec_family_weather_severely_polluted = 2131822388;
        quec_family_weather_snowy = 2131822389;
        quec_family_weather_sunny = 2131822390;
        quec_family_weather_thunder_storm = 2131822391;
        quec_family_weather_unit_celsius = 2131822392;
        quec_family_weather_unit_fahrenheit = 2131822393;
        quec_family_weather_unknown = 2131822395;
        quec_family_weather_windy = 2131822396;
    }
}
