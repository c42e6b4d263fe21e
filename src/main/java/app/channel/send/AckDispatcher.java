/*
 * Matches replies from a device channel to the requests waiting for them, and completes each
 * request's callback once with the reply, a failure or a timeout. Callers register a request
 * through addPending under a key built from the channel id and a message id. The three handle
 * methods remove the matching entry and call its callback. Each entry carries a delayed task that
 * reports a timeout if no reply removes the entry first, and removal cancels that task. All
 * channels share one pending map through a single instance.
 */
package app.channel.send;

import iot.protocol.Connections;

import kotlin.Unit;

import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.basic.common.utils.ttlv.model.TTLVData;
import com.galrenex.sdk.iot.channel.kit.chanel.bean.DeviceStatus;
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.iot.channel.kit.model.QuecWebSocketAckMessageBean;
import com.galrenex.sdk.iot.channel.kit.model.QuecWsDeviceStatusBean;

import app.iot.util.DataModelConvertUtil;
import logger.Logger2;
import family.theme.callback.RequestCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 回复消息是否是这个消息的Ack的判断逻辑是：
 * <p>
 * 1.payloads只有一项且匹配{1,0}就是Ack回复成功。
 * <p>
 * 2.不是上述情况，就是Ack回复失败。
 */
public class AckDispatcher {
    private static AckDispatcher instance;

    /**
     * Keyed by buildKey, so a reply finds its request only when it carries the same channel id and
     * message id. Device-status and Wi-Fi list requests use the fixed ids -100 and -1000 instead
     * of a packet id.
     */
    private Map<String/*channelId_msgId*/, PendingSend> pendingSends = new ConcurrentHashMap<>();

    /**
     * Cancels the timeout task so the same callback is not also completed as a timeout. Returns
     * null when nothing waits under that key, and callers then ignore the reply.
     */
    private PendingSend removePending(String channelId, long msgId){
        PendingSend pendingSend = pendingSends.remove(buildKey(channelId, msgId));
        if (pendingSend != null) {
            ThreadUtils.cancelMainTask(pendingSend.timeoutTask);
        }
        return pendingSend;
    }

    private AckDispatcher() {
    }

