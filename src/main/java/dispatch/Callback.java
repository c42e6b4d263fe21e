package dispatch;

import evrivia.SendResult;

import java.io.IOException;

/**
 * Receives the outcome of Call.enqueue on the connection's executor.
 */
public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, SendResult result) throws IOException;
}
