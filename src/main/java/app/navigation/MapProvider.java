/*
 * Map providers with numeric ids 0 to 2, matched by `RouteParams` against the `type` key.
 */
package app.navigation;

public enum MapProvider {
    BAIDU(0),
    GAODE(1),
    GOOGLE(2);

    private int id;

    MapProvider(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
