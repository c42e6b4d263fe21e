// Stand-in for the Baidu location SDK (not served by any registry): called members only.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String coorType;
    private final float radius;
    private final float speed;
    private final float direction;

    public BDLocation(double latitude, double longitude, String coorType, float radius, float speed, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.coorType = coorType;
        this.radius = radius;
        this.speed = speed;
        this.direction = direction;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The coordinate system of latitude and longitude: "bd09ll", "gcj02" or "wgs84". */
    public String getCoorType() {
        return coorType;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public float getDirection() {
        return direction;
    }
}
