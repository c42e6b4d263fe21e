/*
 * Abstract React view group for a map marker, declaring the property setters each map-specific
 * marker must implement. It also stores two flags about hiding the info window on map or marker
 * taps, which it only sets and returns; any code acting on them lives outside this class.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.marker;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;

public abstract class QMarker extends ReactViewGroup {
    /**
     * Both default to false, so the info window is not hidden on taps unless a caller opts in.
     */
    private boolean hideInfoWindowOnMapTap=false;
    private boolean hideInfoWindowOnMarkerTap=false;

    public QMarker(Context context) {
        super(context);
    }

    public abstract void setIcon(String icon);

    public abstract void setRotate(float rotate);

    public abstract void setZIndex(int zIndex);

    public abstract void setTitle(String title);

    public abstract void setDraggable(boolean draggable);

    public abstract void setFlat(boolean flat);

    public abstract void setAnchor(float x, float y);

    public abstract void setPropActive(boolean propActive);

    public abstract void setPosition(double latitude, double longitude);

    public abstract void setMarkerClickable(boolean clickable);


    public abstract void setActive(boolean active);

    /**
     * Redeclared abstract so subclasses must supply their own alpha handling instead of the
     * inherited view behaviour.
     */
    @Override
    public abstract void setAlpha(float alpha);

    public abstract void setInfoWindowYOffset(float yOffset);

    public void setHideInfoWindowWhenTapOnMap(boolean hide) {
        this.hideInfoWindowOnMapTap=hide;
    }

    public void setHideInfoWindowWhenTapOnMarker(boolean hide){
        this.hideInfoWindowOnMarkerTap=hide;

    }

    public boolean isHideInfoWindowWhenTapOnMap() {
        return hideInfoWindowOnMapTap;
    }

    public boolean isHideInfoWindowWhenTapOnMarker() {
        return hideInfoWindowOnMarkerTap;
    }


}
