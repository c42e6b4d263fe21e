/*
 * Bound Android service that resolves NSD service entries for a client that talks to it through a
 * Messenger. The client sends message 1 carrying its replyTo messenger, then message 3 with an
 * NsdServiceInfo in its Bundle. resolveService takes the Wi-Fi multicast lock, asks NsdManager to
 * resolve, releases the lock on either outcome and replies with 49 and the resolved info, or 50 on
 * failure. Message 1 must come before any result is sent, because sendResult replies through the
 * messenger it stored. Message 4 drops the lock early and message 2 ends the whole process.
 */
package com.galrenex.sdk.matter.discovery.nsd;

import android.app.Service;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import app.nsd.ServiceKeys;

public class NsdResolverService extends Service {
    private static final String TAG = "NsdResolverService";

    private NsdManager nsdManager;
    private Messenger messenger;
    private IncomingHandler incomingHandler;

    /**
     * Static nested class that reaches the service only through the explicit reference.
     * replyMessenger is the state shared with sendResult.
     */
    private static class IncomingHandler extends Handler {
        private final NsdResolverService service;
        public Messenger replyMessenger;

        public IncomingHandler(NsdResolverService service) {
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // remember the client's messenger for replies
                    replyMessenger = msg.replyTo;
                    break;
                case 2: // shut down
                    service.destroyAndExit();
                    break;
                case 3: // resolve the given service
                    Bundle bundle = msg.getData();
                    NsdServiceInfo serviceInfo = bundle.getParcelable(ServiceKeys.serviceInfoKey);
                    Log.d(TAG, "Received serviceInfo from remote: " + serviceInfo);
                    if (serviceInfo != null) {
                        service.resolveService(serviceInfo);
                    }
                    break;
                case 4: // release the multicast lock
                    // The lock is reference counted, so this drops one count. The isHeld check
                    // keeps it from releasing more times than it was acquired.
                    if (service.multicastLock.isHeld()) {
                        service.multicastLock.release();
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    public void destroyAndExit() {
        Log.i(TAG, "matter NsdResolverService destroy() called");
        Process.killProcess(Process.myPid()); // Completely kill the process
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The handler and messenger are created once, so every later bind returns the same binder
        // and shares one stored reply messenger.
        if (messenger == null) {
            incomingHandler = new IncomingHandler(this);
            messenger = new Messenger(incomingHandler);
        }
        // Return the messenger's binder
        return messenger.getBinder();
    }

    private WifiManager.MulticastLock multicastLock;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "matter NsdResolverService onCreate");
        nsdManager = (NsdManager) getSystemService(NSD_SERVICE);
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        multicastLock = wifi.createMulticastLock("chipMulticastLock");
        // With reference counting, two overlapping resolves each acquire once, and each callback
        // releases one count. The lock stays held until both have finished.
        multicastLock.setReferenceCounted(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "matter NsdResolverService onDestroy");
        // Destroying the service also ends the process, as destroyAndExit does.
        Process.killProcess(Process.myPid()); // Completely kill the process
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "matter NsdResolverService onStartCommand intent:" + intent + " flags:" + flags + " startId:" + startId);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Synchronized, so lock acquisition and the resolve request from concurrent callers run one at
     * a time.
     */
    public synchronized void resolveService(NsdServiceInfo serviceInfo) {
        // Use Android NSD Manager to resolve service address (IP/port)
        multicastLock.acquire();
        nsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                if (multicastLock.isHeld()) {
                    multicastLock.release();
                }
                // 50: resolve failed
                sendResult(50, serviceInfo);
            }

            @Override
            public void onServiceResolved(NsdServiceInfo info) {
                if (multicastLock.isHeld()) {
                    multicastLock.release();
                }
                Log.i(TAG, "onServiceResolved:" + info);
                // 49: resolved
                sendResult(49, info);
            }
        });
    }

    /**
     * Wraps the info under the same ServiceKeys key the client used for the request, and sends it
     * with the given what code.
     */
    public void sendResult(int what, NsdServiceInfo serviceInfo){
        Message message = Message.obtain(null, what);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ServiceKeys.serviceInfoKey, serviceInfo);
        message.setData(bundle);
        try {
            incomingHandler.replyMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
