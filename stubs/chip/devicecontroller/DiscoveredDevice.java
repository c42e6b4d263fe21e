// Stand-in for the CHIP (Matter) controller library, which no registry serves: a commissionable device found on the network.
package chip.devicecontroller;

public class DiscoveredDevice {
  public long discriminator;
  public String ipAddress;
}
