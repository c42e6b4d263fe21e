/*
 * An immutable pair of WGS84 coordinates for one device position; toString prints both values for
 * logging.
 */
package app.search.model;

/**
 * A device position in WGS84.
 */
public class LocationFix {
    /**
     * Both fields are final and set only by the constructor.
     */
    private final double latitude;
    private final double longitude;

    public LocationFix(double latitude, double longitude) {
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
        return "LocationFix{latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
