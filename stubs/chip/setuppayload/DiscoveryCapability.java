// Stand-in for the CHIP (Matter) setup-payload library, which no registry serves: how a device can be found for commissioning.
package chip.setuppayload;

public enum DiscoveryCapability {
  SOFT_AP,
  BLE,
  ON_NETWORK
}
