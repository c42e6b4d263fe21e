/*
 * Finds Matter devices through a lazily initialized singleton, in two ways. resolveNode builds the
 * operational mDNS instance name from the fabric and node IDs, resolves it, and pings the host
 * before reporting. discoverByDiscriminator asks the CHIP controller for commissionable nodes and
 * polls its results on the main thread every 6 seconds until a discriminator matches or the
 * timeout passes. Both report through DiscoveryCallback, with null meaning not found, and each
 * first runs initialize, which takes the browser and resolver from ChipClient and sets up
 * MdnsDiscovery once.
 */
package app.discovery;

import app.device.PingHelper;
import logger.Logger2;
import app.matter.controller.ChipClient;
import app.nsd.MdnsDiscovery;
import app.nsd.QueuedNsdResolver;

import android.content.Context;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;

import chip.devicecontroller.DiscoveredDevice;
import chip.platform.NsdManagerServiceBrowser;

import java.util.Arrays;

public class MatterDiscovery {
    private QueuedNsdResolver controller;
    private MdnsDiscovery mdnsDiscovery;
    private NsdManagerServiceBrowser serviceBrowser;
    /**
     * Volatile so that the unlocked check in initialize sees a write completed on another thread.
     */
    private volatile boolean initialized = false;
    private Handler mainHandler;

    public static MatterDiscovery getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Double-checked locking: once initialized is set, calls return without taking the lock, and
     * the fields are assigned before the flag.
     */
    private void initialize(Context context){
        if(initialized){
            return;
        }
        synchronized (this){
            if(!initialized){
                serviceBrowser = ChipClient.getInstance().getServiceBrowser();
                controller = (QueuedNsdResolver) ChipClient.getInstance().getServiceResolver();
                mdnsDiscovery = MdnsDiscovery.getInstance().init(context);
                initialized = true;
            }
        }
    }

    private MatterDiscovery() {
        // Bound to the main looper, so every polling pass of discoverByDiscriminator runs on the
        // UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void resolveNode(Context context, long fabricId, long nodeId, DiscoveryCallback discoveryCallback){
        initialize(context);
        //查询在线节点
        String serviceName = String.format("%016x",fabricId).toUpperCase()+"-"+String.format("%016x",nodeId).toUpperCase();
        // The instance name is two 16-digit uppercase hex IDs joined by a hyphen; for example,
        // fabricId 1 and nodeId 255 give 0000000000000001-00000000000000FF.
        mdnsDiscovery.discoverService(serviceName, "_matter._tcp", new MdnsDiscovery.ResolveCallback() {
            @Override
            public void onSuccess(NsdServiceInfo serviceInfo) {
                if (serviceInfo.getHost() != null) {
                    // A resolved host counts only if it answers the ping; a failed ping is
                    // reported as null, the same as a failed resolve.
                    PingHelper.ping(serviceInfo.getHost().getHostAddress(), (isSuccess) -> {
                        Logger2.debug("_matter.Discovery", nodeId + " " + serviceInfo.getHost().getHostAddress() + " ping " + isSuccess);
                        if(isSuccess) {
                            DiscoveredNode node =  new DiscoveredNode(nodeId,serviceInfo.getHost().getHostAddress(), serviceInfo.getPort());
                            discoveryCallback.onDevicesFound(Arrays.asList(node));
                        }else{
                            discoveryCallback.onDevicesFound(null);
                        }
                    });
                 //没有主机地址时视为设备直接在线
                }else{
                    // With no host address the node is still reported, with a null address and
                    // port 0.
                    Logger2.debug("_matter.Discovery", nodeId + " Device directly online");
                    DiscoveredNode node =  new DiscoveredNode(nodeId, null, 0);
                    discoveryCallback.onDevicesFound(Arrays.asList(node));
                }
            }
            @Override
            public void onFailure(NsdServiceInfo errorInfo) {
                discoveryCallback.onDevicesFound(null);
            }
        });
    }

    /**
     * Elapsed time is measured from this call and checked only after each scan, so with timeoutMs
     * 10000 there are scans at about 6 s (6000 ≤ 10000, retry) and 12 s (over the limit, report
     * null).
     */
    public void discoverByDiscriminator(Context context, long timeoutMs, long discriminator, DiscoveryCallback discoveryCallback){
        initialize(context);
        Logger2.trace("_matter.Discovery", "start discovery " + discriminator);
        long current = System.currentTimeMillis();
        ChipClient.getInstance().getController().discoverCommissionableNodes();
        Runnable startScanning = new Runnable() {
            // Counts passes only for the retry log line.
            private int repeat = 1;
            @Override
            public void run() {
                // Reads at most 10 controller slots and stops at the first empty one.
                for(int i=0; i<10; i++) {
                    DiscoveredDevice device = ChipClient.getInstance().getController().getDiscoveredDevice(i);
                    if (device == null) break;

                    Logger2.trace("_matter.Discovery ", device.discriminator + " " + device.ipAddress);
                    if (discriminator == device.discriminator) {
                        Logger2.trace("_matter.Discovery ", "service find " + discriminator);
                        if (discoveryCallback !=null) {
                            // Uses the two-argument constructor, so port and fullDiscriminator
                            // stay 0.
                            DiscoveredNode node =  new DiscoveredNode(device.discriminator,device.ipAddress);
                            discoveryCallback.onDevicesFound(Arrays.asList(node));
                            return;
                        }
                        // A match ends polling even when there is no callback to tell.
                        return;
                    }
                }

                if (System.currentTimeMillis() - current <= timeoutMs) {
                    Logger2.trace("_matter.Discovery ", "start discovery retry " + repeat + " " + discriminator);
                    repeat++;
                    // Discovery is requested again before each further pass.
                    ChipClient.getInstance().getController().discoverCommissionableNodes();
                    mainHandler.postDelayed(this, 6000 /*ms*/);
                } else {
                    if (discoveryCallback !=null) {
                        discoveryCallback.onDevicesFound(null);
                    }
                }
            }
        };

        // The first pass waits 6 s after the initial discovery request.
        mainHandler.postDelayed(startScanning, 6000 /*ms*/);
    }

    /**
     * The holder class creates the instance on the first getInstance call, under the JVM's
     * class-initialization guarantee.
     */
    private static class SingletonHolder {
        static MatterDiscovery instance = new MatterDiscovery();
    }

}
