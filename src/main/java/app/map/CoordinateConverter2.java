/*
 * Pure static math. WGS84 to GCJ02 adds the offset computed by delta: two polynomial-plus-sine
 * series, transformLat and transformLng, are converted to degrees using the ellipsoid's radii of
 * curvature. The reverse direction is found by iterating that forward step. GCJ02 and BD09 differ
 * by a small polar rotation plus a shift, and the WGS84 to BD09 pair chains through GCJ02.
 */
package app.map;

import mapmodel.CoordinatePoint;

/**
 * Converts points between WGS84, GCJ02 and BD09. Every method takes longitude first. Points outside
 * China are left as they are between WGS84 and GCJ02, since the offset applies only inside China.
 */
public final class CoordinateConverter2 {
    private static final double PI = Math.PI;
    /**
     * Scale for the BD09 corrections: coordinates in degrees times X_PI feed the small sine and
     * cosine terms in gcj02ToBd09 and bd09ToGcj02.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    // Krasovsky 1940 ellipsoid
    private static final double A = 6378245.0;
    /**
     * Squared eccentricity of that ellipsoid. delta uses it for both radii of curvature.
     */
    private static final double EE = 0.00669342162296594323;

    private CoordinateConverter2() {
    }

    public static CoordinatePoint wgs84ToGcj02(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new CoordinatePoint(lng, lat);
        }
        double[] d = delta(lng, lat);
        return new CoordinatePoint(lng + d[0], lat + d[1]);
    }

    /**
     * Inverse of wgs84ToGcj02 by iteration, accurate to well below a metre.
     */
    public static CoordinatePoint gcj02ToWgs84(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new CoordinatePoint(lng, lat);
        }
        double wgsLng = lng;
        double wgsLat = lat;
        // Each pass runs the forward transform on the current guess and subtracts how far it lands
        // from (lng, lat). The offset varies slowly with position, so the guess settles within
        // these five passes.
        for (int i = 0; i < 5; i++) {
            CoordinatePoint g = wgs84ToGcj02(wgsLng, wgsLat);
            wgsLng -= g.getLongitude() - lng;
            wgsLat -= g.getLatitude() - lat;
        }
        return new CoordinatePoint(wgsLng, wgsLat);
    }

    public static CoordinatePoint gcj02ToBd09(double lng, double lat) {
        // Works in polar form: the radius and angle are nudged, then the result is shifted by
        // 0.0065 and 0.006 degrees. bd09ToGcj02 undoes these steps in reverse order, but computes
        // its nudges at the shifted point, so the round trip is close rather than exact.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new CoordinatePoint(z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006);
    }

    public static CoordinatePoint bd09ToGcj02(double lng, double lat) {
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new CoordinatePoint(z * Math.cos(theta), z * Math.sin(theta));
    }

    public static CoordinatePoint wgs84ToBd09(double lng, double lat) {
        // Points outside the box skip only the GCJ02 offset; gcj02ToBd09 has no such check, so the
        // BD09 shift still applies to them.
        CoordinatePoint gcj = wgs84ToGcj02(lng, lat);
        return gcj02ToBd09(gcj.getLongitude(), gcj.getLatitude());
    }

    public static CoordinatePoint bd09ToWgs84(double lng, double lat) {
        CoordinatePoint gcj = bd09ToGcj02(lng, lat);
        return gcj02ToWgs84(gcj.getLongitude(), gcj.getLatitude());
    }

    private static boolean outOfChina(double lng, double lat) {
        // A plain longitude and latitude box, not a border test. For example, (120, 30) falls
        // inside and gets the offset.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double[] delta(double lng, double lat) {
        // Both series take the point relative to (105, 35) degrees.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Turns the series' metre offsets into degrees. Latitude is divided by the meridian radius
        // of curvature A(1-EE)/magic^1.5, and longitude by the prime-vertical radius A/sqrt(magic)
        // times cos(lat).
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{dLng, dLat};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
