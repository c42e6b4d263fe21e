package app.matter.session;

import app.callbacks.Monitor;
import com.galrenex.sdk.iot.protocol.inter.device.Device;
import matter.socket.SocketDevice;

public class MatterDeviceSession extends SocketDevice {

    private String sessionType = "Default";



    public MatterDeviceSession(Device device,Monitor monitor) {
        super(device,monitor);
    }

    /**
     * Reports sessionType, which is always "Default" here, in place of the superclass's device
     * type.
     */
    @Override
    public String getDeviceType() {
        return sessionType;
    }
}
