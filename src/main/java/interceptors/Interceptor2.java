package interceptors;

import evrivia.Request2;
import evrivia.RequestItem;
import evrivia.SendResult;
import iot.protocol.Connection;

import java.io.IOException;

/**
 * One step of a Connection's send pipeline for one request item.
 */
public interface Interceptor2 {
    SendResult intercept(InterceptorChain chain) throws IOException;

    interface InterceptorChain {
        Request2 request();

        /** Runs the rest of the chain; past its end nothing was sent. */
        SendResult proceed(Request2 request) throws IOException;

        Connection connection();
    }

    /** Makes the interceptor for one request item, or null when it has none for the item. */
    interface InterceptorFactory {
        Interceptor2 create(RequestItem policy, Connection connection, Request2 request);
    }
}
