package app.matter.session;

import app.stream.Stream;

import com.galrenex.sdk.iot.protocol.inter.device.Device;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import light.matter.MatterLightSubscriber;
import protocol.ResponseData;

/**
 * Opens the Matter stream of a commissioned device: a light (on/off, dimmable, colour-temperature
 * or extended-colour light) through its light clusters, any other device through the on/off
 * switches of its endpoints.
 */
public class MatterStreamFactory implements Stream.Factory {
    private static final List<Integer> LIGHT_TYPES = Arrays.asList(0x0100, 0x0101, 0x010C, 0x010D);

    @Override
    public Stream createConnection(ResponseData protocolData, Device device) {
        if (device.matterMeta == null) {
            return null;
        }
        if (LIGHT_TYPES.contains(device.matterMeta.deviceType)) {
            return new MatterLightSubscriber(device, null);
        }
        return new MatterDeviceSession(device, null);
    }

    @Override
    public List<ResponseData> getSupportedProtocols() {
        return Collections.singletonList(ResponseData.MATTER);
    }
}
