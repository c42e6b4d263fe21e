package app.net.intercept;

import interceptors.Interceptor2;
import evrivia.SendResult;

import java.io.IOException;

public class StreamReleaseInterceptor implements Interceptor2 {
    @Override
    public SendResult intercept(Interceptor2.InterceptorChain chain) throws IOException {
        chain.connection().begin(chain.request());
        SendResult result = chain.proceed(chain.request());
        // Runs only after the rest of the chain returns; an exception from proceed skips this
        // release.
        chain.connection().release(null, true, true, null);
        return result;
    }
}
