/*
 * Base for device sessions. It runs a numbered State machine under one lock, and subclasses supply
 * doInit, doConnect, doPrepare and doDisconnect. init must come first: it moves DESTROYED to
 * INITED, registers with the Monitor and sets ready, and only then do online and availability
 * callbacks rerun onConnectConditionChanged on a background thread. establishConnect and prepare
 * each claim their transition through waitForStatus and wake waiters when they finish.
 * establishConnect saves its arguments, so a lost-then-regained connect condition can reconnect
 * with the same settings when keepAlive is set.
 */
package app.session;

import iot.protocol.StreamAllocator;

import app.callbacks.Monitor;
import app.event.BatchCallback;
import logger.Logger2;
import app.protocol.Chain;
import protocol.ResponseData;
import app.stream.Stream;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.sdk.iot.protocol.inter.device.Device;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseSession implements Stream {
    protected Device device;
    protected AutoUiState config;
    private boolean keepAlive;
    /**
     * Stays Long.MAX_VALUE until setIdleAt is called.
     */
    public long idleAt = Long.MAX_VALUE;
    protected ResponseData protocol;
    public volatile boolean multiplexed;
    /**
     * Guards status, and is the monitor that waitForStatus waits on and notifyWaiters wakes.
     */
    private Object lock = new Object();
    public int retryCount;

    /**
     * These five fields and the two below are saved by establishConnect only after it claims
     * CONNECTING, so onConnectConditionChanged can reconnect with the last used settings.
     */
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;
    private long pingInterval;
    private boolean retryOnFailure;

    private BatchCallback tlsSettings;
    private Chain protocolSpec;
    private AtomicInteger counter = new AtomicInteger();

    /**
     * Starts at DESTROYED, the only state init accepts, so a second init call does nothing.
     */
    private State status = State.DESTROYED;

    public BaseSession(ResponseData protocolData, Device device, Monitor deviceDiscovery) {
        this.protocol = protocolData;
        this.device = device;
        this.deviceDiscovery = deviceDiscovery;
    }

    /**
     * Runs on a background thread, so exceptions from reconnecting are logged rather than
     * rethrown. A session above CONNECTING that loses the condition is disconnected back to
     * INITED. An INITED session whose condition holds reconnects only if keepAlive is set.
     */
    private void onConnectConditionChanged() {
        Logger2.debug(getSessionTag(), " connect condition changed  device discovery " + isDeviceDiscovered() +
                " " + deviceDiscovery.getName() + " " + deviceDiscovery.isAvailable());
        // The condition needs both the subclass's discovery check and the Monitor reporting
        // available.
        boolean condition = isDeviceDiscovered() && deviceDiscovery.isAvailable();
        boolean connectCondition = condition;


        if (getStatus().status > State.CONNECTING.status && !connectCondition) {
            disconnect();
            return;
        }
        // keepAlive comes from retryOnFailure after a successful establishConnect, or from
        // setKeepAlive.
        if (getStatus().status == State.INITED.status && connectCondition && keepAlive) {
            try {
                establishConnect(connectTimeout, readTimeout, writeTimeout, pingInterval, retryOnFailure, protocolSpec, tlsSettings);
            } catch (Exception e) {
                Logger2.debug(getSessionTag(), " connect error " + e.getMessage());
            }
        }
    }


    /**
     * Always throws a RuntimeException naming the current and expected states.
     */
    private void throwStatusError(State curState, State exceptStatus) {
        throw new RuntimeException(getName() + " status exception cur " + curState + " except " + exceptStatus);
    }

    private void notifyWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Set only after init succeeds. Callbacks arriving before then are dropped, so
     * onConnectConditionChanged never runs before init.
     */
    private volatile boolean ready;


    /**
     * The device argument is used only for logging. The check itself reads the session's own
     * state.
     */
    public final void onDeviceOnlineChanged(Device device, boolean online) {
        Logger2.debug(getSessionTag(), "deviceOnlineChanged " + device.getKey() + " " + online);
        if (!ready) {
            return;
        }
        ThreadUtils.runOnBackground(this::onConnectConditionChanged);
    }

    /**
     * If doInit throws, the error is logged and swallowed, status stays DESTROYED and ready stays
     * false. Callers can see this only through getStatus.
     */
    @Override
    public final void init(Device device, AutoUiState config) {
        Logger2.debug(getSessionTag(), "init start " + device.getKey());
        synchronized (lock) {
            if (status == State.DESTROYED) {
                this.device = device;
                this.config = config;
                try {
                    doInit();
                    Logger2.debug(getSessionTag(), "init start " + device.getKey() + " success ");
                    setStatus(State.INITED);
                    // Registered after INITED is set, so the first callback already sees an
                    // initialized session.
                    deviceDiscovery.setListener(this);
                    this.ready = true;
                } catch (Exception e) {
                    Logger2.debug(getSessionTag(), "init error " + device.getKey() + " " + e.getMessage());
                }
            }
        }
    }


    @Override
    public final void availableChanged(Monitor deviceDiscovery, boolean availableSate) {
        if (!ready) {
            return;
        }
        ThreadUtils.runOnBackground(this::onConnectConditionChanged);
    }


    @Override
    public void cancel() {
    }


    @Override
    public void closeQuietly() {

    }

    /**
     * Always ends in INITED, even if doDisconnect throws. That lets a later condition change
     * reconnect through the INITED branch.
     */
    public void disconnect() {
        Logger2.debug(getSessionTag(), "disconnect start " + device.getKey());
        synchronized (lock) {
            try {
                doDisconnect();
                Logger2.debug(getSessionTag(), "disconnect " + device.getKey() + " success");
            } catch (Exception e) {
                Logger2.error(getSessionTag(), "disconnect " + device.getKey() + " error " + e.getMessage());
            }
            setStatus(State.INITED);
        }
    }


    public abstract void doInit();

    protected abstract void doDisconnect();

    protected abstract void doPrepare(long timeout);


    // Moves from exceptStatus to finialState; waits while another caller holds finialState.
    protected boolean waitForStatus(State exceptStatus, State finialState) {
        while (true) {
            synchronized (lock) {
                if (getStatus().status < exceptStatus.status) {
                    throwStatusError(getStatus(), exceptStatus);
                    return false;
                }

                if (getStatus().status == exceptStatus.status) {
                    setStatus(finialState);
                    return true;
                }
                if (getStatus().status == finialState.status) {
                    try {
                        // wait releases lock until notifyWaiters runs after a connect or prepare
                        // finishes.
                        lock.wait();
                    } catch (InterruptedException e) {
                        // Interruption ends the wait with an unchecked exception instead of
                        // looping again.
                        throw new RuntimeException(e);
                    }
                    continue;
                }
                if (getStatus().status > exceptStatus.status) {
                    return false;
                }
            }
        }
    }

    @Override
    public boolean isMultiplexed() {
        return multiplexed;
    }


    @Override
    public Device getDevice() {
        return device;
    }


    @Override
    public ResponseData getProtocol() {
        return protocol;
    }

    @Override
    public final State getStatus() {
        return status;
    }

    @Override
    public void setIdleAt(long idleAt) {
        this.idleAt = idleAt;
    }

    @Override
    public List<Reference<StreamAllocator>> getReferences() {
        return references;
    }

    /**
     * Claims CONNECTED to PREPARING. The mask is passed to doPrepare as its timeout. Success sets
     * PREPARED and failure restores CONNECTED, each only while still PREPARING, so a disconnect
     * that set INITED in the meantime is kept. Waiters are woken in every case.
     */
    @Override
    public final void prepare(long mask) {
        Logger2.debug(getSessionTag(), "prepare acquireCondition " + device.getKey());
        if (!waitForStatus(State.CONNECTED, State.PREPARING)) {
            return;
        }
        Logger2.debug(getSessionTag(), "prepare start " + device.getKey());
        try {
            doPrepare(mask);
            synchronized (lock) {
                if (status == State.PREPARING) {
                    setStatus(State.PREPARED);
                }
            }
            Logger2.debug(getSessionTag(), "prepare success " + device.getKey());
        } catch (Exception e) {
            synchronized (lock) {
                if (status == State.PREPARING) {
                    setStatus(State.CONNECTED);
                }
            }
            Logger2.error(getSessionTag(), "prepare error " + device.getKey() + " error " + e.getMessage());
            throw new RuntimeException(e);
        } finally {
            notifyWaiters();
        }
    }

    @Override
    public boolean isSameDevice(Device device) {
        return this.device.equals(device);
    }

    @Override
    public long getIdleAt() {
        return idleAt;
    }

    public final void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    @Override
    public final void establishConnect(long connectTimeout, long readTimeout, long writeTimeout, long pingInterval, boolean retryOnFailure, Chain chain, BatchCallback callback) {
        Logger2.debug(getSessionTag(), "establishConnect acquireCondition " + device.getKey());
        if (!waitForStatus(State.INITED, State.CONNECTING)) {
            return;
        }
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.pingInterval = pingInterval;
        this.retryOnFailure = retryOnFailure;
        this.protocolSpec = chain;
        this.tlsSettings = callback;
        Logger2.debug(getSessionTag(), "establishConnect start " + device.getKey());
        try {
            doConnect(connectTimeout, readTimeout, writeTimeout, pingInterval, callback);
            setKeepAlive(retryOnFailure);
            setStatus(State.CONNECTED);
            Logger2.debug(getSessionTag(), "establishConnect success " + device.getKey());
        } catch (Exception e) {
            Logger2.error(getSessionTag(), "establishConnect error " + device.getKey() + " " + e.getLocalizedMessage());
            setStatus(State.INITED);
            throw new RuntimeException(e);
        } finally {
            deviceDiscovery.reset();
            notifyWaiters();
        }
    }

    public String getSessionTag() {
        return getName() + "Session";
    }


    /**
     * Synchronizes on the config object given to init rather than on lock. ConnectionFinder sets
     * this flag to mark a session for release from the pool.
     */
    @Override
    public void setMultiplexed(boolean multiplexed) {
        synchronized (config) {
            this.multiplexed = multiplexed;
        }
    }

    /**
     * Returned directly by getReferences, so callers change this same list.
     */
    public final List<Reference<StreamAllocator>> references = new ArrayList<>();
    private Monitor deviceDiscovery;

    public abstract void doConnect(long connectTimeout, long readTimeout, long writeTimeout, long pingInterval, BatchCallback callback);

    public abstract boolean isDeviceDiscovered();

    public abstract String getName();


    /**
     * Takes lock itself so callers outside a synchronized block can use it. Java monitors are
     * reentrant, so calling it while already holding lock is fine.
     */
    protected final void setStatus(State status) {
        synchronized (lock) {
            this.status = status;
        }
    }


    @Override
    public int getRetryCount() {
        return retryCount;
    }
}
