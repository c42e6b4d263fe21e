package app.matter.device;

import app.callbacks.Monitor;
import app.matter.converter.ConvertRecord;
import app.matter.converter.GenericConverter;
import app.matter.sync.MatterSync;
import app.stream.Stream;

import com.galrenex.sdk.iot.protocol.inter.device.Device;
import com.galrenex.sdk.iot.protocol.inter.model.data.MessageModel;

import evrivia.SendResult;
import logger.Logger2;

/**
 * A commissioned Matter device as the channel's stream: its converter turns written or read data
 * points into attribute commands, which the handler sends through the controller once it has
 * connected to the device; what the device reports goes back as data points.
 */
public abstract class BaseDeviceHandler implements Stream {
    protected final Device device;
    protected final GenericConverter converter;
    protected final Monitor monitor;
    /** The device as the controller connected it; 0 until onStart. */
    protected long devicePointer;

    public BaseDeviceHandler(Device device, GenericConverter converter, Monitor monitor) {
        this.device = device;
        this.converter = converter;
        this.monitor = monitor;
    }

    /** Connects to the device's node; subclasses then set up their clusters and subscriptions. */
    public void onStart(long timeoutMillis) {
        devicePointer = MatterSync.connectDevice(device.matterMeta.nodeId, timeoutMillis);
    }

    protected abstract void applyCommands(ConvertRecord writes) throws Exception;

    protected abstract void sendCommands(ConvertRecord reads) throws Exception;

    public abstract String getDeviceType();

    public abstract void destroy();

    public abstract void unsubscribe();

    public String getLogTag() {
        return "_matter." + getDeviceType();
    }

    @Override
    public boolean isReady(boolean doExtensiveChecks) {
        return devicePointer != 0;
    }

    @Override
    public void setTimeout(long timeoutMillis) {
    }

    /** Writes (action 4) or reads (action 2) the message's data points; the device's answer comes back as a report. */
    @Override
    public synchronized SendResult write(MessageModel message, long timeoutMillis) {
        int code = converter.onBeforeMessage(device, message);
        if (code != 0) {
            return new SendResult(code);
        }
        ConvertRecord record = converter.convertToResult(device, message);
        try {
            if (devicePointer == 0) {
                onStart(timeoutMillis);
            }
            switch (record.action) {
                case 4:
                    applyCommands(record);
                    break;
                case 2:
                    sendCommands(record);
                    break;
                default:
                    return new SendResult(GenericConverter.UNSUPPORTED);
            }
            return new SendResult(0);
        } catch (Exception e) {
            Logger2.e(getLogTag(), "write error " + e.getMessage());
            return new SendResult(300, e);
        }
    }
}
