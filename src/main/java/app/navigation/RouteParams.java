/*
 * Turns a route request map from the React Native bridge into typed fields, all in the
 * constructor. Afterwards only `extraInfo` can change. Every key is optional: numeric codes are
 * matched against enum ids, strings against enum type names, and coordinates stay null when
 * absent. Only `mode` and `rideType` get defaults, so callers must handle null for the other
 * fields.
 */
package app.navigation;

import com.facebook.react.bridge.ReadableMap;

public class RouteParams {

    private MapProvider provider;
    private CoordType coordType;
    private Double originLongitude;
    private Double originLatitude;
    private String origin;
    private Double targetLongitude;
    private Double targetLatitude;
    private String target;
    private TravelMode mode;
    private String extraInfo;
    private RideType rideType;


    /**
     * Expects a non-null map. Each read is guarded by `hasKey`, so a missing key is skipped rather
     * than read.
     */
    public RouteParams(ReadableMap params) {
        // An id with no matching provider, such as 5, leaves `provider` null; `type` 1 selects
        // GAODE.
        if (params.hasKey("type")) {
            int type = params.getInt("type");
            if (type == MapProvider.BAIDU.getId()) {
                this.provider = MapProvider.BAIDU;
            } else if (type == MapProvider.GAODE.getId()) {
                this.provider = MapProvider.GAODE;
            } else if (type == MapProvider.GOOGLE.getId()) {
                this.provider = MapProvider.GOOGLE;
            }
        }


        // Matching is exact and case-sensitive, so `wgs84` leaves `coordType` null.
        if (params.hasKey("coordType")) {
            String type = params.getString("coordType");
            if (CoordType.BD09.getType().equals(type)) {
                this.coordType = CoordType.BD09;
            } else if (CoordType.WGS84.getType().equals(type)) {
                this.coordType = CoordType.WGS84;
            } else if (CoordType.GCJ02.getType().equals(type)) {
                this.coordType = CoordType.GCJ02;
            }
        }

        // Boxed `Double` fields keep an absent coordinate as null instead of 0.0, which would be a
        // real position.
        if (params.hasKey("originLongitude")) {
            this.originLongitude = params.getDouble("originLongitude");
        }

        if (params.hasKey("originLatitude")) {
            this.originLatitude = params.getDouble("originLatitude");
        }

        if (params.hasKey("origin")) {
            this.origin = params.getString("origin");
        }

        if (params.hasKey("targetLongitude")) {
            this.targetLongitude = params.getDouble("targetLongitude");
        }

        if (params.hasKey("targetLatitude")) {
            this.targetLatitude = params.getDouble("targetLatitude");
        }

        if (params.hasKey("target")) {
            this.target = params.getString("target");
        }

        // DRIVING is the default only when the key is missing; a present but unknown number such
        // as 7 leaves `mode` null.
        if (params.hasKey("mode")) {
            int modeNumber = params.getInt("mode");
            if (modeNumber == TravelMode.DRIVING.getId()) {
                this.mode = TravelMode.DRIVING;
            } else if (modeNumber == TravelMode.TRANSIT.getId()) {
                this.mode = TravelMode.TRANSIT;
            } else if (modeNumber == TravelMode.WALKING.getId()) {
                this.mode = TravelMode.WALKING;
            } else if (modeNumber == TravelMode.RIDING.getId()) {
                this.mode = TravelMode.RIDING;
            }
        } else {
            this.mode = TravelMode.DRIVING;
        }

        // Only id 0 selects ELE_BIKE. Any other number (e.g. 3) or a missing key falls back to
        // BIKE, so `rideType` is never null.
        if (params.hasKey("rideType")) {
            int rideTypeNumber = params.getInt("rideType");
            if (rideTypeNumber == RideType.ELE_BIKE.getId()) {
                rideType = RideType.ELE_BIKE;
            } else { // default
                rideType = RideType.BIKE;
            }
        } else { // default
            rideType = RideType.BIKE;
        }
    }

    public MapProvider getProvider() {
        return provider;
    }

    public RideType getRideType() {
        return rideType;
    }

    public String getOrigin() {
        return origin;
    }

    public Double getOriginLongitude() {
        return originLongitude;
    }

    public Double getOriginLatitude() {
        return originLatitude;
    }

    public String getTarget() {
        return target;
    }

    public Double getTargetLongitude() {
        return targetLongitude;
    }

    public Double getTargetLatitude() {
        return targetLatitude;
    }

    public TravelMode getMode() {
        return mode;
    }

    /**
     * `extraInfo` is never read from the map and is set only through this setter.
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public CoordType getCoordType() {
        return coordType;
    }
}
