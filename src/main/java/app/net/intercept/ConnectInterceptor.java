/*
 * Lets the rest of the chain try the request first and steps in only on failure: fast-fail
 * requests are screened by acquiring a stream, the message must pass a gate check, then a fresh
 * stream is opened and the message written, with each failing step mapped to its own result code.
 */
package app.net.intercept;

import com.galrenex.sdk.iot.protocol.inter.model.data.MessageModel;

import iot.protocol.Connection;
import gates.Gate;
import interceptors.Interceptor2;
import priority.Priority;
import app.stream.Stream;
import evrivia.Request2;
import evrivia.RequestItem;
import evrivia.SendResult;

import java.io.IOException;

public class ConnectInterceptor implements Interceptor2 {
    RequestItem policy;
    Connection connection;

    public ConnectInterceptor(RequestItem policy, Connection connection) {
        this.policy = policy;
        this.connection = connection;

    }

    @Override
    public SendResult intercept(Interceptor2.InterceptorChain chain) throws IOException {
        Request2 request = chain.request();

        // Downstream interceptors run first; a successful result is passed back unchanged and none
        // of the code below runs.
        SendResult result = chain.proceed(request);
        if (result.isSuccess()) {
            return result;
        }
        // Starts from the original request's message; only a 102 result swaps in the model carried
        // by the downstream result.
        MessageModel messageModel = chain.request().message;
        if (request.isHasMessage()) {
            // Fast-fail requests must find a ready stream before any gate is built: no stream
            // gives 203, a stream that is not ready gives 204.
            if (policy.getPriority() == Priority.PRIORITY_FAST_FAIL) {
                Stream stream = chain.connection().acquire(policy.getResponseData(), request.getDevice());
                if (stream == null) {
                    // no stream available: mark the request for a retry
                    request.retryable = true;
                    return new SendResult(203);
                } else {
                    boolean isFailFast = !stream.isReady(false);
                    if (isFailFast) {
                        return new SendResult(204);
                    }
                }

            }
            if (result.getCode() == 102) {
                messageModel = result.getMessageModel();
            }

            {
                // a missing gate or a 101 check result stops the request
                Gate gate = chain.connection().gates().factory().create(policy.getResponseData(), request.getDevice());
                // The gate checks the message chosen above, so after a 102 result it sees the
                // model from the result.
                if (gate == null || gate.check(request.getDevice(), messageModel) == 101) {
                    return new SendResult(101);
                }
            }


        }

        // Requests without a message skip every check above but still open a stream, then return 0
        // without writing.
        Stream stream;
        try {
            stream = chain.connection().connect(chain, policy.getResponseData(), true).stream();
        } catch (Exception e) {
            // Each stage maps an exception to its own code (201 connecting, 202 setting the
            // timeout, 300 writing) with the exception attached.
            return new SendResult(201, e);
        }
        try {
            stream.setTimeout(0L);
        } catch (Exception e) {
            return new SendResult(202, e);
        }

        try {
            if (request.isHasMessage()) {
                return stream.write(messageModel, connection.getWriteTimeout());
            } else {
                return new SendResult(0);
            }
        } catch (Exception e) {
            return new SendResult(300, e);
        }
    }
}
