// Stand-in for the CHIP (Matter) platform library, which no registry serves: the BLE transport the platform is built with.
package chip.platform;

public class AndroidBleManager {
  public AndroidBleManager() {}
}
