/*
 * A plain serializable bean whose setters store values unchecked. The strings start as null and
 * the coordinates as 0.0 until set, so this class cannot tell a position at 0,0 from one that was
 * never set.
 */
package com.galrenex.sdk.map.quecmodel;

import java.io.Serializable;

/**
 * Result of a reverse geocode: the place's name, city and address and its WGS84 position.
 */
public class QuecGeoDataModel implements Serializable {
    private String name;
    private String city;
    private String address;
    /**
     * Latitude in degrees as a double; nothing here holds it to the range -90 to 90, and longitude
     * below is just as open.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
