/*
 * Integer ids for the map module's layouts: Baidu map, empty state and Google map.
 */
package com.galrenex.sdk.map;

public final class R$layout {
    public static final int quec_map_sdk_baidu_map_layout = 2131558845;
    public static final int quec_map_sdk_empty_layout = 2131558846;
    public static final int quec_map_sdk_google_map_layout = 2131558847;

    private R$layout() {
    }
}
