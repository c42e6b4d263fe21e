package app.stream;

import com.galrenex.sdk.iot.protocol.inter.device.Device;
import com.galrenex.sdk.iot.protocol.inter.model.data.MessageModel;

import evrivia.SendResult;
import protocol.ResponseData;

import java.util.List;

/**
 * A link to one device over one protocol, as a Connection keeps them.
 */
public interface Stream {
    boolean isReady(boolean doExtensiveChecks);

    void setTimeout(long timeoutMillis);

    /** Sends the message and waits up to timeoutMillis for the answer; code 0 is success. */
    SendResult write(MessageModel message, long timeoutMillis);

    interface Factory {
        Stream createConnection(ResponseData protocolData, Device device);

        List<ResponseData> getSupportedProtocols();
    }
}
