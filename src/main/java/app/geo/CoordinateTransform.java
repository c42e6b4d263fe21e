/*
 * Wraps CoordinateConverter2's conversions so that each one returns a React Native map built by
 * toMap, and adds spherical distance, interpolation and square-corner helpers. Every method is
 * static and keeps no state. The one shared value is EARTH_RADIUS, the sphere radius in metres
 * that distance and diagonalPoints both scale by.
 */
package app.geo;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import app.map.CoordinateConverter2;
import mapmodel.CoordinatePoint;

/**
 * Coordinate conversions and distances for JS, as {latitude, longitude} maps. Every method takes
 * longitude first.
 */
public final class CoordinateTransform {
    /**
     * Mean Earth radius in metres. Distance results and diagonalPoints offsets are directly
     * proportional to it.
     */
    private static final double EARTH_RADIUS = 6371008.8;

    private CoordinateTransform() {
    }

    public static WritableMap bd09ToGcj02(double lng, double lat) {
        return toMap(CoordinateConverter2.bd09ToGcj02(lng, lat));
    }

    public static WritableMap bd09ToWgs84(double lng, double lat) {
        return toMap(CoordinateConverter2.bd09ToWgs84(lng, lat));
    }

    public static WritableMap gcj02ToBd09(double lng, double lat) {
        return toMap(CoordinateConverter2.gcj02ToBd09(lng, lat));
    }

    /**
     * The inverse of bd09ToGcj02 refined by iteration, so a round trip returns the input.
     */
    public static WritableMap gcj02ToBd09Precise(double lng, double lat) {
        CoordinatePoint bd = CoordinateConverter2.gcj02ToBd09(lng, lat);
        double bdLng = bd.getLongitude();
        double bdLat = bd.getLatitude();
        // Five passes of error subtraction: each pass sends the BD09 guess back through
        // bd09ToGcj02 and takes the gap to (lng, lat) off the guess. This is needed because
        // bd09ToGcj02 computes its small corrections at the shifted point and so is not an exact
        // reverse of gcj02ToBd09.
        for (int i = 0; i < 5; i++) {
            CoordinatePoint back = CoordinateConverter2.bd09ToGcj02(bdLng, bdLat);
            bdLng -= back.getLongitude() - lng;
            bdLat -= back.getLatitude() - lat;
        }
        return toMap(new CoordinatePoint(bdLng, bdLat));
    }

    public static WritableMap gcj02ToWgs84(double lng, double lat) {
        return toMap(CoordinateConverter2.gcj02ToWgs84(lng, lat));
    }

    public static WritableMap wgs84ToBd09(double lng, double lat) {
        return toMap(CoordinateConverter2.wgs84ToBd09(lng, lat));
    }

    /**
     * A WGS84 (GPS, "common") point in BD09.
     */
    public static WritableMap fromCommon(double lng, double lat) {
        return wgs84ToBd09(lng, lat);
    }

    public static WritableMap wgs84ToGcj02(double lng, double lat) {
        return toMap(CoordinateConverter2.wgs84ToGcj02(lng, lat));
    }

    /**
     * Great-circle distance in metres.
     */
    public static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // This is the haversine term a, which lies in 0..1. For the same point a is 0 and the
        // result is 0 metres; for antipodal points a is 1, atan2 gives pi, and the result is about
        // 20,015 km.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The point at ratio (0..1) of the way from the first point to the second.
     */
    public static WritableMap interpolate(double lng1, double lat1, double lng2, double lat2, double ratio) {
        // Linear in degrees, not along the great circle. Ratio is not clamped, so values outside
        // 0..1 extrapolate. Example: from (100, 30) to (102, 32) at ratio 0.25 gives longitude
        // 100.5 and latitude 30.5.
        return toMap(new CoordinatePoint(lng1 + (lng2 - lng1) * ratio, lat1 + (lat2 - lat1) * ratio));
    }

    /**
     * The north-east and south-west corners of a square of edgeLength metres centred on the point.
     */
    public static WritableMap diagonalPoints(double lng, double lat, double edgeLength) {
        // Uses a small-offset approximation on the sphere. For edgeLength 2000, half is 1000 m and
        // dLat is about 0.008993 degrees. dLng is that divided by cos(lat), so it grows toward the
        // poles and has no bound at latitude plus or minus 90.
        double half = edgeLength / 2;
        double dLat = Math.toDegrees(half / EARTH_RADIUS);
        double dLng = Math.toDegrees(half / (EARTH_RADIUS * Math.cos(Math.toRadians(lat))));
        WritableMap corners = Arguments.createMap();
        corners.putMap("northeast", toMap(new CoordinatePoint(lng + dLng, lat + dLat)));
        corners.putMap("southwest", toMap(new CoordinatePoint(lng - dLng, lat - dLat)));
        return corners;
    }

    /**
     * This is the one place a CoordinatePoint becomes the JS shape. The map is keyed latitude and
     * longitude, although every method takes longitude first.
     */
    private static WritableMap toMap(CoordinatePoint point) {
        WritableMap map = Arguments.createMap();
        map.putDouble("latitude", point.getLatitude());
        map.putDouble("longitude", point.getLongitude());
        return map;
    }
}
