// Stand-in for the CHIP (Matter) platform library, which no registry serves: keeps the last mDNS results the platform was told.
package chip.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChipMdnsCallbackImpl implements ChipMdnsCallback {
  final Map<String, String> resolved = new ConcurrentHashMap<>();

  @Override
  public void handleServiceResolve(String instanceName, String serviceType, String hostName, String address, int port,
      Map<String, byte[]> textEntries, long callbackHandle, long contextHandle) {
    if (address != null) {
      resolved.put(instanceName + "." + serviceType, address + ":" + port);
    }
  }

  @Override
  public void handleServiceBrowse(String[] instanceNames, String serviceType, long callbackHandle, long contextHandle) {}
}
