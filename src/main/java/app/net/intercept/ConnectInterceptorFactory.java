/*
 * Supplies a ConnectInterceptor for default and fast-fail priorities and null for any other
 * priority, so callers must handle a missing interceptor.
 */
package app.net.intercept;

import iot.protocol.Connection;
import interceptors.Interceptor2;
import evrivia.Request2;
import evrivia.RequestItem;

public class ConnectInterceptorFactory implements Interceptor2.InterceptorFactory {
    @Override
    public Interceptor2 create(RequestItem policy, Connection connection, Request2 request) {
        switch (policy.getPriority()) {
            case PRIORITY_DEFAULT:
            case PRIORITY_FAST_FAIL:
                return new ConnectInterceptor(policy, connection);
            default:
                return null;
        }
    }
}
