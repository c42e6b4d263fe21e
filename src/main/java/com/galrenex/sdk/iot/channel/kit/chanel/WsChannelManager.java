/*
 * Manages one process-wide MQTT-backed channel for devices identified by a merged "pk_dk" channel
 * id. It queues devices, connects or subscribes them, and sends commands and data points as JSON
 * attribute messages or TTLV frames. Devices wait in pendingDevices until a subscribe is confirmed
 * and then sit in activeDevices. WsMqttListener moves them between the two maps on subscribe,
 * disconnect and error events. getInstance creates the single instance and registers that listener
 * on the MQTT client, so inbound messages and connection events flow back into this object's maps
 * and channelListener. Per-channel authKeys are tracked to detect credential changes.
 */
package com.galrenex.sdk.iot.channel.kit.chanel;

import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.basic.common.utils.ttlv.DecodeTools;
import com.galrenex.basic.common.utils.ttlv.QuecTtlvUtil;
import com.galrenex.basic.common.utils.ttlv.TtlvEncoder;
import com.galrenex.basic.common.utils.ttlv.model.EncodeResult;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotChannelExtraData;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.mqtt.channel.api.QuecMqttMessageModel;

import ValteTra.WsConnectChangeDetector;

import app.iot.util.DataModelConvertUtil;
import logger.Logger2;

