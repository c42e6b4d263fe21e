/*
 * Fills one QuecDeviceModel from the TTLV payloads of a discovery answer and passes it to the
 * listener. Ids other than 1 to 4 are skipped, a missing id leaves that field unset, and a
 * repeated id overwrites the earlier value.
 */
package response;

import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.basic.common.utils.ttlv.model.TTLVData;

import java.nio.charset.StandardCharsets;

import udpbroadcast.DeviceModelListener;

/**
 * Turns a device's answer to the LAN discovery broadcast (0x7031) into a device model: payload 1
 * product key, 2 device key, 3 the device's IP, 4 its TCP port.
 */
public class ResponseDispatcher {

    public static void dispatch(QuecTtlvCommandModel model, DeviceModelListener listener) {
        // Without a listener or payloads nothing is built and no callback happens.
        if (listener == null || model.getPayloads() == null) {
            return;
        }
        QuecDeviceModel device = new QuecDeviceModel();
        for (TTLVData<?> data : model.getPayloads()) {
            Object value = data.getData();
            switch (data.getId()) {
                case 1:
                    device.setProductKey(text(value));
                    break;
                case 2:
                    device.setDeviceKey(text(value));
                    break;
                case 3:
                    device.setIp(text(value));
                    break;
                case 4:
                    // The port payload is expected to be a Number of any width, narrowed with
                    // intValue.
                    device.setPort(((Number) value).intValue());
                    break;
                default:
                    break;
            }
        }
        listener.onDeviceModel(device);
    }

    private static String text(Object value) {
        // Byte arrays are decoded as UTF-8; any other value goes through String.valueOf, so null
        // becomes "null".
        return value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : String.valueOf(value);
    }
}
