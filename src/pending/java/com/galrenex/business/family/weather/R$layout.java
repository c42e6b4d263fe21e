/*
 * Holds the IDs of the module's six layouts, consecutive in name order from 2131558792 to
 * 2131558797. Four are set in the static block, so they are read at run time rather than copied
 * into callers.
 */
package com.galrenex.business.family.weather;

public final class R$layout {
    public static final int quec_family_weather_activity_weather_detail;
    public static final int quec_family_weather_item_weather_info;
    public static final int quec_family_weather_popup_unit_switch;
    public static final int quec_family_weather_view_weather_card;
    public static final int quec_family_weather_view_weather_info = 2131558796;
    public static final int quec_family_weather_view_weather_no_location = 2131558797;

    private R$layout() {
    }

    static {
        quec_family_weather_activity_weather_detail = 2131558792;
        quec_family_weather_item_weather_info = 2131558793;
        quec_family_weather_popup_unit_switch = 2131558794;
        quec_family_weather_view_weather_card = 2131558795;
    }
}
