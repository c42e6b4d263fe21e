package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.infowindow;

import android.content.Context;

/**
 * A Google marker's info window; the map's info window adapter renders it as laid out by RN.
 */
public class GoogleInfoWindow extends QInfoWindow {
    public GoogleInfoWindow(Context context) {
        super(context);
    }
}
