package iot.protocol;

import app.stream.Stream;

import com.galrenex.sdk.iot.protocol.inter.device.Device;

import dispatch.Call;
import evrivia.Request2;
import evrivia.RequestItem;
import evrivia.SendResult;
import gates.Gate;
import interceptors.Interceptor2;
import protocol.ResponseData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a Request2 through the interceptors its factories make for each item, and keeps one
 * stream per protocol and device from the connection factory.
 */
public class Connection {
    /** What the chain answers past its last interceptor: nothing was sent. */
    static final int NOT_SENT = 1;

    private final List<Interceptor2.InterceptorFactory> interceptorFactories;
    private final Stream.Factory connectionFactory;
    private final Map<String, Stream> streams = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final long writeTimeout = 10_000L;
    // A protocol the connection factory serves may be used for any device.
    private final Gate.Registry gates = () -> (protocol, device) ->
            connection().connectionFactory.getSupportedProtocols().contains(protocol) ? (d, message) -> 0 : null;

    Connection(Builder builder) {
        this.interceptorFactories = new ArrayList<>(builder.interceptorFactories);
        this.connectionFactory = builder.connectionFactory;
    }

    private Connection connection() {
        return this;
    }

    public Call sendMessage(Request2 request) {
        return new Call(this, request);
    }

    public ExecutorService executor() {
        return executor;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public Gate.Registry gates() {
        return gates;
    }

    /** The stream already open for the device over the protocol, or null. */
    public Stream acquire(ResponseData protocol, Device device) {
        return streams.get(protocol + "/" + device.getChannelId());
    }

    /** The open stream for the request's device over the protocol, made by the factory if none. */
    public synchronized ConnectionHolder connect(Interceptor2.InterceptorChain chain, ResponseData protocol, boolean retryOnFailure) throws IOException {
        Device device = chain.request().getDevice();
        Stream stream = acquire(protocol, device);
        if (stream == null) {
            stream = connectionFactory.createConnection(protocol, device);
            if (stream == null) {
                throw new IOException("no " + protocol + " stream for " + device.getChannelId());
            }
            streams.put(protocol + "/" + device.getChannelId(), stream);
        }
        return new ConnectionHolder(stream);
    }

    /**
     * Items are chained in request-code order; the last runs first, and an earlier one is tried
     * when the later ones did not succeed.
     */
    public SendResult execute(Request2 request) throws IOException {
        List<RequestItem> items = new ArrayList<>(request.getItems());
        items.sort(Comparator.comparingInt(RequestItem::getRequestCode));
        List<Interceptor2> interceptors = new ArrayList<>();
        for (RequestItem item : items) {
            for (Interceptor2.InterceptorFactory factory : interceptorFactories) {
                Interceptor2 interceptor = factory.create(item, this, request);
                if (interceptor != null) {
                    interceptors.add(interceptor);
                }
            }
        }
        return new RealChain(interceptors, 0, request).proceed(request);
    }

    private final class RealChain implements Interceptor2.InterceptorChain {
        private final List<Interceptor2> interceptors;
        private final int index;
        private final Request2 request;

        RealChain(List<Interceptor2> interceptors, int index, Request2 request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public Request2 request() {
            return request;
        }

        @Override
        public SendResult proceed(Request2 request) throws IOException {
            if (index >= interceptors.size()) {
                return new SendResult(NOT_SENT);
            }
            return interceptors.get(index).intercept(new RealChain(interceptors, index + 1, request));
        }

        @Override
        public Connection connection() {
            return Connection.this;
        }
    }

    public static class Builder {
        private final List<Interceptor2.InterceptorFactory> interceptorFactories = new ArrayList<>();
        private Stream.Factory connectionFactory;

        public Builder addInterceptor(Interceptor2.InterceptorFactory factory) {
            interceptorFactories.add(factory);
            return this;
        }

        public Builder connectionFactory(Stream.Factory factory) {
            this.connectionFactory = factory;
            return this;
        }

        public Connection build() {
            return new Connection(this);
        }
    }
}
