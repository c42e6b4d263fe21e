/*
 * Finds a connected Stream for one request's device and protocol, reusing a pooled session when
 * possible and otherwise building one with the pool's factory. connect reads the timeouts and ping
 * and retry settings, then connectWithRetry loops over tryConnect until a session has a retry
 * count of zero or passes isHealthy. Unhealthy sessions are marked multiplexed, so the next
 * tryConnect releases them from the pool. Pool lookups and currentConnection are guarded by the
 * routeSelector monitor, while closing, listener callbacks, init and establishConnect run outside
 * it.
 */
package app.session;

import app.event.BatchCallback;
import app.interceptor.Interceptor;
import app.protocol.Chain;
import protocol.ResponseData;
import app.stream.Stream;
import iot.protocol.Connection;
import iot.protocol.StreamAllocator;
import evrivia.RequestItem;

import com.galrenex.sdk.iot.protocol.inter.device.Device;

import java.io.IOException;

public class ConnectionFinder {
    private RequestItem preferredRoute;
    private final StreamAllocator pool;
    private final AutoUiState routeSelector;
    private final BatchCallback callback;
    private final ResponseData protocol;
    private final Chain chain;
    private Stream currentConnection;

    /**
     * preferredRoute ends up as the last request item whose response data matches the protocol by
     * string, or null if none matches. callback is the pool's eventListener, shared with every
     * session this finder connects.
     */
    public ConnectionFinder(StreamAllocator pool, ResponseData protocol, Chain chain) {
        this.pool = pool;
        this.routeSelector = ApiException2.forProtocol(protocol);
        this.chain = chain;
        this.protocol = protocol;
        for (RequestItem requestItem : chain.request().getItems()) {
            if (requestItem.getResponseData().toString().equals(protocol.toString())) {
                preferredRoute = requestItem;
            }
        }
        this.callback = pool.eventListener;
    }

    /**
     * A session with retry count zero is returned without a health check. Any other session must
     * pass isHealthy, or it is flagged multiplexed and tryConnect runs again.
     */
    private Stream connectWithRetry(int connectTimeout, int readTimeout, int writeTimeout, int pingInterval, boolean retryOnFailure, boolean doExtensiveChecks) throws IOException {
        while (true) {
            Stream candidate = this.tryConnect(connectTimeout, readTimeout, writeTimeout, pingInterval, retryOnFailure);
            synchronized (this.routeSelector) {
                if (candidate.getRetryCount() == 0) {
                    return candidate;
                }
            }
            if (candidate.isHealthy(doExtensiveChecks)) {
                return candidate;
            }
            candidate.setMultiplexed(true);
        }
    }

    private void releaseResources() {
    }

