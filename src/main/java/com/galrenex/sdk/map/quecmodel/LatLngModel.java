/*
 * Holds one point in three coordinate systems at once. A constructor takes the point in one
 * system, and transform stores it as given and fills the other two by conversion. From then on
 * every getter only reads the stored fields, so no conversion happens on lookup. The getLatitude
 * and getLongitude methods with no argument return the WGS84 values.
 */
package com.galrenex.sdk.map.quecmodel;

import app.map.CoordinateConverter2;

import mapmodel.CoordinatePoint;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;

public class LatLngModel implements Serializable, QuecBaseModel {
    public static final String COORDINATE_BD09 = "BD09";
    public static final String COORDINATE_GCJ02 = "GCJ02";
    public static final String COORDINATE_WGS84 = "WGS84";
    /**
     * Keeps the string passed in, even when it names none of the three systems.
     */
    private String coordinateType = COORDINATE_WGS84;
    // 百度坐标系纬度
    private double latitudeBd09;
    // 高德坐标系纬度
    private double latitudeGcj02;
    // 世界坐标系纬度
    private double latitudeWsg84;
    // 百度坐标系经度
    private double longitudeBd09;
    // 高德坐标系经度
    private double longitudeGcj02;
    // 世界坐标系经度
    private double longitudeWsg84;

    public LatLngModel(double lat, double lng) {
        transform(lat, lng, COORDINATE_WGS84);
    }

    /**
     * coordinateType is matched ignoring case, so "gcj02" selects the GCJ02 branch, and null or
     * any unknown string is treated as WGS84.
     */
    public LatLngModel(double lat, double lng, String coordinateType) {
        transform(lat, lng, coordinateType);
    }

    private void transform(double lat, double lng, String coordinateType) {
        this.coordinateType = coordinateType;
        // For input tagged "BD09" the given values are kept as BD09, and both other pairs come
        // from the converter.
        if (COORDINATE_BD09.equalsIgnoreCase(coordinateType)) {
            longitudeBd09 = lng;
            latitudeBd09 = lat;
            // The converter takes longitude first while this class takes latitude first, so the
            // arguments are swapped on every call here.
            CoordinatePoint gcjPoint = CoordinateConverter2.bd09ToGcj02(lng, lat);
            CoordinatePoint wgsPoint = CoordinateConverter2.bd09ToWgs84(lng, lat);
            longitudeGcj02 = gcjPoint.getLongitude();
            latitudeGcj02 = gcjPoint.getLatitude();
            longitudeWsg84 = wgsPoint.getLongitude();
            latitudeWsg84 = wgsPoint.getLatitude();
        } else if (COORDINATE_GCJ02.equalsIgnoreCase(coordinateType)) {
            longitudeGcj02 = lng;
            latitudeGcj02 = lat;
            CoordinatePoint bdPoint = CoordinateConverter2.gcj02ToBd09(lng, lat);
            CoordinatePoint wgsPoint = CoordinateConverter2.gcj02ToWgs84(lng, lat);
            longitudeBd09 = bdPoint.getLongitude();
            latitudeBd09 = bdPoint.getLatitude();
            longitudeWsg84 = wgsPoint.getLongitude();
            latitudeWsg84 = wgsPoint.getLatitude();
        } else {
            // Fallback branch: stores the input as WGS84 and derives BD09 and GCJ02 from it.
            longitudeWsg84 = lng;
            latitudeWsg84 = lat;
            CoordinatePoint bdPoint = CoordinateConverter2.wgs84ToBd09(lng, lat);
            CoordinatePoint gcjPoint = CoordinateConverter2.wgs84ToGcj02(lng, lat);
            longitudeBd09 = bdPoint.getLongitude();
            latitudeBd09 = bdPoint.getLatitude();
            longitudeGcj02 = gcjPoint.getLongitude();
            latitudeGcj02 = gcjPoint.getLatitude();
        }
    }

    public double getLatitude() {
        return latitudeWsg84;
    }

    public double getLatitudeBd09() {
        return latitudeBd09;
    }

    public double getLatitudeGcj02() {
        return latitudeGcj02;
    }

    public double getLatitudeWsg84() {
        return latitudeWsg84;
    }


    public double getLongitude() {
        return longitudeWsg84;
    }

    public double getLongitudeBd09() {
        return longitudeBd09;
    }

    public double getLongitudeGcj02() {
        return longitudeGcj02;
    }

    public double getLongitudeWsg84() {
        return longitudeWsg84;
    }

    /**
     * Uses the same case-insensitive matching as transform, so an unknown or null name returns the
     * WGS84 latitude.
     */
    public double getLatitude(String coordinate) {
        if (COORDINATE_BD09.equalsIgnoreCase(coordinate)) {
            return latitudeBd09;
        } else if (COORDINATE_GCJ02.equalsIgnoreCase(coordinate)) {
            return latitudeGcj02;
        } else {
            return latitudeWsg84;
        }
    }

    /**
     * Like getLatitude(String): "bd09" gives the BD09 longitude, and anything unrecognised gives
     * the WGS84 one.
     */
    public double getLongitude(String coordinate) {
        if (COORDINATE_BD09.equalsIgnoreCase(coordinate)) {
            return longitudeBd09;
        } else if (COORDINATE_GCJ02.equalsIgnoreCase(coordinate)) {
            return longitudeGcj02;
        } else {
            return longitudeWsg84;
        }
    }
}
