/*
 * Travel modes whose ids 0 to 3 match the `mode` key read by `RouteParams`. Each mode carries the
 * strings returned by `getBaiDuMode`, `getTencentMode` and `getGoogleMode`.
 */
package app.navigation;

public enum TravelMode {
    DRIVING(0, "driving", "drive", "driving"),
    TRANSIT(1, "transit", "bus", "transit"),
    WALKING(2, "walking", "walk", "walking"),
    /**
     * RIDING maps to `bike` for `getTencentMode` but to `riding` for the other two getters.
     */
    RIDING(3, "riding", "bike", "riding");

    private int id;
    private String baiDuMode;
    private String tencentMode;
    private String googleMode;

    TravelMode(int id, String baiDuMode, String tencentMode, String googleMode) {
        this.id = id;
        this.baiDuMode = baiDuMode;
        this.tencentMode = tencentMode;
        this.googleMode = googleMode;
    }

    public String getBaiDuMode() {
        return baiDuMode;
    }

    public String getGoogleMode() {
        return googleMode;
    }

    public int getId() {
        return id;
    }

    public String getTencentMode() {
        return tencentMode;
    }
}
