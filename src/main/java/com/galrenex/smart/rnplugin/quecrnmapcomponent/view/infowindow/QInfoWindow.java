package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.infowindow;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;

/**
 * The RN view shown as a marker's info window; the marker of the same map SDK hosts it.
 */
public abstract class QInfoWindow extends ReactViewGroup {
    public QInfoWindow(Context context) {
        super(context);
    }
}
