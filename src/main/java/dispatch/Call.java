/*
 * Pairs a connection with one request. execute sends it on the calling thread and returns the
 * connection's result; enqueue runs the same send on the connection's executor and reports to a
 * Callback instead.
 */
package dispatch;

import evrivia.Request2;
import evrivia.SendResult;
import iot.protocol.Connection;

import java.io.IOException;

/**
 * One send of a Request2 through a Connection's pipeline.
 */
public class Call {
    private final Connection connection;
    private final Request2 request;

    public Call(Connection connection, Request2 request) {
        this.connection = connection;
        this.request = request;
    }

    public Request2 request() {
        return request;
    }

    public SendResult execute() throws IOException {
        return connection.execute(request);
    }

    public void enqueue(Callback callback) {
        connection.executor().execute(() -> {
            SendResult result;
            try {
                result = execute();
            } catch (IOException e) {
                callback.onFailure(this, e);
                return;
            } catch (RuntimeException e) {
                // Runtime failures are wrapped, so onFailure only ever receives an IOException.
                callback.onFailure(this, new IOException(e));
                return;
            }
            try {
                callback.onResponse(this, result);
            } catch (IOException e) {
                // An IOException thrown by onResponse is passed to onFailure, so one call may
                // reach both methods.
                callback.onFailure(this, e);
            }
        });
    }
}
