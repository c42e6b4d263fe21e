/*
 * An immutable position: the constructor fixes both coordinates and the class only reads them
 * afterwards.
 */
package com.galrenex.sdk.map.quecmodel;

import java.io.Serializable;

/**
 * The device position reported by a location fix.
 */
public class QuecLocationDataModel implements Serializable {
    private final double latitude;
    private final double longitude;

    public QuecLocationDataModel(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        // Uses Java's default double formatting, so a latitude of 31.5 prints as "latitude=31.5".
        return "QuecLocationDataModel{latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
