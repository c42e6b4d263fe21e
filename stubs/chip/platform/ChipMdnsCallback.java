// Stand-in for the CHIP (Matter) platform library, which no registry serves: where mDNS browse and resolve results go.
package chip.platform;

import java.util.Map;

public interface ChipMdnsCallback {
  void handleServiceResolve(String instanceName, String serviceType, String hostName, String address, int port,
      Map<String, byte[]> textEntries, long callbackHandle, long contextHandle);

  void handleServiceBrowse(String[] instanceNames, String serviceType, long callbackHandle, long contextHandle);
}
