/*
 * Runs the rest of the chain, then, if the request was marked retryable, proceeds once more on a
 * copy of the chain with the message flag cleared; the retry's error is only logged and the first
 * result is returned.
 */
package app.net.intercept;

import interceptors.Interceptor2;
import logger.Logger2;
import evrivia.Request2;
import evrivia.SendResult;

import java.io.IOException;

public class RetryConnectInterceptor implements Interceptor2 {
    /**
     * Never reset, so each instance retries at most once across every request it handles.
     */
    int retryCount = 0;

    @Override
    public SendResult intercept(Interceptor2.InterceptorChain chain) throws IOException {
        Request2 request = chain.request();
        SendResult result = chain.proceed(chain.request());
        if (chain.request().retryable && retryCount < 1) {
            retryCount++;
            request.hasMessage = false;
            try {
                chain.copy().proceed(request);
            } catch (Exception e) {
                Logger2.log("RetryConnectInterceptor", "retry connect " + request + " error " + e);
            }
            return result;

        }
        return result;
    }
}
