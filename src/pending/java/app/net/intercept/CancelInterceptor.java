/*
 * Releases the chain's connection and ends the chain with result 1 without calling proceed.
 */
package app.net.intercept;

import interceptors.Interceptor2;
import evrivia.SendResult;

public class CancelInterceptor implements Interceptor2 {
    @Override
    public SendResult intercept(Interceptor2.InterceptorChain chain) {
        chain.connection().release(null, true, false, null);
        return new SendResult(1);
    }
}
