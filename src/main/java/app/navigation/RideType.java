/*
 * Ride kinds whose ids `RouteParams` reads from `rideType`. Each kind carries the codes returned
 * by `getGaoDeType` and `getGoogleType`; for example, ELE_BIKE gives `elebike` and `l`.
 */
package app.navigation;

public enum RideType {
    ELE_BIKE(0, "elebike", "l"),
    BIKE(1, "bike", "b");

    private int id;
    private String gaoDeType;
    private String googleType;

    RideType(int id, String gaoDeType, String googleType) {
        this.id = id;
        this.gaoDeType = gaoDeType;
        this.googleType = googleType;
    }

    public String getGaoDeType() {
        return gaoDeType;
    }

    public String getGoogleType() {
        return googleType;
    }

    public int getId() {
        return id;
    }
}
