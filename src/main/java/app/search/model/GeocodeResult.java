/*
 * Holds a reverse-geocoded point: the WGS84 coordinates fixed at construction, the address fields
 * filled in afterwards through setters, and a list of nearby places that callers fill through
 * getPoiList. Nothing here sorts or checks the list, so the nearest-first order is up to whoever
 * adds to it.
 */
package app.search.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The address of a point, with the places near it (nearest first). Latitude and longitude are the
 * point's WGS84 position.
 */
public class GeocodeResult {
    /**
     * Final but mutable, and starts empty rather than null; getPoiList returns this same list, so
     * adding to the returned list changes this result.
     */
    private final List<PoiItem> poiList = new ArrayList<>();
    /**
     * Address, city and description stay null until their setters run.
     */
    private String address;
    private String city;
    private String locationDescribe;
    /**
     * Latitude and longitude have no setters, so they keep the values given to the constructor.
     */
    private double latitude;
    private double longitude;

    public GeocodeResult(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public List<PoiItem> getPoiList() {
        return poiList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
