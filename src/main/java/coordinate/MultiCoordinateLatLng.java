/*
 * Holds one geographic point in three coordinate systems at once: WGS84, GCJ02 and BD09. The
 * constructor stores the input in its named system and immediately derives the other two through
 * CoordinateConverter2, so no getter does any conversion. Getters return either the raw doubles
 * for one system or a map SDK LatLng built from the matching pair of fields. The recorded
 * coordinateType only notes which system the input came in, and toString is its only reader here.
 */
package coordinate;

import app.map.CoordinateConverter2;

import mapmodel.CoordinatePoint;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/**
 * 地理坐标点
 */
public class MultiCoordinateLatLng implements Serializable {

    // 国际标准（WGS84）
    public static final String COORDINATE_WGS84 = "WGS84";
    // 火星坐标系（GCJ02）
    public static final String COORDINATE_GCJ02 = "GCJ02";
    // 百度坐标系（BD09）
    public static final String COORDINATE_BD09 = "BD09";

    // WGS84坐标
    private double latitudeWsg84;
    private double longitudeWsg84;
    // 火星坐标
    private double latitudeGcj02;
    private double longitudeGcj02;
    // 百度坐标
    private double latitudeBd09;
    private double longitudeBd09;

    private String coordinateType = COORDINATE_WGS84;

    /**
     * Input without a type is taken as WGS84.
     */
    public MultiCoordinateLatLng(double latitude, double longitude) {
        setCoordinates(latitude, longitude, MultiCoordinateLatLng.COORDINATE_WGS84);
    }

    public MultiCoordinateLatLng(double latitude, double longitude, String coordinateType) {
        setCoordinates(latitude, longitude, coordinateType);
    }

    /**
     * Matching ignores case, so "gcj02" selects the GCJ02 branch. Any other string, including
     * null, falls through to the WGS84 branch, but coordinateType still keeps the string exactly
     * as given. Each branch copies the input into its own fields and fills the other four from two
     * converter calls.
     */
    private void setCoordinates(double latitude, double longitude, String coordinateType) {
        this.coordinateType = coordinateType;
        // 根据所给坐标系计算其他两种坐标系坐标
        if (COORDINATE_BD09.equalsIgnoreCase(coordinateType)) {
            longitudeBd09 = longitude;
            latitudeBd09 = latitude;
            // The converter takes longitude first, the reverse of this method's parameter order,
            // so swapping these arguments would silently transpose the point.
            CoordinatePoint gcj02 = CoordinateConverter2.bd09ToGcj02(longitude, latitude);
            CoordinatePoint wsg84 = CoordinateConverter2.bd09ToWgs84(longitude, latitude);
            longitudeGcj02 = gcj02.getLongitude();
            latitudeGcj02 = gcj02.getLatitude();
            longitudeWsg84 = wsg84.getLongitude();
            latitudeWsg84 = wsg84.getLatitude();
        } else if (COORDINATE_GCJ02.equalsIgnoreCase(coordinateType)) {
            longitudeGcj02 = longitude;
            latitudeGcj02 = latitude;
            CoordinatePoint bd09 = CoordinateConverter2.gcj02ToBd09(longitude, latitude);
            CoordinatePoint wsg84 = CoordinateConverter2.gcj02ToWgs84(longitude, latitude);
            longitudeBd09 = bd09.getLongitude();
            latitudeBd09 = bd09.getLatitude();
            longitudeWsg84 = wsg84.getLongitude();
            latitudeWsg84 = wsg84.getLatitude();
        } else {
            longitudeWsg84 = longitude;
            latitudeWsg84 = latitude;
            CoordinatePoint bd09 = CoordinateConverter2.wgs84ToBd09(longitude, latitude);
            CoordinatePoint gcj02 = CoordinateConverter2.wgs84ToGcj02(longitude, latitude);
            longitudeBd09 = bd09.getLongitude();
            latitudeBd09 = bd09.getLatitude();
            longitudeGcj02 = gcj02.getLongitude();
            latitudeGcj02 = gcj02.getLatitude();
        }
    }

    /**
     * The com.amap LatLng is built from the GCJ02 fields, with latitude as the first argument.
     */
    public LatLng getAmapLatLng() {
        return new LatLng(latitudeGcj02, longitudeGcj02);
    }

    /**
     * The Baidu LatLng is built from the BD09 pair.
     */
    public com.baidu.mapapi.model.LatLng getBaiduLatLng() {
        return new com.baidu.mapapi.model.LatLng(latitudeBd09, longitudeBd09);
    }

    /**
     * The Google LatLng is built from the WGS84 pair.
     */
    public com.google.android.gms.maps.model.LatLng getGoogleLatLng() {
        return new com.google.android.gms.maps.model.LatLng(latitudeWsg84, longitudeWsg84);
    }

    /**
     * This uses the same case-insensitive matching as setCoordinates, so a null or unknown type
     * returns the WGS84 latitude.
     */
    public double getLatitude(String coordinateType) {
        if (COORDINATE_BD09.equalsIgnoreCase(coordinateType)) {
            return latitudeBd09;
        }
        if (COORDINATE_GCJ02.equalsIgnoreCase(coordinateType)) {
            return latitudeGcj02;
        }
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

    /**
     * As with getLatitude, any type other than BD09 or GCJ02 yields the WGS84 value.
     */
    public double getLongitude(String coordinateType) {
        if (COORDINATE_BD09.equalsIgnoreCase(coordinateType)) {
            return longitudeBd09;
        }
        if (COORDINATE_GCJ02.equalsIgnoreCase(coordinateType)) {
            return longitudeGcj02;
        }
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

    @Override
    @NonNull
    public String toString() {
        return "QLatLng{" +
                "latitudeWsg84=" + latitudeWsg84 +
                ", longitudeWsg84=" + longitudeWsg84 +
                ", latitudeGcj02=" + latitudeGcj02 +
                ", longitudeGcj02=" + longitudeGcj02 +
                ", latitudeBd09=" + latitudeBd09 +
                ", longitudeBd09=" + longitudeBd09 +
                ", coordinateType='" + coordinateType + '\'' +
                '}';
    }
}
