package app.net.intercept;

import interceptors.Interceptor2;
import evrivia.SendResult;

import java.io.IOException;

public class StreamReleaseInterceptor implements Interceptor2 {
    @Override
    public SendResult intercept(Interceptor2.InterceptorChain chain) throws IOException {
        chain.connection().begin(chain.request());
        SendResult result;
        try {
            result = chain.proceed(chain.request());
        } finally {
            // Runs after the rest of the chain returns or throws, so the connection is always
            // released.
            chain.connection().release(null, true, true, null);
        }
        return result;
    }
}
