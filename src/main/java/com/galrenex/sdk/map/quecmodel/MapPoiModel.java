/*
 * A mutable, serializable holder for a tapped point: the setters store values without checks, so
 * the name, uid and position stay null until they are set.
 */
package com.galrenex.sdk.map.quecmodel;

import java.io.Serializable;

/**
 * A point of interest tapped on the map.
 */
public class MapPoiModel implements Serializable {
    private String name;
    private String uid;
    /**
     * This field is serialized with the object, so a non-null LatLngModel must itself be
     * serializable for the whole point to serialize.
     */
    private LatLngModel latLng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public LatLngModel getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLngModel latLng) {
        this.latLng = latLng;
    }
}
