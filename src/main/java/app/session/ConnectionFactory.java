/*
 * Chooses a Stream per protocol: Q_WS always gets a new WsStream for the device, and MATTER goes
 * to the static delegate when one is set. A MATTER request with no delegate falls out of the
 * switch and, like any other protocol, yields null.
 */
package app.session;

import protocol.ResponseData;
import app.stream.Stream;
import app.ws.WsStream;

import com.galrenex.sdk.iot.protocol.inter.device.Device;

import java.util.Arrays;
import java.util.List;

public class ConnectionFactory implements Stream.Factory {
    /**
     * Set from outside this class. createConnection copies it into a local so the null check and
     * the call use the same value.
     */
    public static Stream.Factory delegate;

    @Override
    public Stream createConnection(ResponseData protocolData, Device device) {
        switch (protocolData) {
            case Q_WS:
                return new WsStream(device);
            case MATTER: {
                Stream.Factory delegate = ConnectionFactory.delegate;
                if (delegate != null) {
                    return delegate.createConnection(protocolData, device);
                }
            }
        }
        return null;
    }

    @Override
    public List<ResponseData> getSupportedProtocols() {
        return Arrays.asList(ResponseData.MATTER, ResponseData.Q_WS);
    }
}
