/*
 * Declares the abstract base for map marker views: a React view group whose abstract setters take
 * marker properties such as position, icon, anchor, z-index and info-window state, which each
 * map-specific subclass must apply to its own marker.
 */
package com.galrenex.map.view.marker;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;

public abstract class QMarker extends ReactViewGroup {

    public QMarker(Context context) {
        super(context);
    }

    public abstract void setMarkerClickable(boolean isMarkerClickable);

    public abstract void setTitle(String title);

    public abstract void setPosition(double latitude, double longitude);

    public abstract void setIcon(String url);

    /**
     * The inherited View setter is re-declared abstract, so every subclass must decide what alpha
     * means for its marker.
     */
    @Override
    public abstract void setAlpha(float alpha);

    public abstract void setRotate(float rotate);

    public abstract void setFlat(boolean flat);

    public abstract void setDraggable(boolean draggable);

    public abstract void setActive(boolean active);

    public abstract void setPropActive(boolean active);

    public abstract void setZIndex(int zIndex);

    public abstract void setInfoWindowYOffset(float infoWindowYOffset);

    public abstract void setAnchor(float anchorX, float anchorY);

}
