// Stand-in for the CHIP (Matter) controller library, which no registry serves: the Wi-Fi network a commissioned device joins.
package chip.devicecontroller;

public final class NetworkCredentials {
  private final WiFiCredentials wiFiCredentials;

  private NetworkCredentials(WiFiCredentials wiFiCredentials) {
    this.wiFiCredentials = wiFiCredentials;
  }

  public static NetworkCredentials forWiFi(WiFiCredentials wiFiCredentials) {
    return new NetworkCredentials(wiFiCredentials);
  }

  public WiFiCredentials getWiFiCredentials() {
    return wiFiCredentials;
  }

  public static final class WiFiCredentials {
    public final String ssid;
    public final String password;

    public WiFiCredentials(String ssid, String password) {
      this.ssid = ssid;
      this.password = password;
    }
  }
}