    /**
     * Lazily creates the single instance with a double-checked lock, so every caller shares one
     * pending map.
     */
    public static AckDispatcher getInstance() {
        if (instance == null) {
            synchronized (AckDispatcher.class) {
                if (instance == null) {
                    instance = new AckDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Chooses how to read the reply by its command. Two commands resolve the fixed-id entries, one
     * resolves by packet id with no payload check, and all others are judged as acknowledgements
     * by their payloads.
     */
    public void handleTtlvAck(String channelId, QuecTtlvCommandModel ttlvData) {
        long msgId = ttlvData.getPacketID();
        if (ttlvData.getCmd() == 0x32){
            // Status replies are matched under the fixed id -100, not the packet id. Only one
            // status request per channel can wait at a time, and the WebSocket status response
            // resolves the same entry.
            PendingSend pendingSend = removePending(channelId, -100);
            if (pendingSend != null) {
                DeviceStatus info = DeviceStatus.buildData(ttlvData.getPayloads());
                if (pendingSend.callback != null) {
                    Logger2.info("QuecSendMonitor", "收到设备状态回复信息解析==》channelId=" + channelId);
                    Logger2.info("QuecSendMonitor", "收到设备状态回复信息解析==》data=" + GsonUtils.instance.toJson2(info));
                    pendingSend.callback.onSuccess(info);
                }
            }
        } else if (ttlvData.getCmd() == 0x7053) {
            // The Wi-Fi list comes from a STRUCT data point with id 4, and if several match, the
            // last one wins. An absent or empty list is reported as a failure, not as an empty
            // success.
            PendingSend pendingSend = removePending(channelId, -1000);
            if (pendingSend != null){
                List<QuecIotDataPointsModel.DataModel> dataModels = DataModelConvertUtil.convertTtlvToDataModels(ttlvData.getPayloads());
                List<WifiInfo2> infos = null;
                if (dataModels != null && !dataModels.isEmpty()){
                    for (QuecIotDataPointsModel.DataModel dataModel: dataModels){
                        if (dataModel == null){
                            continue;
                        }
                        if (dataModel.getId() == 4 && dataModel.getDataType().equals("STRUCT")){
                            infos = WifiInfo2.buildData((List) dataModel.getValue());
                        }
                    }
                }
                if (pendingSend.callback != null) {
                    Logger2.info("QuecSendMonitor", "channelId:" + channelId + " msgId:" + -1000 + ":handel Ack Message success");
                    if (infos != null && !infos.isEmpty()) {
                        pendingSend.callback.onSuccess(infos);
                    } else {
                        pendingSend.callback.onResult(new QuecResult<>(false, Unit.INSTANCE, QuecResult.FAILURE_CODE, channelId + "获取wifi列表失败"));
                    }
                }
            }
        } else if (ttlvData.getCmd() == 0x12){
            // Any reply with this command counts as success for its packet id, whatever its
            // payloads hold.
            PendingSend pendingSend = removePending(channelId, msgId);
            if (pendingSend != null && pendingSend.callback != null) {
                Logger2.info("QuecSendMonitor", "channelId:" + channelId + " packetId:" + msgId + ":handel Ack Message success");
                pendingSend.callback.onSuccess(null);
            }
        } else {
            // Success needs exactly one payload with id 1 whose data is a Long equal to 0. A
            // single payload (id 1, 0L) succeeds, while (id 1, 3L), an Integer 0 or two payloads
            // fail.
            PendingSend pendingSend = removePending(channelId, msgId);
            if (null != pendingSend){
                boolean isAckMsg = false;
                if (ttlvData.getPayloads() != null && ttlvData.getPayloads().size() == 1){
                    TTLVData payload = ttlvData.getPayloads().get(0);
                    if (payload.getData() instanceof Long && payload.id == 1){
                        long success = (long) payload.getData();
                        // Success
                        if (success == 0){
                            isAckMsg = true;
                        }
                    }
                }

                // Is Ack message
                if (true == isAckMsg){
                    if (null != pendingSend.callback){
                        Logger2.info("QuecSendMonitor", "channelId:" + channelId + " msgId:" + msgId + ":handel Ack Message success");
                        pendingSend.callback.onSuccess(null);
                    }
                }else {
                    if (null != pendingSend.callback){
                        Logger2.info("QuecSendMonitor", "channelId:" + channelId + " packetId:" + msgId + ":handel Ack Message fail");
                        pendingSend.callback.onResult(new QuecResult<>(false, Unit.INSTANCE, QuecResult.FAILURE_CODE, channelId + "send dps failure"));
                    }
                }
            }
        }
    }

    public String buildKey(String channelId, long msgId) {
        // Channel "a1" with message 42 gives "a1_42", and the fixed status id gives "a1_-100".
        return channelId + "_" + msgId;
    }

    /**
     * A null callback registers nothing and starts no timer. Registering again under an existing
     * key overwrites the entry and flags the older one as replaced. The older entry's timer is not
     * cancelled, so its callback later receives a timeout failure.
     */
    public void addPending(String channelId, long msgId, long timeOutMs, RequestCallback callback) {
        if (callback == null) return;
        PendingSend pendingSend = new PendingSend(channelId, msgId, callback);
        pendingSend.timeoutTask = new AckTimeoutTask(pendingSend);
        PendingSend replaced = pendingSends.put(buildKey(channelId, msgId), pendingSend);
        if (replaced != null) replaced.replaced = true;
        ThreadUtils.postMainDelayed(timeOutMs, pendingSend.timeoutTask);
    }

    /**
     * Device-status responses resolve the fixed -100 entry. Every other message goes to the
     * connection layer first and is then read as an acknowledgement carrying its own message id.
     */
    public void handleWsMessage(String channelId,QuecIotDataPointsModel model){
        JSONObject json = model.originData;
        String dataStr = json.toString();
        if (QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionDeviceStatusRESP == model.action){
            String device = json.optString("data");
            QuecWsDeviceStatusBean statusBean = GsonUtils.instance.fromJson2(device, QuecWsDeviceStatusBean.class);
            PendingSend pendingSend = removePending(channelId, -100);
            if (pendingSend != null && pendingSend.callback != null) {
                // A response without nested key-value data still succeeds, with an empty status
                // object. Numeric fields become strings by appending "".
                DeviceStatus info = new DeviceStatus();
                if (statusBean != null && statusBean.getData() != null && statusBean.getData().getKv() != null){
                    info.setBattery(statusBean.getData().getKv().getBattery() + "");
                    info.setIs_switching_WiFi(statusBean.getData().getKv().getIs_switching_WiFi());
                    info.setMemory_free(statusBean.getData().getKv().getMemory_free() + "");
                    info.setSignal_strength(statusBean.getData().getKv().getSignal_strength() + "");
                    info.setSsid(statusBean.getData().getKv().getSsid());
                    info.setSupport_online_WiFi_scan(statusBean.getData().getKv().getSupport_online_WiFi_scan());
                }
                if (pendingSend.callback != null) {
                    Logger2.info("QuecSendMonitor", "channelId:" + channelId + "==ws收到设备状态信息回复,data=" + dataStr);
                    pendingSend.callback.onSuccess(info);
                }
            }
        }else {
            // Runs for every non-status message, even when no request is waiting for it.
            Connections.getInstance().onAckReceived(channelId, dataStr);
            QuecWebSocketAckMessageBean ackMessage = GsonUtils.instance.fromJson2(dataStr, QuecWebSocketAckMessageBean.class);
            if (ackMessage != null){
                long msgId = ackMessage.getMsgId();
                // Only the status "succ" counts as success, and any other status completes the
                // callback with a failure.
                PendingSend pendingSend = removePending(channelId, msgId);
                if (null != pendingSend){
                    // Is Ack message
                    if (ackMessage.getStatus().equals("succ")){
                        if (null != pendingSend.callback){
                            Logger2.d("QuecSendMonitor", "channelId:" + channelId + " msgId:" + msgId + ":handel ws-Ack Message success");
                            pendingSend.callback.onSuccess(null);
                        }
                    }else {
                        if (null != pendingSend.callback){
                            Logger2.d("QuecSendMonitor", "channelId:" + channelId + " msgId:" + msgId + ":handel ws-Ack Message fail");
                            pendingSend.callback.onResult(new QuecResult<>(false, Unit.INSTANCE, QuecResult.FAILURE_CODE, channelId + "send dps failure"));
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the caller's result on as an error instance. Nothing happens if the entry was already
     * resolved or timed out.
     */
    public void handleWsAckFailure(String channelId, long msgId, QuecResult<?> result) {
        Logger2.info("QuecSendMonitor", "channelId:" + channelId + " msgId:" + msgId + ":handel ws-Ack Message fail");
        PendingSend pendingSend = removePending(channelId, msgId);
        if (null != pendingSend && null != pendingSend.callback) {
            pendingSend.callback.onResult(result.newErrorInstance());
        }
    }

    /**
     * One waiting request. The replaced flag is written by addPending and read when the timeout
     * task runs.
     */
    private class PendingSend {
        public String channelId;
        public long msgId;
        public RequestCallback callback;
        public Runnable timeoutTask;
        public volatile boolean replaced;

        public PendingSend(String channelId, long msgId, RequestCallback callback) {
            this.channelId = channelId;
            this.msgId = msgId;
            this.callback = callback;
        }
    }

    private class AckTimeoutTask implements Runnable {
        private PendingSend pendingSend;

        public AckTimeoutTask(PendingSend pendingSend) {
            this.pendingSend = pendingSend;
        }

        @Override
        public void run() {
            if (pendingSend != null) {
                // The two-argument remove deletes the entry only while the key still maps to this
                // instance, so a late timer never removes a newer request under the same key. If a
                // reply already removed the entry and it was not replaced, the remove fails and no
                // second callback is made.
                if ((pendingSends.remove(buildKey(pendingSend.channelId, pendingSend.msgId), pendingSend) || pendingSend.replaced)
                        && null != pendingSend.callback){
                    Logger2.info("QuecSendMonitor", "channelId:" + pendingSend.channelId + " msgId:" + pendingSend.msgId + ":handel Ack Message fail");
                    pendingSend.callback.onResult(new QuecResult<>(false, Unit.INSTANCE, QuecResult.FAILURE_CODE, pendingSend.channelId + "send dps timeout failure"));
                }
            }
        }
    }
}
