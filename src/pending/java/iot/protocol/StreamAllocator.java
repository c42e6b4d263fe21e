/*
 * Tracks the streams one call uses, with one ConnectionPlan and at most one open ConnectionHolder
 * per ResponseData type. setConnectionSpec must run first to build plans from the request's items;
 * newStream connects through a plan and records the holder, and streamFinished drops all holders
 * once both a success and a no-write outcome have been seen. acquire and releaseConnection keep a
 * two-way link, so a stream goes idle and may be closed by its pool once no allocator references
 * it. Shared state is guarded by locking the per-protocol pool object from Internal.poolFor, and
 * the call timeout cancels everything.
 */
package iot.protocol;

import com.galrenex.sdk.iot.protocol.inter.device.Device;

import dispatch.Call;
import protocol.ResponseData;

import event.EventListener;

import interceptors.Interceptor2;

import evrivia.Request2;
import evrivia.RequestItem;

import okio.AsyncTimeout;

import session.ConnectionPlan;
import session.Internal;

import app.stream.Stream;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StreamAllocator {
    /**
     * A non-null entry blocks newStream for that type until streamFinished clears the map.
     */
    private HashMap<ResponseData, ConnectionHolder> allocations;
    /**
     * Null until setConnectionSpec runs; one plan per distinct item key.
     */
    private HashMap<ResponseData, ConnectionPlan> codecs;
    private Request2 request;
    private boolean noNewStreams;
    private Call call;
    /**
     * When the call deadline passes, the watchdog cancels every plan's connection.
     */
    private final AsyncTimeout timeout = new AsyncTimeout() {
        @Override
        protected void timedOut() {
            cancelAll();
        }
    };
    private Connection connectionPool;
    public EventListener eventListener;
    private Object callStackTrace;
    private boolean canceled;
    private boolean released;
    /**
     * Each stream here also holds an AllocationReference back to this allocator.
     */
    private List<Stream> connections;
    /**
     * Outcome flags for the current round; newStream resets both.
     */
    private boolean streamFailed;
    private boolean streamSucceeded;

    public StreamAllocator(Connection connectionPool, Call call) {
        this.connectionPool = connectionPool;
        this.call = call;
        this.eventListener = connectionPool.eventListenerFactory().create(call);
        timeout.timeout(connectionPool.callTimeoutMillis(), TimeUnit.MILLISECONDS);
        connections = new ArrayList<>();
        allocations = new HashMap<>();
    }

    /**
     * Wraps the cause in an InterruptedIOException when the call timed out.
     */
    private IOException timeoutException(IOException cause) {
        // Leaves the cause unchanged when noNewStreams is set or exit() reports no timeout;
        // otherwise returns a new "timeout" exception chained to the cause, if any.
        if (noNewStreams || !timeout.exit()) return cause;

        InterruptedIOException ioe = new InterruptedIOException("timeout");
        if (cause != null) {
            ioe.initCause(cause);
        }
        return ioe;
    }

    /**
     * Releases the streams held by this allocator, all of them when forced, otherwise only once the
     * allocator is released, and reports the outcome to the event listener.
     */
    private IOException release(IOException e, boolean force) {
        // Iterates a copy because releaseConnection removes each stream from connections during
        // the loop.
        List<Stream> streams = new ArrayList<>();
        streams.addAll(connections);
        boolean isReleased = this.released;
        for (Stream stream : streams) {
            Stream released = null;
            synchronized (Internal.poolFor(stream.getProtocol())) {
                // A forced release refuses to drop a stream whose protocol still has an open
                // holder.
                if (force && allocations.get(stream.getProtocol()) != null) {
                    throw new IllegalStateException("cannot release connection while it is in use");
                }
                // Without force, streams are let go only after released is set, as
                // releaseNoNewStreams does.
                if (force || this.released) {
                    released = releaseConnection(stream);
                }
                isReleased = this.released;
            }
            if (released != null) {
                // Closed outside the pool lock so slow I/O does not block other allocators.
                released.closeQuietly();
            }
        }
        if (isReleased) {
            // Failure is judged from the original exception; callFailed and the caller get the
            // possibly wrapped one.
            boolean failed = e != null;
            e = timeoutException(e);
            if (failed) {
                eventListener.callFailed(call, e);
            } else {
                eventListener.connectionReleased(call);
            }
        }
        return e;
    }

    public IOException releaseNoNewStreams(IOException e) {
        this.released = true;
        return release(e, false);
    }

    /**
     * Returns the stream only when no allocator remains and the pool's cleanup asks for it to be
     * closed, leaving the close to the caller; throws if this allocator never acquired it.
     */
    public Stream releaseConnection(Stream conn) {
        // Find this allocator's reference in the stream's allocations.
        int refIndex = -1;
        for (int i = 0, size = conn.getAllocations().size(); i < size; i++) {
            Reference<StreamAllocator> reference = (Reference<StreamAllocator>) conn.getAllocations().get(i);
            if (reference.get() == this) {
                refIndex = i;
                break;
            }
        }

        if (refIndex == -1) {
            throw new IllegalStateException();
        }

        // Remove the call reference from the list.
        conn.getAllocations().remove(refIndex);
        connections.remove(conn);
        // Once no allocator holds the stream, mark it idle and let the pool decide whether to close it.
        if (conn.getAllocations().isEmpty()) {
            conn.setIdleAt(System.nanoTime());
            if (Internal.poolFor(conn.getProtocol()).cleanup(conn)) {
                return conn;
            }
        }

        // Otherwise do not release this connection.
        return null;
    }

    /**
     * Trace: a call with success=true sets streamSucceeded; a later call with noneWrite=true sets
     * streamFailed with needClear true, so allocations empty and a non-forced release runs.
     * Repeating the same flags leaves needClear false, and with no allocations the exception comes
     * back unchanged.
     */
    public IOException streamFinished(ConnectionHolder holder, boolean success, boolean noneWrite, IOException e) {

        boolean deallocated = false;
        if (!allocations.isEmpty()) {
            boolean needClear = false;
            if (success) {
                needClear = !streamSucceeded;
                streamSucceeded = true;
            }
            if (noneWrite) {
                if (!streamFailed) {
                    needClear = true;
                }
                streamFailed = true;
            }
            if (streamSucceeded && streamFailed && needClear) {
                allocations.clear();
                deallocated = true;
            }
        }


        if (deallocated) {
            return release(e, false);
        }
        return e;
    }

    public ConnectionHolder newStream(Interceptor2.InterceptorChain chain,
                                      ResponseData codecType, boolean connectionRetryEnabled) {
        // Only the checks hold the pool lock; the connect below runs outside it.
        synchronized (Internal.poolFor(codecType)) {
            if (released) {
                throw new IllegalStateException("released");
            }
            ConnectionHolder holder = allocations.get(codecType);
            if (holder != null) {
                throw new IllegalStateException(
                        "cannot make a new request because the previous response is still open: "
                                + "please call response.close()");
            }
        }
        // Requires codecType to be one of the request's items, otherwise plan is null.
        ConnectionPlan plan = codecs.get(codecType);
        ConnectionHolder result = new ConnectionHolder(plan.connect(connectionPool, chain, connectionRetryEnabled));
        synchronized (Internal.poolFor(codecType)) {
            allocations.put(codecType, result);
            // A new stream starts a fresh outcome round for streamFinished.
            streamSucceeded = false;
            streamFailed = false;
        }
        return result;
    }

    public void callEnd() {
        eventListener.callEnd(call);
    }

    public void onCallFinished() {

    }


    public boolean isCanceled() {
        return canceled;
    }

    /**
     * A different device is allowed only with no open holders; it forces release of every acquired
     * stream before plans are rebuilt, and items sharing a key share one plan.
     */
    public void setConnectionSpec(Request2 request) {
        if (this.request != null) {
            if (this.request.getDevice() == request.getDevice()) {
                // Same device: keep the current plans.
                return;
            } else {
                if (this.allocations.size() > 0) {
                    throw new IllegalStateException();
                }

                if (codecs != null) {
                    release(null, true);
                    codecs = null;
                }
            }
        }
        this.request = request;
        codecs = new HashMap<>();
        List<RequestItem> items = request.getItems();
        for (RequestItem item : items) {
            if (!codecs.containsKey(item.getPriority())) {
                ConnectionPlan plan = new ConnectionPlan(this, item.getPriority(), call);
                codecs.put(item.getPriority(), plan);
            }
        }
    }


    /**
     * releaseConnection later looks for the reference added here and throws if it is absent.
     */
    public void acquire(Stream connection) {
        this.connections.add(connection);
        // 记录与connection 的关系
        connection.getAllocations().add(new AllocationReference(this, this.callStackTrace));
    }


    /**
     * Iterates codecs directly, so setConnectionSpec must have run; also called by the timeout
     * watchdog.
     */
    public void cancelAll() {
        for (ConnectionPlan connectPlan : codecs.values()) {
            ConnectionHolder connectionHolder = null;
            Stream connection = null;
            synchronized (Internal.poolFor(connectPlan.getProtocol())) {
                canceled = true;
                connectionHolder = allocations.get(connectPlan.getProtocol());
                // A connection the plan is still setting up takes precedence over the holder's
                // stream.
                if (connectPlan.getConnection() != null) {
                    connection = connectPlan.getConnection();
                } else if (connectionHolder != null) {
                    connection = connectionHolder.stream();
                }
            }
            // An open holder is released instead of cancelling its stream; the stream is cancelled
            // only when no holder exists.
            if (connectionHolder != null) {
                connectionHolder.release();
            } else if (connection != null) {
                connection.cancel();
            }
        }
    }

    public Stream findCodecConnection(ResponseData codcType, Device device) {
        ConnectionPlan connectionPlan = codecs.get(codcType);
        return connectionPlan.findIdleConnection(device);
    }

    /**
     * Matches protocol and device by reference and returns the first acquired stream found, or
     * null.
     */
    public Stream findConnection(Device device, ResponseData codecType) {
        for (Stream connection : connections) {
            if (connection.getProtocol() == codecType && connection.getDevice() == device) {
                return connection;
            }
        }
        return null;
    }

    public Connection getConnectionPool() {
        return connectionPool;
    }

    /**
     * Weak, so a stream's allocation list does not keep a finished allocator alive;
     * releaseConnection compares referents by identity.
     */
    public static final class AllocationReference extends WeakReference<StreamAllocator> {
        final Object callStackTrace;

        AllocationReference(StreamAllocator referent, Object callStackTrace) {
            super(referent);
            this.callStackTrace = callStackTrace;
        }
    }
}
