/*
 * Keeps a process-wide cache of Matter DNS-SD services on the local network, keyed by service
 * name, and answers name lookups from it. discoverService starts an NsdManager browse on demand
 * with this object as listener; each found service is cached and passed to the shared resolver,
 * whose callback replaces the entry with a copy holding host, port and TXT attributes and answers
 * any waiting lookup. A two-second timer resubmits services still lacking a host and expires
 * waiting lookups. init must run first, since it sets the context and managers the other methods
 * use; Wi-Fi turning off or stopDiscovery ends the browse and fails every waiting lookup.
 */
package app.nsd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;

import logger.Logger2;
import app.matter.controller.ChipClient;

import chip.platform.ChipMdnsCallback;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class MdnsDiscovery implements NsdManager.DiscoveryListener {
  private Context context;
  private WifiManager wifiManager;
  private NsdManager nsdManager;
  private String serviceType = "_matter._tcp";
  private QueuedNsdResolver resolver;
  /**
   * Guards startDiscovery so repeated lookups share one browse; the stop and failure callbacks
   * clear it so a later lookup starts a new one.
   */
  private volatile boolean discovering = false;
  private ConcurrentHashMap<String, NsdServiceInfo> discoveredServices = new ConcurrentHashMap<>();
  /**
   * At most one waiting lookup per service name; later callers for the same name are merged into
   * it.
   */
  private ConcurrentHashMap<String, PendingResolve> pendingResolves = new ConcurrentHashMap<>();
  private Timer timer;
  private volatile boolean initialized = false;
  private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
      // Only Wi-Fi fully disabled stops discovery; enabling, disabling and unknown states are
      // ignored.
      if (state != WifiManager.WIFI_STATE_DISABLED) {
        return;
      }
      stopDiscovery();
    }
  };

  private void registerWifiReceiver() {
    try {
      // Unregistering first keeps repeated startDiscovery calls from registering the receiver
      // twice; Android throws IllegalArgumentException when it was not registered, which is
      // swallowed.
      context.unregisterReceiver(wifiStateReceiver);
    } catch (IllegalArgumentException ignored) {
    }
    IntentFilter intentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
    context.registerReceiver(wifiStateReceiver, intentFilter);
  }

  private MdnsDiscovery() {
  }

  private static class InstanceHolder {
    /**
     * The holder class is initialised on the first getInstance call, so the singleton is created
     * lazily and exactly once.
     */
    static MdnsDiscovery instance = new MdnsDiscovery();
  }

  public interface ResolveCallback {
    void onFailure(NsdServiceInfo serviceInfo);

    void onSuccess(NsdServiceInfo serviceInfo);
  }

  // Pending lookups older than five seconds are answered with whatever has been discovered so far.
  private void expirePendingResolves() {
    Date now = new Date();
    for (Iterator<Map.Entry<String, PendingResolve>> it = pendingResolves.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry<String, PendingResolve> entry = it.next();
      long diff = Math.abs(now.getTime() - entry.getValue().startedAt.getTime());
      // The timer checks every two seconds, so a lookup begun at 0 ms is still waiting at the 4000
      // ms tick and is answered at the 6000 ms tick. The two-argument remove succeeds only if the
      // entry is unchanged, so a lookup answered by a resolve, or replaced by a merge since it was
      // read, is not answered here.
      if (diff > 5000 && pendingResolves.remove(entry.getKey(), entry.getValue())) {
        // Success here only needs the name to be cached, so the caller may receive the unresolved
        // entry from onServiceFound with no host.
        NsdServiceInfo serviceInfo = discoveredServices.get(entry.getValue().serviceInfo.getServiceName());
        if (serviceInfo == null) {
          Logger2.log("_matter.NsdDiscovery", "onFail: " + entry.getValue().serviceInfo);
          entry.getValue().callback.onFailure(entry.getValue().serviceInfo);
        } else {
          Logger2.log("_matter.NsdDiscovery", "onSuccess: " + entry.getValue().serviceInfo);
          entry.getValue().callback.onSuccess(serviceInfo);
        }
      }
    }
  }

  private void startDiscovery() {
    if (discovering) {
      return;
    }
    Logger2.log("_matter.NsdDiscovery", "startDiscovery");
    discovering = true;
    // Each fresh browse drops services cached by an earlier one.
    discoveredServices.clear();
    nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, this);
    startRefreshTimer();
    registerWifiReceiver();
  }

  public static MdnsDiscovery getInstance() {
    return InstanceHolder.instance;
  }

  private void resolveMissingHosts() {
    for (Iterator<String> it = discoveredServices.keySet().iterator(); it.hasNext(); ) {
      String name = it.next();
      NsdServiceInfo serviceInfo = discoveredServices.get(name);
      // Entries still without a host, from onServiceFound or a failed address parse, are
      // resubmitted to the resolver on every tick.
      if (serviceInfo != null && serviceInfo.getHost() == null) {
        resolveService(serviceInfo);
      }
    }
  }

  public void resolveService(NsdServiceInfo info) {
    if (resolver == null) {
      resolver = (QueuedNsdResolver) ChipClient.getInstance().getServiceResolver();
    }
    resolver.resolve(info.getServiceName(), info.getServiceType(),
        System.currentTimeMillis() + new Random().nextInt(1000000), 0, new ChipMdnsCallback() {
          @Override
          public void handleServiceBrowse(String[] name, String type, long addressHandle, long callbackHandle) {

          }

          @Override
          public void handleServiceResolve(String name, String type, String address, String ip, int port, Map<String, byte[]> attributesMap, long infoHandle, long callbackHandle) {
            // A result without an IP is dropped; a waiting lookup then stays until the timer
            // expires it.
            if (ip != null) {
              NsdServiceInfo info = new NsdServiceInfo();
              info.setServiceName(name);
              info.setServiceType(type);
              info.setPort(port);
              try {
                info.setHost(InetAddress.getByName(ip));
              } catch (UnknownHostException e) {
                e.printStackTrace();
              }
              for (Iterator<String> it = attributesMap.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                // TXT values arrive as bytes and are stored as UTF-8 strings.
                info.setAttribute(key, new String(attributesMap.get(key), StandardCharsets.UTF_8));
              }
              // replace, not put, so a service lost while resolving is not re-added; a waiting
              // lookup is still answered below.
              discoveredServices.replace(name, info);
              PendingResolve pendingResolve = pendingResolves.remove(name);
              if (pendingResolve != null) {
                pendingResolve.callback.onSuccess(info);
              }
            }
          }
        });
  }

  public void startRefreshTimer() {
    if (timer != null) {
      timer.cancel();
    }
    timer = new Timer();
    TimerTask timerTask = new TimerTask() {
      @Override
      public void run() {
        resolveMissingHosts();
        expirePendingResolves();
      }
    };
    // First run after 2 s, then every 2 s on the timer's own thread, so callbacks from
    // expirePendingResolves run off the caller's thread.
    timer.schedule(timerTask, 2000, 2000);
  }

  public void discoverService(String name, String type, ResolveCallback callback) {
    NsdServiceInfo serviceInfo = new NsdServiceInfo();
    serviceInfo.setServiceName(name);
    serviceInfo.setServiceType(type);
    // With a null callback nothing happens, not even starting discovery.
    if (callback != null) {
      if (!wifiManager.isWifiEnabled()) {
        callback.onFailure(serviceInfo);
        return;
      }
      startDiscovery();
      NsdServiceInfo discoveredService = discoveredServices.get(serviceInfo.getServiceName());
      if (discoveredService != null) {
        Logger2.log("_matter.NsdDiscovery", "onSuccess:" + discoveredService);
        // A cached hit is answered at once on the caller's thread, possibly before its host is
        // known.
        callback.onSuccess(discoveredService);
      } else {
        // While a lookup for this name is pending, a second callback is answered together with it.
        pendingResolves.merge(serviceInfo.getServiceName(), new PendingResolve(serviceInfo, new Date(), callback),
            (pending, added) -> new PendingResolve(pending.serviceInfo, pending.startedAt, new ResolveCallback() {
              // The merged entry keeps the first lookup's start time, so the limit counts from the
              // earliest caller; callbacks run in arrival order, and a third caller wraps this
              // wrapper again.
              @Override
              public void onFailure(NsdServiceInfo info) {
                pending.callback.onFailure(info);
                callback.onFailure(info);
              }

              @Override
              public void onSuccess(NsdServiceInfo info) {
                pending.callback.onSuccess(info);
                callback.onSuccess(info);
              }
            }));
      }
    }
  }

  public NsdServiceInfo getDiscoveredService(String serviceName) {
    // ConcurrentHashMap rejects null keys, so a null name returns null directly.
    if (serviceName == null) return null;
    return discoveredServices.get(serviceName);
  }

  @Override
  public void onDiscoveryStarted(String service) {
  }

  @Override
  public void onDiscoveryStopped(String service) {
    discovering = false;
  }

  @Override
  public void onServiceFound(NsdServiceInfo service) {
    Logger2.log("_matter.NsdDiscovery", "onServiceFound: " + service);
    // A repeated report for the same name overwrites the cached entry, even a resolved one, and
    // resolution runs again.
    discoveredServices.put(service.getServiceName(), service);
    resolveService(service);
  }

  @Override
  public void onServiceLost(NsdServiceInfo serviceInfo) {
    Logger2.log("_matter.NsdDiscovery", "onServiceLost: " + serviceInfo);
    // Lookups waiting on this name are not failed here; they run to the timer expiry.
    discoveredServices.remove(serviceInfo.getServiceName());
  }

  @Override
  public void onStartDiscoveryFailed(String serviceType, int errorCode) {
    discovering = false;
  }

  @Override
  public void onStopDiscoveryFailed(String serviceType, int errorCode) {
    discovering = false;
  }

  public MdnsDiscovery init(Context context) {
    // Only the first call takes effect; later contexts are ignored.
    if (initialized) return this;
    initialized = true;
    this.context = context;
    this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    this.nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
    this.resolver = (QueuedNsdResolver) ChipClient.getInstance().getServiceResolver();
    return this;
  }

  public synchronized void stopDiscovery() {
    Logger2.log("_matter.NsdDiscovery", "stopDiscovery");
    context.unregisterReceiver(wifiStateReceiver);
    nsdManager.stopServiceDiscovery(this);
    timer.cancel();
    discovering = false;
    for (Iterator<String> it = pendingResolves.keySet().iterator(); it.hasNext(); ) {
      // Removing each entry before calling back means a concurrent resolve cannot answer it a
      // second time; each is failed with the info it was requested with.
      PendingResolve pendingResolve = pendingResolves.remove(it.next());
      if (pendingResolve != null) {
        pendingResolve.callback.onFailure(pendingResolve.serviceInfo);
      }
    }
  }
}
