package gates;

import com.galrenex.sdk.iot.protocol.inter.device.Device;
import com.galrenex.sdk.iot.protocol.inter.model.data.MessageModel;

import protocol.ResponseData;

/**
 * Decides whether a message may go to a device over a protocol; 101 refuses it.
 */
public interface Gate {
    int check(Device device, MessageModel message);

    interface Factory {
        Gate create(ResponseData protocol, Device device);
    }

    interface Registry {
        Factory factory();
    }
}