import selvaRel.AttrTopic;
import selvaRel.MqttCallback;
import selvaRel.MqttClientImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class WsChannelManager {

    /**
     * Devices queued for subscription, keyed by channel id; all of them are resubscribed after
     * each onConnected, and the map is refilled from activeDevices on disconnect or error.
     */
    Map<String, QuecDeviceModel> pendingDevices = new ConcurrentHashMap<>();
    /**
     * Devices whose subscription was confirmed in onSubscribed; each is reported offline and moved
     * back to pendingDevices when the connection drops or fails.
     */
    Map<String, QuecDeviceModel> activeDevices = new ConcurrentHashMap<>();
    /**
     * Built in the constructor with mqttListener and started from WsMqttListener.onSubscribed.
     */
    WsConnectChangeDetector wsClient;
    /**
     * Receiver of data and status callbacks; may be null, and every caller checks for null before
     * invoking it.
     */
    ChannelEventListener channelListener;

    /* * 每个通道独立追踪最近一次收到的 authKey * * key: channelId * value: authKey */private final Map<String, String> channelAuthKeys = new ConcurrentHashMap<>();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager.
     */
    private static volatile WsChannelManager instance;
    /**
     * Shared TTLV decoder fed by every binary MQTT payload, whichever device it came from.
     */
    final DecodeTools decodeTools = new DecodeTools();
    private final TtlvEncoder ttlvEncoder = new TtlvEncoder();

    /**
     * One listener object is passed both to the detector constructor and to
     * MqttClientImpl.setCallback in getInstance.
     */
    private final MqttCallback mqttListener = new WsMqttListener(this);

    private WsChannelManager() {
        pendingDevices.clear();
        if (wsClient == null) {
            wsClient = new WsConnectChangeDetector(mqttListener);
        }

    }


    final void logChannel(String channelId, String msg) {
        logInfo("[" + channelId + "] " + msg);
    }


    /**
     * Lazily creates the singleton. The MQTT client callback is set before instance is assigned,
     * so no thread can obtain the manager before its listener is registered.
     */
    public static WsChannelManager getInstance() {
        if (instance == null) {
            synchronized (WsChannelManager.class) {
                if (instance == null) {
                    WsChannelManager created = new WsChannelManager();
                    MqttClientImpl.getInstance().setCallback(created.mqttListener);
                    instance = created;
                }
            }
        }
        return instance;
    }


    /**
     * Issues one MQTT subscribe per device from its pk and dk. Entries stay in the map until
     * onSubscribed moves them to activeDevices. A null or empty map does nothing.
     */
    final void resubscribeDevices(Map<String, QuecDeviceModel> pendingDevices) {
        if (pendingDevices == null || pendingDevices.size() <= 0) return;

        for (Map.Entry<String, QuecDeviceModel> deviceModelEntry : pendingDevices.entrySet()) {
            QuecDeviceModel deviceModel = deviceModelEntry.getValue();
            logChannel(deviceModel.getChannelId(), "开始订阅");
            MqttClientImpl.getInstance().subscribe(deviceModel.getPk(), deviceModel.getDk());
        }
    }


    final void logInfo(String msg) {
        Logger2.info("WsChannelManager", msg);
    }


    /**
     * Remembers the latest authKey per channel. When a non-null new key differs from a stored
     * non-null key, it asks QuecIotChannelManager to invalidate the channel before storing the new
     * key. Example: stored key A and incoming key B triggers onWsInvalid and then stores B. An
     * incoming null key neither triggers invalidation nor overwrites the stored key.
     */
    public void updateDevice(QuecDeviceModel device) {
        if (device == null) return;

        String channelId = device.getChannelId();
        String authKey = device.getAuthKey();

        String oldAuthKey = channelAuthKeys.get(device.getChannelId());

        logChannel(channelId, "authKey has new: " + (authKey != null) + " has old: " + (oldAuthKey != null));

        if (authKey != null && oldAuthKey != null && !authKey.equals(oldAuthKey)) {

            logChannel(channelId, "authKey change!");

            QuecIotChannelManager.getInstance().onWsInvalid(channelId);
        }

        if (authKey != null) {
            channelAuthKeys.put(channelId, authKey);
        }
    }

    /**
     * Map state is dropped at once on the calling thread, while the disconnect runs on a
     * background thread, so callers return before the client is closed.
     */
    public void clearAll() {
        pendingDevices.clear();
        activeDevices.clear();
        channelAuthKeys.clear();

        ThreadUtils.runOnBackground(() -> {
            MqttClientImpl.getInstance().disconnect();
        });
    }


    /**
     * The id is split at its first underscore, so "abc_dev_1" gives pk "abc" and dk "dev_1". An id
     * without an underscore makes indexOf return -1, and substring then throws.
     */
    public void sendCommand(String mergeChanelId, QuecTtlvCommandModel model, QuecSimpleCallBack callback) {

        int pIndex = mergeChanelId.indexOf("_");
        String pk = mergeChanelId.substring(0, pIndex);

        String dk = mergeChanelId.substring(pIndex + 1);

        // Frames the command with the encoder flag set to true and publishes with
        // publishWithCallback; sendReliableCommand differs only by using publishReliably.
        EncodeResult encodeResult = ttlvEncoder.encodeFrameTtlv(model, true);
        MqttClientImpl.getInstance().publishWithCallback(pk, dk, encodeResult.getCmdData(), callback);

    }

    /**
     * Same as sendData with type "sys", which selects the statusDevice topic (unless cmd is 19)
     * and the callback-based send calls.
     */
    public void sendSysData(String mergeChanelId, int cmd, List<QuecIotDataPointsModel.DataModel> deviceModels, QuecIotChannelExtraData extraData, QuecSimpleCallBack callback) {
        sendData(mergeChanelId, cmd, deviceModels, extraData, "sys", callback);
    }


    /**
     * Runs on a background thread and returns at once. A device whose channel id is already
     * pending keeps its existing entry. When the client is connected, every passed device is
     * subscribed immediately. Otherwise only a connect is started, and the queued devices are
     * subscribed later by onConnected.
     */
    public WsChannelManager connectDevices(Map<String, QuecDeviceModel> deviceModels) {
        ThreadUtils.runOnBackground(() -> {
            if (MqttClientImpl.getInstance().isConnected()) {
                for (QuecDeviceModel device : deviceModels.values()) {
                    if (!pendingDevices.containsKey(device.getChannelId())) {
                        pendingDevices.put(device.getChannelId(), device);
                    }
                }
                resubscribeDevices(deviceModels);
            } else {
                for (QuecDeviceModel device : deviceModels.values()) {
                    if (!pendingDevices.containsKey(device.getChannelId())) {
                        pendingDevices.put(device.getChannelId(), device);
                    }
                }
                MqttClientImpl.getInstance().connect();
            }

        });
        return instance;
    }

    /**
     * Uses the same id split and framing as sendCommand, but publishes through publishReliably.
     */
    public void sendReliableCommand(String mergeChanelId, QuecTtlvCommandModel model, QuecSimpleCallBack callback) {
        int pIndex = mergeChanelId.indexOf("_");
        String pk = mergeChanelId.substring(0, pIndex);

        String dk = mergeChanelId.substring(pIndex + 1);

        EncodeResult encodeResult = ttlvEncoder.encodeFrameTtlv(model, true);
        MqttClientImpl.getInstance().publishReliably(pk, dk, encodeResult.getCmdData(), callback);

    }


    /**
     * Replaces any earlier listener and returns the singleton for chaining.
     */
    public WsChannelManager setChannelListener(ChannelEventListener channelListener) {
        this.channelListener = channelListener;
        return instance;
    }


    /**
     * Removes the channel from all three maps before unsubscribing, so a later reconnect will not
     * resubscribe it. Uses the same first-underscore split as sendCommand.
     */
    public void closeChannel(String mergeChanelId) {
        logChannel(mergeChanelId, "closeChannel");
        pendingDevices.remove(mergeChanelId);
        activeDevices.remove(mergeChanelId);
        channelAuthKeys.remove(mergeChanelId);

        int pIndex = mergeChanelId.indexOf("_");
        String pk = mergeChanelId.substring(0, pIndex);

        String dk = mergeChanelId.substring(pIndex + 1);

        MqttClientImpl.getInstance().unsubscribe(pk, dk);
    }

    /**
     * Builds one message for the channel and picks topic and encoding from cmd, type and
     * extraData. A null or empty list returns early without invoking the callback.
     */
    public void sendData(String mergeChanelId, int cmd, List<QuecIotDataPointsModel.DataModel> deviceModels, QuecIotChannelExtraData extraData, String type, QuecSimpleCallBack callback) {
        logChannel(mergeChanelId, "sendDataTopic cmd: " + QuecTtlvUtil.INSTANCE.formatHex(cmd));

        if (deviceModels == null || deviceModels.isEmpty()) {
            Logger2.warn("WsChannelManager", "sendData: DataModel is null or empty! data:" + deviceModels);
            return;
        }

        int pIndex = mergeChanelId.indexOf("_");
        String pk = mergeChanelId.substring(0, pIndex);

        String dk = mergeChanelId.substring(pIndex + 1);


        QuecMqttMessageModel mqttMessageModel = new QuecMqttMessageModel();
        mqttMessageModel.deviceKey = dk;
        mqttMessageModel.productKey = pk;
        String topicType;
        // cmd 19 always goes to the writeAttr topic with the full data models as a JSON array,
        // whatever the type.
        if (cmd == 19) {
            JSONArray jsonArray = DataModelConvertUtil.toJsonArray(deviceModels);
            topicType = AttrTopic.writeAttr;
            mqttMessageModel.kv = jsonArray.toString();
        } else {
            if ("sys".equals(type)) {
                JSONArray jsonArray = DataModelConvertUtil.toJsonArray(deviceModels);
                topicType = AttrTopic.statusDevice;
                mqttMessageModel.kv = jsonArray.toString();
            } else {

                // Read requests carry only each model's code, serialized as a JSON list.
                topicType = AttrTopic.readAttr;
                List<String> codesList = new ArrayList<>();
                for (QuecIotDataPointsModel.DataModel dataModel : deviceModels) {
                    codesList.add(dataModel.code);
                }
                String kvArray = GsonUtils.INSTANCE.toJson2(codesList);
                mqttMessageModel.kv = kvArray;
            }
        }
        mqttMessageModel.type = topicType;
        // The JSON message path is taken when a positive cache time is set or JSON sending is
        // requested; otherwise the models become a TTLV command. Example: cacheTime 0 with
        // sendJson true sends JSON with isCache false.
        if (extraData != null && (extraData.getCacheTime() > 0 || extraData.isSendJson())) {

            mqttMessageModel.msgId = extraData.getMsgId();
            mqttMessageModel.cacheTime = extraData.getCacheTime();
            mqttMessageModel.isCache = extraData.getCacheTime() > 0;
            mqttMessageModel.isCover = extraData.isCover();
            // A null type uses sendMessage here, and "sys" uses sendModelWithCallback.
            if (type == null) {
                MqttClientImpl.getInstance().sendMessage(mqttMessageModel, callback);
            } else {
                if (type.equals("sys")) {
                    MqttClientImpl.getInstance().sendModelWithCallback(mqttMessageModel, callback);
                }
            }

        } else {
            // cmd is carried into the TTLV command and encoded with encodeCommand, not the framed
            // encoder used by sendCommand. Here too a null type publishes reliably and "sys"
            // publishes with a callback.
            QuecTtlvCommandModel model = DataModelConvertUtil.toTtlvCommand(cmd, deviceModels);

            EncodeResult encodeResult = ttlvEncoder.encodeCommand(model);
            if (type == null) {

                MqttClientImpl.getInstance().publishReliably(pk, dk, encodeResult.getCmdData(), callback);

            } else {
                if (type.equals("sys")) {
                    MqttClientImpl.getInstance().publishWithCallback(pk, dk, encodeResult.getCmdData(), callback);
                }
            }

        }

    }

    /**
     * Checks the connection on the caller thread to skip scheduling, then checks again in the
     * background task because the state may have changed before the task runs.
     */
    public void startConnect() {
        Logger2.info("WsChannelManager", "mqtt start connect");
        if (MqttClientImpl.getInstance().isConnected()) {
            return;
        }
        ThreadUtils.runOnBackground(() -> {
            if (!MqttClientImpl.getInstance().isConnected()) {
                MqttClientImpl.getInstance().connect();
            }
        });
    }

    /**
     * Same as sendData with a null type: readAttr topic unless cmd is 19, and publishReliably on
     * the TTLV path.
     */
    public void sendPlainData(String mergeChanelId, int cmd, List<QuecIotDataPointsModel.DataModel> deviceModels, QuecIotChannelExtraData extraData, QuecSimpleCallBack callback) {
        sendData(mergeChanelId, cmd, deviceModels, extraData, null, callback);
    }
}
