/*
 * Sends a device's data points over the shared MQTT client and blocks the caller until the publish
 * answers or the timeout runs out. write encodes the message's points as a TTLV command, publishes
 * it with the device's pk and dk, and waits on a latch that the publish callback releases. The
 * outcome becomes a SendResult: code 0 on success, the callback's code on failure, and 300 on
 * timeout or interruption.
 */
package app.ws;

import app.iot.util.DataModelConvertUtil;
import app.stream.Stream;

import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import com.galrenex.basic.common.utils.ttlv.TtlvEncoder;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.iot.protocol.inter.device.Device;
import com.galrenex.sdk.iot.protocol.inter.model.data.MessageModel;

import evrivia.SendResult;
import selvaRel.MqttClientImpl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Sends a device's data points as a TTLV command over the cloud WebSocket MQTT channel.
 */
public class WsStream implements Stream {
    private final Device device;
    private final TtlvEncoder ttlvEncoder = new TtlvEncoder();

    public WsStream(Device device) {
        this.device = device;
    }

    /**
     * Ignores doExtensiveChecks; the link counts as ready whenever the shared MQTT client reports
     * a connection.
     */
    @Override
    public boolean isReady(boolean doExtensiveChecks) {
        return MqttClientImpl.getInstance().isConnected();
    }

    /**
     * Left empty because each write takes its own timeout.
     */
    @Override
    public void setTimeout(long timeoutMillis) {
    }

    @Override
    public SendResult write(MessageModel message, long timeoutMillis) {
        // 19 writes attributes, 17 reads them, as Connections builds them.
        int cmd = message.getMsgType() == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionWRITE_ATTR ? 19 : 17;
        // For example, a WRITE_ATTR message with two data points becomes command 19 carrying those
        // two points, encoded to bytes.
        byte[] payload = ttlvEncoder.encodeCommand(DataModelConvertUtil.toTtlvCommand(cmd, message.dps)).getCmdData();
        // The latch of one is released by the publish callback, and the AtomicReference hands the
        // callback's result back to this waiting thread.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<QuecResult<Integer>> answer = new AtomicReference<>();
        QuecSimpleCallBack callback = result -> {
            answer.set(result);
            done.countDown();
        };
        MqttClientImpl.getInstance().publishReliably(device.getPk(), device.getDk(), payload, callback);
        try {
            // If await returns false, no answer arrived within timeoutMillis, so answer is still
            // empty and must not be read.
            if (!done.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                return new SendResult(300, new java.io.InterruptedIOException("timeout"));
            }
        } catch (InterruptedException e) {
            return new SendResult(300, e);
        }
        // Reached only after countDown, so answer has already been set; success maps to 0, and any
        // other result passes on its own code.
        return new SendResult(answer.get().isSuccess() ? 0 : answer.get().getCode());
    }
}
