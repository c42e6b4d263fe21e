/*
 * Coordinate system names whose type strings equal the constant names; `RouteParams` matches them
 * exactly.
 */
package app.navigation;

public enum CoordType {
    BD09("BD09"),
    WGS84("WGS84"),
    GCJ02("GCJ02");

    private String type;

    CoordType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
