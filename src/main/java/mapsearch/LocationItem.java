/*
 * Holds one place as plain getters and setters with no checks. Fields never set stay null for the
 * strings and 0 for the numbers. Because it is Serializable, it can be put into a Bundle or an
 * Intent extra.
 */
package mapsearch;

import java.io.Serializable;

/**
 * One place from a place search: a suggestion or a resolved place. type tells which searcher
 * resolved it: 0 Baidu, 1 Google, 2 AMap.
 */
public class LocationItem implements Serializable {
    private String uid;
    private String name;
    private String address;
    private String district;
    private String city;
    /**
     * Latitude and longitude are stored as given, and nothing here records which coordinate system
     * they are in.
     */
    private double latitude;
    private double longitude;
    /**
     * Stays 0, the Baidu code, unless set.
     */
    private int type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
