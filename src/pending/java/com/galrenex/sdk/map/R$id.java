/*
 * Integer ids for views in the map module's layouts.
 */
package com.galrenex.sdk.map;

public final class R$id {
    public static final int img_empty = 2131362556;
    public static final int map_view = 2131363045;
    public static final int tv_empty_tips = 2131364210;

    private R$id() {
    }
}
