package app.matter.converter;

import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.iot.protocol.inter.device.Device;
import com.galrenex.sdk.iot.protocol.inter.model.data.MessageModel;

/**
 * Turns a device's data points into Matter attribute writes and its attribute reports back into
 * data points, for the device handler of type T.
 */
public abstract class GenericConverter<T> {
    /** Code of a message this converter can't carry, so another channel may take it. */
    public static final int UNSUPPORTED = 101;

    public abstract ConvertRecord convertToResult(Device device, MessageModel messageModel);

    /** The report message for a record, or null when the record isn't reported. */
    public abstract MessageModel buildMessage(Device device, ConvertRecord record);

    public abstract boolean isSocketDataPoint(Device device, MessageModel messageModel, QuecIotDataPointsModel.DataModel dataModel);

    /**
     * 0 when every data point of the message is one this converter maps, else UNSUPPORTED.
     */
    public int onBeforeMessage(Device device, MessageModel messageModel) {
        if (messageModel.dps == null) {
            return 0;
        }
        for (QuecIotDataPointsModel.DataModel dp : messageModel.dps) {
            if (!isSocketDataPoint(device, messageModel, dp)) {
                return UNSUPPORTED;
            }
        }
        return 0;
    }
}