    // Returns a pooled session for the device if there is one, otherwise creates and connects a new one.
    private Stream tryConnect(int connectTimeout, int readTimeout, int writeTimeout, int pingInterval, boolean retryOnFailure) throws IOException {
        boolean foundPooledConnection = false;
        Stream result = null;
        Stream releasedConnection;
        Stream toClose = null;
        synchronized (routeSelector) {
            // Cancellation is checked under the lock before any pool lookup.
            if (pool.isCanceled()) {
                throw new IOException("Canceled");
            } else {

                // The pooled session is kept in allocatedConnection so it can be reported as
                // released if the block below drops it.
                Stream allocatedConnection = pool.findConnection(chain.request().getDevice(), protocol);
                Stream oldSession = pool.findConnection(chain.request().getDevice(), protocol);


                // A pooled session flagged multiplexed is released from the pool. Whatever
                // releaseConnection returns is closed after the lock is left.
                if (null != oldSession) {
                    if (pool.findConnection(chain.request().getDevice(), protocol).isMultiplexed()) {
                        toClose = pool.releaseConnection(pool.findConnection(chain.request().getDevice(), protocol));
                    }
                }
                // A session still pooled is reused, and nulling allocatedConnection keeps it from
                // being reported as released. Reuse on this path fires no acquired callback.
                if (pool.findConnection(chain.request().getDevice(), protocol) != null) {
                    result = pool.findConnection(chain.request().getDevice(), protocol);
                    allocatedConnection = null;
                }

                // A fallback lookup, only when routeSelector reports more routes. A hit here is
                // reported through connectionAcquired.
                if (result == null && routeSelector.hasMoreRoutes(pool, chain.request().getDevice())) {
                    result = pool.findConnection(chain.request().getDevice(), protocol);
                    foundPooledConnection = result != null;
                }
                // The variables are reassigned so the session to close and the one to report as
                // released leave the lock separately. For example, a multiplexed pooled session
                // that the pool drops is both closed and reported.
                releasedConnection = toClose;
                toClose = allocatedConnection;
            }
        }
        if (releasedConnection != null) {
            releasedConnection.closeQuietly();
        }

        if (toClose != null) {
            callback.connectionReleased(chain, toClose);
        }

        if (foundPooledConnection) {
            callback.connectionAcquired(chain, result);
        }

        if (result != null) {
            return result;
        } else {
            {
                // Creation happens under the lock and is published in currentConnection, so
                // getConnection exposes the session while it connects.
                synchronized (routeSelector) {
                    if (pool.isCanceled()) {
                        throw new IOException("Canceled");
                    }
                    Stream createConnection = pool.getConnectionPool().getFactory().createConnection(protocol, chain.request().getDevice());
                    result = createConnection;
                    currentConnection = result;
                }
                // init and establishConnect run outside the lock because they may block in
                // waitForStatus. If either fails, the new session is unpublished and closed.
                try {
                    result.init(this.chain.request().getDevice(), routeSelector);
                    // Fails fast when the preferred route item is marked preferred and the new
                    // session is already CONNECTING after init, instead of blocking in
                    // establishConnect's wait.
                    if (this.preferredRoute != null && this.preferredRoute.isPreferred() && currentConnection.getStatus() == Stream.State.CONNECTING) {
                        throw new RuntimeException(this.chain.request().getDevice() + " connecting.... ");
                    }
                    result.establishConnect(connectTimeout, readTimeout, writeTimeout, pingInterval, retryOnFailure, chain, callback);
                } catch (Exception e) {
                    synchronized (routeSelector) {
                        currentConnection = null;
                    }
                    result.closeQuietly();
                    throw e;
                }

                Stream connectionToClose = null;

                // Another thread may have pooled a session for the same device while this one
                // connected. In that case the new session is flagged multiplexed and closed, and
                // the pooled one is returned. Otherwise the new session is added to routeSelector
                // and acquired by the pool.
                synchronized (routeSelector) {
                    currentConnection = null;
                    if (routeSelector.hasMoreRoutes(pool, chain.request().getDevice())) {
                        Stream alternateAllocatedConnection = pool.findConnection(chain.request().getDevice(), protocol);
                        if (alternateAllocatedConnection != null && alternateAllocatedConnection != result) {
                            result.setMultiplexed(true);
                            connectionToClose = result;
                            result = pool.findConnection(chain.request().getDevice(), protocol);
                        } else {
                            routeSelector.addStream(result);
                            pool.acquire(result);
                        }
                    } else {
                        routeSelector.addStream(result);
                        pool.acquire(result);
                    }
                }
                if (connectionToClose != null) {
                    connectionToClose.closeQuietly();
                }
                // Reported for whichever session is returned, new or pooled.
                callback.connectionAcquired(chain, result);
                return result;
            }
        }
    }

    public ResponseData getProtocol() {
        return protocol;
    }

    /**
     * Timeouts come from the interceptor chain, and ping interval and retry come from the
     * connection. Any failure, including a cancellation IOException, comes out wrapped in a
     * RuntimeException.
     */
    public Stream connect(Connection connection, Interceptor.TimeoutChain chain, boolean doExtensiveChecks) {
        int connectTimeout = chain.connectTimeoutMillis();
        int readTimeout = chain.readTimeoutMillis();
        int writeTimeout = chain.writeTimeoutMillis();
        int pingIntervalMillis = connection.getPingInterval();
        boolean connectionRetryEnabled = connection.isRetryOnFailure();
        try {
            Stream resultConnection = connectWithRetry(connectTimeout, readTimeout, writeTimeout, pingIntervalMillis, connectionRetryEnabled, doExtensiveChecks);
            return resultConnection;
        } catch (Exception e) {
            releaseResources();
            throw new RuntimeException(e);
        }
    }


    /**
     * Delegates the idle lookup to routeSelector for the given device.
     */
    public Stream findIdleConnection(Device device) {
        return routeSelector.findIdle(device);
    }


    /**
     * Non-null only while tryConnect is creating and connecting a new session.
     */
    public Stream getConnection() {
        return currentConnection;
    }
}
