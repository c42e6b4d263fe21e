// Stand-in for the CHIP (Matter) platform library, which no registry serves: resolves mDNS services through Android's NsdManager.
package chip.platform;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public class NsdManagerServiceResolver {
  protected final NsdManager nsdManager;

  public NsdManagerServiceResolver(Context context) {
    nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
  }

  public void resolve(String instanceName, String serviceType, long callbackHandle, long contextHandle, ChipMdnsCallback callback) {
    NsdServiceInfo info = new NsdServiceInfo();
    info.setServiceName(instanceName);
    info.setServiceType(serviceType);
    // Unlike the library's resolver, this one sets no resolve timeout and takes no Wi-Fi multicast
    // lock, so a resolve that never reports back never reaches the callback.
    nsdManager.resolveService(info, new NsdManager.ResolveListener() {
      @Override
      public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
        callback.handleServiceResolve(instanceName, serviceType, null, null, 0, null, callbackHandle, contextHandle);
      }

      @Override
      public void onServiceResolved(NsdServiceInfo serviceInfo) {
        String address = serviceInfo.getHost() == null ? null : serviceInfo.getHost().getHostAddress();
        callback.handleServiceResolve(instanceName, serviceType, address, address, serviceInfo.getPort(),
            serviceInfo.getAttributes(), callbackHandle, contextHandle);
      }
    });
  }
}
