/*
 * Holds int view identifiers for the weather module's layouts as public static final fields behind
 * a private constructor. Four are inline compile-time constants; the rest are assigned in the
 * static block, so reading one initializes the class and takes its value at run time. Values
 * ascend in name order but not always by one.
 */
package com.galrenex.business.family.weather;

public final class R$id {
    public static final int cl_temperature_unit;
    public static final int divider = 2131362235;
    public static final int divider_btn = 2131362236;
    public static final int guideline_title_min = 2131362478;
    public static final int iv_arrow;
    public static final int iv_celsius_check;
    public static final int iv_detail_icon;
    public static final int iv_fahrenheit_check;
    public static final int iv_location;
    public static final int iv_weather_icon;
    public static final int main = 2131363044;
    public static final int rv_detail;
    public static final int titleBar;
    public static final int tv_cancel;
    public static final int tv_celsius;
    public static final int tv_confirm;
    public static final int tv_detail_title;
    public static final int tv_detail_value;
    public static final int tv_fahrenheit;
    public static final int tv_humidity_title;
    public static final int tv_humidity_value;
    public static final int tv_location_tip;
    public static final int tv_outdoor_aqi_title;
    public static final int tv_outdoor_aqi_value;
    public static final int tv_outdoor_temp_title;
    public static final int tv_outdoor_temp_value;
    public static final int tv_pm25_title;
    public static final int tv_pm25_value;
    public static final int tv_title = 2131364341;
    public static final int tv_weather;
    public static final int tv_weather_temp;
    public static final int tv_weather_unit;
    public static final int view_weather_info;
    public static final int view_weather_no_location;

    private R$id() {
    }

    static {
        // Paired title and value IDs sit next to each other, for example tv_humidity_title at
        // 2131364236 and tv_humidity_value at 2131364237.
        cl_temperature_unit = 2131362149;
        iv_arrow = 2131362706;
        iv_celsius_check = 2131362720;
        iv_detail_icon = 2131362726;
        iv_fahrenheit_check = 2131362736;
        iv_location = 2131362752;
        iv_weather_icon = 2131362798;
        rv_detail = 2131363709;
        titleBar = 2131363939;
        tv_cancel = 2131364169;
        tv_celsius = 2131364173;
        tv_confirm = 2131364181;
        tv_detail_title = 2131364198;
        tv_detail_value = 2131364199;
        tv_fahrenheit = 2131364219;
        tv_humidity_title = 2131364236;
        tv_humidity_value = 2131364237;
        tv_location_tip = 2131364256;
        tv_outdoor_aqi_title = 2131364276;
        tv_outdoor_aqi_value = 2131364277;
        tv_outdoor_temp_title = 2131364278;
        tv_outdoor_temp_value = 2131364279;
        tv_pm25_title = 2131364285;
        tv_pm25_value = 2131364286;
        // The weather text, temperature and unit IDs run consecutively from 2131364365 to
        // 2131364367.
        tv_weather = 2131364365;
        tv_weather_temp = 2131364366;
        tv_weather_unit = 2131364367;
        // view_weather_info and view_weather_no_location, the two child IDs the card binding looks
        // up, are adjacent at 2131364480 and 2131364481.
        view_weather_info = 2131364480;
        view_weather_no_location = 2131364481;
    }
}
