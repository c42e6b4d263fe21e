/*
 * Resolves mDNS services for the chip platform callback by handing one request at a time to a
 * bound NsdResolverService over Messengers, then waiting for a reply or a timeout. resolve answers
 * at once from MdnsDiscovery's cache when the cache holds a host; otherwise it queues the request.
 * processQueue binds the service when needed, sends the head request and arms a timeout on the
 * main looper. Replies arrive in ResolverHandler, which routes them to onServiceResolved or
 * retryOrFail; both clear currentRequest and call processQueue again. Queue state is guarded by
 * this object's monitor, while background and timeout work also serialise on lock.
 */
package app.nsd;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import logger.Logger2;

import chip.platform.ChipMdnsCallback;
import chip.platform.NsdManagerServiceResolver;

import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.sdk.matter.discovery.nsd.NsdResolverService;

import java.util.LinkedList;

public class QueuedNsdResolver extends NsdManagerServiceResolver {
    private Messenger serviceMessenger;
    /**
     * New requests from enqueue; served only when retryRequests is empty.
     */
    private LinkedList<ServiceKey> pendingRequests = new LinkedList<>();
    /**
     * Served ahead of pendingRequests; resolve appends cache misses here and retryOrFail puts a
     * failed request back at the front.
     */
    private LinkedList<ServiceKey> retryRequests = new LinkedList<>();
    /**
     * The one request in flight; while it is non-null processQueue sends nothing else, and the
     * result, failure and timeout paths set it back to null.
     */
    private ServiceKey currentRequest = null;
    private Runnable timeoutTask = null;
    /**
     * Starts true so the first processQueue call binds the service; stopResolverService sets it
     * true again.
     */
    private volatile boolean stopped = true;
    /**
     * Separate monitor that orders background and timeout work; code holding it may go on to take
     * this object's monitor, as in the nested synchronized block and through retryOrFail.
     */
    private final Object lock = new Object();
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            serviceMessenger = new Messenger(iBinder);
            // Hand the reply messenger to the service
            Message rxMessage = Message.obtain(null, 1);
            rxMessage.replyTo = replyMessenger;
            try {
                serviceMessenger.send(rxMessage);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Any request left waiting while the binding was pending is sent now.
            processQueue();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // With the messenger null, the next processQueue call binds again rather than sending.
            serviceMessenger = null;
            Logger2.d("onServiceDisconnected:" + componentName);
        }
    };
    private Context context;
    private final Messenger replyMessenger;
    private final Handler mainHandler;
    private MdnsDiscovery discovery;

    public QueuedNsdResolver(Context context) {
        super(context);
        this.context = context;
        // The no-argument Handler binds to the looper of the constructing thread, so the resolver
        // must be built on a thread with a Looper; replies are handled there.
        replyMessenger = new Messenger(new ResolverHandler(this));
        this.mainHandler = new Handler(Looper.getMainLooper());
        discovery = MdnsDiscovery.getInstance().init(context);
    }


    private void startBinding() {
        stopped = false;
        Intent serviceIntent = new Intent(context, NsdResolverService.class);
        this.context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private synchronized void processQueue() {
        // Whenever the service is stopped or not yet connected, this only starts a binding and
        // returns; the queued request is sent later from onServiceConnected.
        if (stopped || serviceMessenger == null && !stopped) {
            startBinding();
            return;
        }

        // Nothing to do while a request is in flight or when both queues are empty.
        if (currentRequest != null || (pendingRequests.isEmpty() && retryRequests.isEmpty())) {
            return;
        }

        // Retried requests go before new ones
        if (!retryRequests.isEmpty()) {
            currentRequest = retryRequests.removeFirst();
        } else {
            currentRequest = pendingRequests.removeFirst();
        }
        try {
            Message rxMessage = Message.obtain(null, 3);
            Bundle bundle = new Bundle();
            NsdServiceInfo nsdServiceInfo = new NsdServiceInfo();
            nsdServiceInfo.setServiceName(currentRequest.serviceName);
            nsdServiceInfo.setServiceType(currentRequest.serviceType);
            bundle.putParcelable(ServiceKeys.serviceInfoKey, nsdServiceInfo);
            rxMessage.setData(bundle);
            // If the messenger is gone nothing is sent, but the timeout below is still armed, so
            // the request ends up in retryOrFail.
            if (serviceMessenger != null) {
                serviceMessenger.send(rxMessage);
            }
            // The delay comes from the key's timeoutMillis; the task is kept so a reply can cancel
            // it.
            timeoutTask = createTimeoutTask();
            mainHandler.postDelayed(timeoutTask, currentRequest.timeoutMillis);
        } catch (RemoteException e) {
            e.printStackTrace();
            NsdServiceInfo nsdServiceInfo = new NsdServiceInfo();
            nsdServiceInfo.setServiceName(currentRequest.serviceName);
            nsdServiceInfo.setServiceType(currentRequest.serviceType);
            retryOrFail(nsdServiceInfo);
            currentRequest = null;
        }
    }

    /**
     * Runs on the handler's thread; the callback itself is delivered on a background thread after
     * a 20 ms pause while holding lock, so deliveries happen one at a time.
     */
    private synchronized void onServiceResolved(NsdServiceInfo serviceInfo) {
        if (currentRequest == null) return;
        final ServiceKey request = this.currentRequest;
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Logger2.i("_matter.NsdResolver", "resolveSuccess:" + request.serviceName + " type :" + request.serviceType + " callbackHandle:" + request.ttlMillis + " contextHandle:" + request.contextHandle + " chipMdnsCallback:" + request.callback);
                    // The key's ttlMillis field fills the argument slot where resolve passes
                    // callbackHandle.
                    request.callback.handleServiceResolve(
                            request.serviceName,
                            request.serviceType,
                            serviceInfo.getHost().getHostName(),
                            serviceInfo.getHost().getHostAddress(),
                            serviceInfo.getPort(),
                            serviceInfo.getAttributes(),
                            request.ttlMillis,
                            request.contextHandle);
                    // A timeout or failure may have moved on to another request during the pause,
                    // so state is cleared only if the same request is still current.
                    synchronized (QueuedNsdResolver.this) {
                        if (currentRequest == request) {
                            currentRequest = null;
                            if (timeoutTask != null)
                                mainHandler.removeCallbacks(timeoutTask);
                            timeoutTask = null;
                        }
                    }
                    processQueue();
                }
            }
        });

    }

    /**
     * Marks the resolver stopped before sending message 2 and unbinding; any failure, including a
     * null messenger, is only logged.
     */
    private void stopResolverService() {
        if (stopped) {
            Logger2.i("_matter.NsdResolver", "onDestroy already stop.");
        }
        stopped = true;
        try {
            Message rxMessage = Message.obtain(null, 2);
            serviceMessenger.send(rxMessage);
            context.unbindService(serviceConnection);
            serviceMessenger = null;
            Logger2.i("_matter.NsdResolver", "NsdResolverService destroy ");
        } catch (Throwable e) {
            Logger2.i("_matter.NsdResolver", "NsdResolverService destroy Throwable:" + e);
        }
    }

    /**
     * The request's priority field serves as its failure count. For a key whose count is 0, the
     * first failure makes it 1, so it is requeued and the service restarted; the next makes it 2,
     * message 4 is sent and the callback gets null host, address and attributes with port 0.
     */
    private synchronized void retryOrFail(NsdServiceInfo serviceInfo) {
        if (currentRequest == null) return;
        ServiceKey request = currentRequest;

        // After the second failure the request is reported as unresolved
        int retryCount = ++request.priority;
        if (retryCount >= 2) {
            Logger2.i("_matter.NsdResolver", "重试次数：" + request.priority + " 已经重试两次，resolve失败");
            Message rxMessage = Message.obtain(null, 4);
            try {
                if (serviceMessenger != null)
                    serviceMessenger.send(rxMessage);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            request.callback.handleServiceResolve(request.serviceName, request.serviceType, null, null, 0, null, request.ttlMillis, request.contextHandle);
            currentRequest = null;
            if (timeoutTask != null)
                mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
            processQueue();
            return;
        }

        // Retried ahead of any pending request once onServiceConnected resumes the queue after
        // rebinding.
        retryRequests.addFirst(request);
        currentRequest = null;

        if (timeoutTask != null)
            mainHandler.removeCallbacks(timeoutTask);
        timeoutTask = null;

        // Restart the resolver service before retrying
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        // Holding lock keeps the stop, the 300 ms pause and the rebind from
                        // interleaving with a timeout or a result delivery.
                        stopResolverService();
                        Thread.sleep(300);
                        startBinding();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests queued here get a 4500 timeout argument and wait behind any retry. Duplicates are
     * dropped only as far as ServiceKey equality judges them equal, and only against
     * pendingRequests.
     */
    public synchronized void enqueue(String serviceName, String serviceType, long callbackHandle, long contextHandle, ChipMdnsCallback callback) {
        ServiceKey key = new ServiceKey(serviceName, serviceType, callbackHandle, contextHandle, callback, 4500);
        key.resolved = true;
        if (pendingRequests.contains(key)) {
            return;
        }
        pendingRequests.add(key);
        processQueue();
    }

    /**
     * The task runs on the main looper under lock and acts only if some request is still current;
     * retryOrFail then cancels and clears it.
     */
    public Runnable createTimeoutTask() {
        return new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (currentRequest != null) {
                        timeoutTask = null;
                        NsdServiceInfo nsdServiceInfo = new NsdServiceInfo();
                        nsdServiceInfo.setServiceName(currentRequest.serviceName);
                        nsdServiceInfo.setServiceType(currentRequest.serviceType);
                        retryOrFail(nsdServiceInfo);
                    }
                }
            }
        };
    }

    @Override
    public void resolve(String serviceName, String serviceType, long callbackHandle, long contextHandle, ChipMdnsCallback callback) {
        // A cached entry with a host is answered at once on a background thread without touching
        // the queue.
        NsdServiceInfo serviceInfo = MdnsDiscovery.getInstance().getDiscoveredService(serviceName);
        // Cache misses get a 6000 timeout argument and go to the tail of retryRequests, ahead of
        // anything from enqueue.
        if (serviceInfo == null || serviceInfo.getHost() == null) {
            ServiceKey key = new ServiceKey(serviceName, serviceType, callbackHandle, contextHandle, callback, 6000);
            synchronized (this) {
                retryRequests.add(key);
            }
            processQueue();
            return;
        }
        ThreadUtils.runOnBackground(() -> {
            callback.handleServiceResolve(
                    serviceName,
                    serviceType,
                    serviceInfo.getHost().getHostName(),
                    serviceInfo.getHost().getHostAddress(),
                    serviceInfo.getPort(),
                    serviceInfo.getAttributes(),
                    callbackHandle,
                    contextHandle);
        });
    }

    /**
     * Static, with an explicit reference to the resolver, and receives the service's replies
     * through the reply messenger.
     */
    private static class ResolverHandler extends Handler {
        private QueuedNsdResolver outerResolver;

        public ResolverHandler(QueuedNsdResolver resolver) {
            this.outerResolver = resolver;
        }

        @Override
        public void handleMessage(Message msg) {
            // 49 carries a resolved NsdServiceInfo and completes the current request; 50 counts as
            // a failure; other codes fall to the default handling.
            switch (msg.what) {
                case 49:
                    Bundle resultBundle = msg.getData();
                    NsdServiceInfo serviceInfo = resultBundle.getParcelable(ServiceKeys.serviceInfoKey);
                    Logger2.i("_matter.NsdResolver", "Received serviceInfo from service success what: " + msg.what + " serviceInfo :" + serviceInfo);
                    outerResolver.onServiceResolved(serviceInfo);
                    break;
                case 50:
                    resultBundle = msg.getData();
                    serviceInfo = resultBundle.getParcelable(ServiceKeys.serviceInfoKey);
                    Logger2.i("_matter.NsdResolver", "Received serviceInfo from service failed what: " + msg.what + " serviceInfo :" + serviceInfo);
                    outerResolver.retryOrFail(serviceInfo);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
