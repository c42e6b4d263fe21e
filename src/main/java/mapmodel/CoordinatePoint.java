package mapmodel;

/**
 * One converted point, longitude first as the converters take it.
 */
public class CoordinatePoint {
    private final double longitude;
    private final double latitude;

    public CoordinatePoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
