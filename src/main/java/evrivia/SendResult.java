/*
 * Outcome of a send: a code where 0 means success, plus an exception or a returned MessageModel,
 * depending on which constructor was used.
 */
package evrivia;

import com.galrenex.sdk.iot.protocol.inter.model.data.MessageModel;

import java.io.Closeable;
import java.io.IOException;

public class SendResult implements Closeable {
    private MessageModel message;
    int code;
    Exception exception;

    public SendResult(int code) {
        this.code = code;
    }

    /**
     * Does nothing; Closeable only lets a result sit in try-with-resources.
     */
    @Override
    public void close() throws IOException {

    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public SendResult(int code, Exception exception) {
        // This form leaves the message null, so getMessageModel returns null.
        this.code = code;
        this.exception = exception;
    }

    public SendResult(int code, MessageModel message) {
        this.code = code;
        this.message = message;
    }

    public MessageModel getMessageModel() {
        return message;
    }
}
