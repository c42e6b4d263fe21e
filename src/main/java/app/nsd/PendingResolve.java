/*
 * Holds one waiting name lookup for MdnsDiscovery: the requested service, when the wait began, and
 * the callback to answer.
 */
package app.nsd;

import android.net.nsd.NsdServiceInfo;

import java.util.Date;

public class PendingResolve {
  public NsdServiceInfo serviceInfo;
  public Date startedAt;
  public MdnsDiscovery.ResolveCallback callback;

  public PendingResolve(NsdServiceInfo serviceInfo, Date startedAt, MdnsDiscovery.ResolveCallback callback) {
    this.serviceInfo = serviceInfo;
    this.startedAt = startedAt;
    this.callback = callback;
  }
}
