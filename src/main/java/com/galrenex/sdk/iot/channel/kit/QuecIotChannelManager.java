/*
 * Coordinates the per-device transports (WebSocket/WAN, LAN Wi-Fi, BLE and Matter) for device
 * models keyed by a "pk_dk" channel id. startChannels and startChannel choose which transports to
 * open from the device capability bitmask, the phone's Wi-Fi, mobile and Bluetooth state, and the
 * requested send mode. Each attempt sets a connecting flag and a per-transport timeout that clears
 * the flag or falls back to another transport. Sends go through sendDataTopic, which lets
 * Connections try first and otherwise registers an AckDispatcher callback before routing to one
 * online transport. Transport events enter through channelEventHandler and reach listeners through
 * channelEventDispatcher. initChannelManager hooks the Matter, BLE-timing and lifecycle callbacks,
 * and closeAllChannels removes them.
 */
package com.galrenex.sdk.iot.channel.kit;

import service.MatterEventListener;
import registry.ServiceRegistry;

import kotlin.Unit;

import app.matter.StatusListener;
import app.matter.DeviceInfo2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.channel.send.AckDispatcher;
import iotutil.AutoAction;
import app.iot.util.ConnectingState;
import app.iot.util.ConnectingStateManager;
import app.iot.util.DataModelConvertUtil;
import app.iot.util.DeviceInfoFetcher;
import app.iot.util.ForegroundWatcher;
import app.iot.util.OnConnectingChangeListener;
import app.iot.util.PermissionUtil;
import logger.Logger2;
import ble.transfer.DeviceLink;
import device.channel.DeviceClient;
import family.theme.callback.RequestCallback;
import iot.protocol.Connections;
import statistics.UpLoadLogServer;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.sdk.iot.channel.kit.chanel.BleChannelManagerEx;
import com.galrenex.sdk.iot.channel.kit.chanel.ChannelEventListener;
import com.galrenex.sdk.iot.channel.kit.chanel.QuecWifiChannelManager;
import com.galrenex.sdk.iot.channel.kit.chanel.WsChannelManager;
import com.galrenex.sdk.iot.channel.kit.chanel.bean.DeviceStatus2;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.constaint.QuecIotChannelTypeMask;
import com.galrenex.sdk.iot.channel.kit.constaint.SendMode;
import com.galrenex.sdk.iot.channel.kit.model.QuecBleVersion;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotChannelExtraData;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.iot.channel.kit.util.NetworkChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide singleton. Its maps are read and written from transport callbacks, timeout tasks
 * and UI calls, so the lookup maps are ConcurrentHashMap and the listener lists are copy-on-write.
 */
public class QuecIotChannelManager {
    /**
     * The shared BLE manager; the constructor registers channelEventHandler on this same object.
     */
    final BleChannelManagerEx bleChannel = BleChannelManagerEx.INSTANCE;
    /**
     * Latest model per channel id. startChannel only adds a missing entry, while startChannels
     * overwrites existing ones. The foreground reconnect, handleVerified and the startChannels
     * sort all read it; closeAllChannels clears it and removeDeviceChannel drops one entry.
     */
    final Map<String, QuecDeviceModel> deviceModelMap = new ConcurrentHashMap<>();
    /**
     * Per-device connecting flags: startWanChannel sets FLAG_1, startMultiWifiChannel sets FLAG_2
     * and startBleChannel sets FLAG_4. Timeouts and network changes clear them again.
     */
    final ConnectingStateManager connectingStateManager = new ConnectingStateManager();
    /**
     * Fetched from ServiceRegistry when the singleton is built; statusListener is attached in
     * initChannelManager and detached in closeAllChannels.
     */
    public final MatterEventListener matterEventListener = ServiceRegistry.getService(MatterEventListener.class);
    private WsChannelManager wsChannelManager;
    /**
     * Holds the first non-null context given to startChannels or startChannel; later contexts are
     * ignored. Network and Bluetooth checks here depend on it being set.
     */
    Context context;
    /**
     * Single listener from setChannelListener, notified before the entries of channelListeners.
     */
    private ChannelEventListener channelListener;
    /**
     * Last list given to startChannels; startAllChannels restarts from it and closeAllChannels
     * walks it to report offline devices.
     */
    private final List<QuecDeviceModel> deviceModelList = new ArrayList<>();
    /**
     * Models used for network-change refreshes, closeChannel lookups and findConnectedModel.
     * startChannel adds every model it accepts.
     */
    private final Set<QuecDeviceModel> deviceModelSet = new HashSet<>();
    /**
     * Models waiting for an offline BLE retry. flushPendingDevice starts all of them once WAN is
     * down and Bluetooth is on.
     */
    final Map<String, QuecDeviceModel> pendingDeviceModels = new ConcurrentHashMap<>();
    /**
     * Keeps NetworkChangedListener registration to a single call for the life of the singleton.
     */
    private boolean networkListenerRegistered = false;
    /**
     * One pending timeout per device and transport, keyed "channelId_ChannelType"; addTimeout and
     * removeTimeout keep it in step with the posted tasks.
     */
    private final Map<String, Runnable> timeoutTasks = new ConcurrentHashMap<>();
    /**
     * Packet-id counter. It starts at 2, so the first id handed out is 3.
     */
    private final AtomicInteger packetId = new AtomicInteger(2);
    /**
     * Online mask, capability and subscription state per channel id. Entries are created on demand
     * by getChannelStatus.
     */
    private final Map<String, DeviceStatus2> channelStatuses = new ConcurrentHashMap<>();
    /**
     * Channel ids with an unbind in flight. Repeated unbindDevice calls are ignored for the 2 s
     * before removal.
     */
    private final Set<String> unbindingDeviceKeys = new HashSet<>();
    private boolean initialized = false;
    /**
     * Snapshot of BLE-online channels taken when the app goes to the background. It is
     * copy-on-write because the foreground pass iterates it while other threads may touch it.
     */
    private final List<String> backgroundBleChannelIds = new CopyOnWriteArrayList<>();

    /**
     * 进入后台时记录已连接的ble通道，回到前台后重连已断开的通道
     */
    private final ForegroundWatcher appLifecycleCallbacks = new ForegroundWatcher(state -> {
        // A true state is logged as background; false means the app came back to the foreground.
        log("isBackground: " + state);
        try {
            if (state) {
                // Clearing first keeps only the latest background snapshot, so earlier channels
                // are not reconnected twice.
                backgroundBleChannelIds.clear();
                for (String channelId : channelStatuses.keySet()) {
                    // Only channels whose BLE bit is currently online are recorded; Wi-Fi and WS
                    // channels are left alone.
                    if (isChannelEnabled(channelId, QuecIotChannelTypeMask.getChannelTypeBle())) {
                        backgroundBleChannelIds.add(channelId);
                    }
                }
                log("record size: " + backgroundBleChannelIds.size());
            } else {
                // Channels still online over BLE are skipped; only ones that dropped while in the
                // background are reconnected.
                for (String channelId : backgroundBleChannelIds) {
                    if (!isChannelEnabled(channelId, QuecIotChannelTypeMask.getChannelTypeBle())) {
                        // The model can be gone if removeDeviceChannel or closeAllChannels ran
                        // while the app was in the background.
                        QuecDeviceModel quecDeviceModel = deviceModelMap.get(channelId);
                        if (quecDeviceModel != null) {
                            logChannel(channelId, "start reconnect");
                            // Forces BLE mode instead of Auto, because the channel was on BLE
                            // before going to the background.
                            startDeviceChannel(QuecBaseApp.getInstance(), quecDeviceModel, SendMode.QuecIotDataSendModeBLE);
                        } else {
                            logChannel(channelId, "model is null, stop reconnect");
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.printStackTrace(TAG, ex);
        }
        // The watcher takes a Kotlin function, so the lambda must return Unit.
        return Unit.INSTANCE;
    });
    /**
     * Receives Matter status changes and mirrors them into the Matter bit of the channel status.
     */
    private final StatusListener statusListener = new StatusListener() {
        @Override
        public void statusChanged(DeviceInfo2 deviceInfo) {
            // Builds the id the same way as bindBleDevice and unbindDevice (productKey, "_",
            // deviceKey), so it matches the keys in channelStatuses.
            String channelId = deviceInfo.productKey + "_" + deviceInfo.deviceKey;
            // The Matter bit follows the reported online state on every status change.
            // The online state reaches listeners through the event.
            if (deviceInfo.onlineStatus.isOnline) {
                enableChannelType(channelId, QuecIotChannelTypeMask.getChannelTypeMatter());
            } else {
                disableChannelType(channelId, QuecIotChannelTypeMask.getChannelTypeMatter());
            }
            // Sent straight to channelEventDispatcher rather than channelEventHandler, so only the
            // outside listeners see Matter changes.
            channelEventDispatcher.onChannelStatusChanged(channelId, ChannelType.QuecIotChannelTypeMatter, deviceInfo.onlineStatus.isOnline, "");
        }
    };

    /**
     * Created lazily by getInstance.
     */
    private static QuecIotChannelManager instance;
    /**
     * Instance field initializers, including channelEventHandler, run before this body, so both
     * transport managers receive an initialized handler.
     */
    private QuecIotChannelManager() {
        // Keeps whatever setChannelListener returns as the WS manager used for updateDevice,
        // startConnect and connectDevices.
        wsChannelManager = WsChannelManager.getInstance().setChannelListener(channelEventHandler);
        bleChannel.setChannelListener(channelEventHandler);
    }

    /**
     * Double-checked creation: the second null check inside the class lock stops two racing
     * threads from each building an instance.
     */
    public static QuecIotChannelManager getInstance() {
        if (instance == null) {
            synchronized (QuecIotChannelManager.class) {
                if (instance == null) {
                    instance = new QuecIotChannelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Idempotent through the initialized flag. closeAllChannels resets the flag, so a later call
     * wires everything up again.
     */
    public void initChannelManager() {
        if (initialized) {
            return;
        }
        initialized = true;
        log("init");
        QuecDeviceDataUploadManager.INSTANCE.init();
        matterEventListener.addStatusListener(statusListener);
        // When the BLE connect-time manager reports a channel id, that channel's BLE bit is
        // cleared, its BLE timeout is cancelled and the BLE link is closed.
        QuecBleConnectTimeManager.INSTANCE.setListener(channelId -> {
            clearBleChannel(channelId);
            return Unit.INSTANCE;
        });
        // Starts the background/foreground tracking that feeds backgroundBleChannelIds.
        QuecBaseApp.getInstance().registerActivityLifecycleCallbacks(appLifecycleCallbacks);
    }

    /**
     * Undoes initChannelManager and tears down every transport, but keeps the DeviceStatus2
     * objects (reset) and the model list. The whole teardown sits in one try block, so an
     * exception stops the remaining steps.
     */
    public void closeAllChannels() {
        log("closeAllChannels");
        QuecDeviceDataUploadManager.INSTANCE.uninit();
        matterEventListener.removeStatusListener(statusListener);
        initialized = false;
        try {
            QuecBaseApp.getInstance().unregisterActivityLifecycleCallbacks(appLifecycleCallbacks);
            for (QuecDeviceModel quecDeviceModel : deviceModelList) {
                // An offline event with type Unknown is only emitted for devices that had some
                // online bit, so devices that were never online stay silent.
                if (getChannelStatus(quecDeviceModel.getChannelId()).hasOnlineState()) {
                    channelEventHandler.onChannelStatusChanged(quecDeviceModel.getChannelId(), ChannelType.QuecIotChannelTypeUnknown, false, "断开所有通道");
                }
                // 清除所有状态
                connectingStateManager.clearState(quecDeviceModel);
            }
            QuecWifiChannelManager.getInstance().closeChannelAll();
            bleChannel.closeChannelAll();
            WsChannelManager.getInstance().clearAll();
            // Statuses are reset in place instead of removed, so later getChannelStatus calls
            // return the same objects.
            for (DeviceStatus2 status : channelStatuses.values()) {
                status.reset();
            }
            deviceModelMap.clear();
            pendingDeviceModels.clear();
            connectingStateManager.clear();
            // Posted tasks are cancelled before the map is cleared; otherwise they could still
            // fire after teardown and restart BLE or touch flags.
            for (Runnable task : timeoutTasks.values()) {
                ThreadUtils.removeCallbacks(task);
            }
            timeoutTasks.clear();
            QuecBleConnectTimeManager.INSTANCE.clear();
        } catch (Exception e) {
            Logger2.printStackTrace(TAG, e);
        }
    }

    /**
     * Synchronized with startChannel and refreshChannels. The context is captured even when the
     * list is null or empty, and the method returns after that.
     */
    public synchronized void startChannels(Context context, List<QuecDeviceModel> models) {
        if (this.context == null) {
            this.context = context;
        }
        if (models == null || models.isEmpty()) {
            return;
        }
        // Replaces the remembered list. Callers that pass deviceModelList itself would empty it
        // here, which is why startAllChannels passes a copy.
        deviceModelList.clear();
        deviceModelList.addAll(models);
        log("startChannels, size: " + models.size());
        registerNetworkListener();
        for (QuecDeviceModel quecDeviceModel : models) {
            String channelId = quecDeviceModel.getChannelId();
            // Known channels get the newer model object even when a connection is in progress.
            if (deviceModelMap.containsKey(channelId)) {
                deviceModelMap.put(channelId, quecDeviceModel);
            }
            // Only models with connecting state 0 are added to the set and map and marked
            // Matter-offline in Connections. A new model whose state is already non-zero is not
            // put into the map, so it is not started below.
            if (getChannelState(quecDeviceModel) == 0) {
                deviceModelSet.add(quecDeviceModel);
                Connections.getInstance().markMatterOffline(quecDeviceModel);
                deviceModelMap.put(channelId, quecDeviceModel);
            }
        }
        // 对所有的DataModel按照时间进行排列
        List<QuecDeviceModel> list = new ArrayList<>(deviceModelMap.values());
        // Orders every model in deviceModelMap, not only the ones passed in, by descending
        // max(btLastUseTime, recorded connect time). Example: o1 = max(100, 300) = 300 and o2 =
        // max(200, 0) = 200, so compare(200, 300) is negative and o1 connects first.
        Collections.sort(list, (o1, o2) -> {
            long l2 = Math.max(o2.getBtLastUseTime(), QuecBleConnectTimeManager.INSTANCE.getConnectTs(o2.getPk(), o2.getDk()));
            long l1 = Math.max(o1.getBtLastUseTime(), QuecBleConnectTimeManager.INSTANCE.getConnectTs(o1.getPk(), o1.getDk()));
            return Long.compare(l2, l1);
        });
        // 开始连接
        for (QuecDeviceModel quecDeviceModel : list) {
            // Each device goes through startChannel in Auto mode, so capability and network decide
            // the transport.
            startDeviceChannel(context, quecDeviceModel, SendMode.QuecIotDataSendModeAuto);
        }
    }

    /**
     * Returns the combined connecting flags for the model; 0 is what startChannels treats as idle.
     */
    public int getChannelState(@NonNull QuecDeviceModel quecDeviceModel) {
        return connectingStateManager.getState(quecDeviceModel);
    }

    /**
     * Auto-start path with WS allowed and closeOtherChannel false.
     */
    public void startDeviceChannel(Context context, QuecDeviceModel dev, SendMode mode) {
        startDeviceChannelInternal(context, dev, mode, false);
    }

    /**
     * isWsOfflineConnect true stops Auto mode from opening WS; only Auto mode looks at it.
     */
    public void startDeviceChannelInternal(Context context, QuecDeviceModel dev, SendMode mode, boolean isWsOfflineConnect) {
        startChannel(context, dev, mode, isWsOfflineConnect, false);
    }

    /**
     * 以sys来源发送数据
     *
     * @param channelId
     * @param dpsDatas
     */
    public void sendDataPoints(String channelId, int command, List<QuecIotDataPointsModel.DataModel> dpsDatas, SendMode sendMode, QuecIotChannelExtraData extraData, RequestCallback callback) {
        sendDataTopic(channelId, command, dpsDatas, sendMode, extraData, callback, "sys");
    }

    /**
     * Sends with a null source, which selects sendPlainData or sendCommand on the WS path.
     */
    public void sendData(String channelId, int command, List<QuecIotDataPointsModel.DataModel> dpsDatas,
                         SendMode sendMode, QuecIotChannelExtraData extraData, RequestCallback callback) {
        sendDataTopic(channelId, command, dpsDatas, sendMode, extraData, callback, null);
    }

    /**
     * Only the WS branches use source: null takes the plain variants and "sys" the system/reliable
     * ones. Any other source registers and sends nothing over WS.
     */
    public void sendDataTopic(String channelId, int command, List<QuecIotDataPointsModel.DataModel> dpsDatas,
                              SendMode sendMode, QuecIotChannelExtraData extraData, RequestCallback callback, String source) {
        try {
            // The log shows the online mask decoded by describeChannelMask, for example "ws: true
            // ,wifi: false ,ble: false ,matter: false".
            logChannel(channelId, "sendDataTopic mode: " + sendMode + " ,online state: " + describeChannelMask(getChannelMask(channelId)));
            // 打点 写入dpsDatas的时候记1次
            if (command == 19) {
                try {
                    // pk is the text before the first "_" and dk the rest. An id with no "_" makes
                    // substring(0, -1) throw, which is caught below, so the send goes on without
                    // the record.
                    String pk = channelId.substring(0, channelId.indexOf("_"));
                    String dk = channelId.substring(channelId.indexOf("_") + 1);
                    UpLoadLogServer.INSTANCE.recordWriteDps(pk, dk);
                } catch (Exception e) {
                    Logger2.warn(TAG, "Record Write DPS is channelId error");
                }
            }
            // Connections gets the first chance with the model from deviceModelSet, which is null
            // for channels never started. A true result means it took over, and no packet id or
            // ack entry is created here.
            if (Connections.getInstance().sendMessage(channelEventHandler, callback, extraData, findConnectedModel(channelId), command, dpsDatas)) {
                return;
            }

            // Ids run from 3 to 65534. If the increment reaches 65535, the counter is reset to 2
            // and incremented again. Example: counter 65534 gives 65535, the reset sets 2, and 3
            // is used.
            int currentPacketId = packetId.addAndGet(1);

            if (currentPacketId >= 65535) {
                packetId.set(2);
                currentPacketId = packetId.addAndGet(1);
            }
            // The packet id is written into the frame before the fixed keys below replace the
            // local variable. Commands 28753 and 49 still carry their real id on the wire, but
            // their ack is registered under -1000 or -100.
            QuecTtlvCommandModel ttlvCommand = DataModelConvertUtil.toTtlvCommand(command, dpsDatas);
            //获取包ID
            ttlvCommand.setPacketID(currentPacketId);

            if (command == 28753) {
                currentPacketId = -1000;
            }
            if (command == 49) {
                currentPacketId = -100;
            }
            // Explicit BLE mode only sends when the BLE bit is online; otherwise it returns
            // without registering the callback.
            if (sendMode == SendMode.QuecIotDataSendModeBLE) {
                if (isChannelEnabled(channelId, QuecIotChannelTypeMask.getChannelTypeBle())) {
                    // 保存callback
                    AckDispatcher.getInstance().addPending(channelId, currentPacketId, 30000L, callback);
                    bleChannel.sendData(channelId, ttlvCommand);
                } else {
                    return;
                }
            } else if (sendMode == SendMode.QuecIotDataSendModeWifi) {
                // Explicit Wi-Fi mode follows the same rule: no Wi-Fi bit means an immediate
                // return with no ack entry.
                if (isChannelEnabled(channelId, QuecIotChannelTypeMask.getChannelTypeWifi())) {
                    // 保存callback
                    AckDispatcher.getInstance().addPending(channelId, currentPacketId, 30000L, callback);
                    QuecWifiChannelManager.getInstance().sendData(channelId, ttlvCommand);
                } else {
                    return;
                }
            } else if (sendMode == SendMode.QuecIotDataSendModeWS) {
                // WS is used only when its bit is online and the command is neither 28753 nor
                // 28757.
                if (isChannelEnabled(channelId, QuecIotChannelTypeMask.getChannelTypeWs()) && command != 28753 && command != 28757) {
                    // JSON or cached sends use the extraData message id as the ack key instead of
                    // the packet id. In the "sys" branch command 49 is registered under -100
                    // instead.
                    if (extraData != null && (extraData.getCacheTime() > 0 || extraData.isSendJson())) {
                        if (source == null) {
                            AckDispatcher.getInstance().addPending(channelId, extraData.getMsgId(), 30000L, callback);
                            // The send callback carries the same key as the pending entry, so a WS
                            // send failure is reported against that entry.
                            WsChannelManager.getInstance().sendPlainData(channelId, command, dpsDatas, extraData, createSendCallback(channelId, extraData.getMsgId()));
                        } else if (source.equals("sys")) {
                            long msgId = command == 49 ? -100 : extraData.getMsgId();
                            AckDispatcher.getInstance().addPending(channelId, msgId, 30000L, callback);
                            WsChannelManager.getInstance().sendSysData(channelId, command, dpsDatas, extraData, createSendCallback(channelId, msgId));
                        }
                    } else {
                        // Binary TTLV over WS: a null source uses sendCommand, "sys" uses
                        // sendReliableCommand, and command 49 again maps to key -100.
                        if (source == null) {
                            AckDispatcher.getInstance().addPending(channelId, currentPacketId, 30000L, callback);
                            WsChannelManager.getInstance().sendCommand(channelId, ttlvCommand, createSendCallback(channelId, currentPacketId));
                        } else if (source.equals("sys")) {
                            currentPacketId = command == 49 ? -100 : currentPacketId;
                            AckDispatcher.getInstance().addPending(channelId, currentPacketId, 30000L, callback);
                            WsChannelManager.getInstance().sendReliableCommand(channelId, ttlvCommand, createSendCallback(channelId, currentPacketId));
                        }
                    }
                } else {
                    return;
                }

            } else {
                // Auto (and any other mode) prefers LAN Wi-Fi, then WS, then BLE. Example: with
                // both Wi-Fi and BLE online, only Wi-Fi carries the command.
                if (isChannelEnabled(channelId, QuecIotChannelTypeMask.getChannelTypeWifi())) {
                    AckDispatcher.getInstance().addPending(channelId, currentPacketId, 30000L, callback);
                    QuecWifiChannelManager.getInstance().sendData(channelId, ttlvCommand);
                } else if (isChannelEnabled(channelId, QuecIotChannelTypeMask.getChannelTypeWs()) && command != 28753 && command != 28757) {
                    // Same WS routing as the explicit WS branch above.
                    if (extraData != null && (extraData.getCacheTime() > 0 || extraData.isSendJson())) {
                        if (source == null) {
                            AckDispatcher.getInstance().addPending(channelId, extraData.getMsgId(), 30000L, callback);
                            WsChannelManager.getInstance().sendPlainData(channelId, command, dpsDatas, extraData, createSendCallback(channelId, extraData.getMsgId()));
                        } else if (source.equals("sys")) {
                            long msgId = command == 49 ? -100 : extraData.getMsgId();
                            AckDispatcher.getInstance().addPending(channelId, msgId, 30000L, callback);
                            WsChannelManager.getInstance().sendSysData(channelId, command, dpsDatas, extraData, createSendCallback(channelId, msgId));
                        }
                    } else {
                        if (source == null) {
                            AckDispatcher.getInstance().addPending(channelId, currentPacketId, 30000L, callback);
                            WsChannelManager.getInstance().sendCommand(channelId, ttlvCommand, createSendCallback(channelId, currentPacketId));
                        } else if (source.equals("sys")) {
                            currentPacketId = command == 49 ? -100 : currentPacketId;
                            AckDispatcher.getInstance().addPending(channelId, currentPacketId, 30000L, callback);
                            WsChannelManager.getInstance().sendReliableCommand(channelId, ttlvCommand, createSendCallback(channelId, currentPacketId));
                        }
                    }
                } else if (isChannelEnabled(channelId, QuecIotChannelTypeMask.getChannelTypeBle())) { // BLE
                    AckDispatcher.getInstance().addPending(channelId, currentPacketId, 30000L, callback);
                    bleChannel.sendData(channelId, ttlvCommand);
                } else {
                    // 模拟超时
                    AckDispatcher.getInstance().addPending(channelId, currentPacketId, 1L, callback);
                }
            }
        } catch (Exception ex) {
            // Exceptions are only logged; the callback gets nothing from this path.
            log("sendData QuecIotChannelManager Exception");
            Logger2.printStackTrace(TAG, ex);
        }
    }

    /**
     * Entry point for every connect request; synchronized so that concurrent starts for the same
     * manager run one at a time.
     */
    public synchronized void startChannel(Context context, QuecDeviceModel dev, SendMode sendMode, boolean isWsOfflineConnect, boolean closeOtherChannel) {
        if (this.context == null) {
            this.context = context;
        }
        // Null models, models without product or device key, and group devices (non-empty gdid)
        // are rejected before any state changes.
        if (dev == null) {
            log("startChannel DeviceModel is null");
            return;
        }
        if (TextUtils.isEmpty(dev.getProductKey()) || TextUtils.isEmpty(dev.getDeviceKey())) {
            log("startChannel DeviceModel channelId is null");
            return;
        }
        if (!TextUtils.isEmpty(dev.getGdid())) {
            logChannel(dev.getChannelId(), "startChannel DeviceModel is group device");
            return;
        }
        // Registration needs context, which the lines just above have set if a non-null context
        // was given.
        registerNetworkListener();
        String channelId = dev.getChannelId();
        logChannel(channelId, "startChannel");
        // Keeps the first model stored for this id; unlike startChannels, a newer object does not
        // replace it.
        if (null == deviceModelMap.get(channelId)) {
            deviceModelMap.put(channelId, dev);
        }
        // 更新dev
        wsChannelManager.updateDevice(dev);
        bleChannel.updateDeviceInfo(dev);
        QuecWifiChannelManager.getInstance().updateDevice(dev);
        // 加入到set里，用于网络更改通知
        deviceModelSet.add(dev);

        DeviceStatus2 status = getChannelStatus(channelId);
        status.setDeviceModel(dev);
        boolean hasMobile = AutoAction.isMobileConnected(context);
        boolean isBleOpen = AutoAction.isBluetoothEnabled(context);
        // Snapshot of the online mask taken before any connect below, so the Auto decisions use
        // the state at entry.
        int currChannelMask = status.getOnlineMask();
        boolean hasWifi = AutoAction.isWifiConnected(context);
        boolean hasWan = hasWifi || hasMobile;

        logChannel(channelId,String.format("startChannel mode: %s ,wifi= %s ,mobile= %s ,isBleOpen= %s ,capability=%s ,onlineState=%s ,verified=%s ,isWsSubscribe=%s", sendMode.name(), hasWifi, hasMobile, isBleOpen, dev.getCapabilitiesBitmask(),currChannelMask, dev.getVerified(), isWsSubscribed(dev)));

        boolean handleWsConnect = false;
        boolean handleBleConnect = false;

        // A device with the WS capability bit starts the WS manager's connection in every mode,
        // even when WS will not be used for this device.
        if ((dev.getCapabilitiesBitmask() & DeviceStatus2.ConnectionType.WS.getMask()) != 0) {
            wsChannelManager.startConnect();
        }

        switch (sendMode) {
            // 自动连接
            case QuecIotDataSendModeAuto:
                // Transports that are already online are re-announced as online so that listeners
                // refresh without reconnecting.
                if (currChannelMask > 0) {
                    // 已经有连接了 先触发一下
                    if (status.isOnline(DeviceStatus2.ConnectionType.BLE)) {
                        channelEventHandler.onChannelStatusChanged(dev.getChannelId(), ChannelType.QuecIotChannelTypeBLE, true, "ble已建立，刷新直接返回在线状态");
                    }

                    if (status.isOnline(DeviceStatus2.ConnectionType.WIFI)) {
                        channelEventHandler.onChannelStatusChanged(dev.getChannelId(), ChannelType.QuecIotChannelTypeWifi, true, "wifi已建立，刷新直接返回在线状态");
                    }
                    if (status.isOnline(DeviceStatus2.ConnectionType.WS)) {
                        channelEventHandler.onChannelStatusChanged(dev.getChannelId(), ChannelType.QuecIotChannelTypeWS, true, "ws已建立，刷新直接返回在线状态");
                    }
                }
                // WS is opened in Auto mode only with WAN present, no existing subscription, WS
                // support, and isWsOfflineConnect false.
                if (hasWan && !isWsSubscribed(dev) && status.isSupported(DeviceStatus2.ConnectionType.WS)) {
                    if (!isWsOfflineConnect) {
                        startWanChannel(dev);
                        handleWsConnect = true;
                    } else {
                        logChannel(channelId, "isWsOfflineConnect=true, not connect ws");
                    }
                }
                // 已发起ws连接时不再连接ble
                if (!handleWsConnect && currChannelMask == 0 && status.isSupported(DeviceStatus2.ConnectionType.BLE)) {
                    handleBleConnect = true;
                }

                // On a Wi-Fi network, LAN Wi-Fi wins when supported; otherwise BLE runs if it is a
                // candidate. Example: a WS+BLE device on Wi-Fi with nothing online starts WS,
                // leaves handleBleConnect false and only logs here.
                if (hasWifi) {
                    if (status.isSupported(DeviceStatus2.ConnectionType.WIFI)) {
                        startWifiChannel(dev);
                    } else if (handleBleConnect) {
                        startBleChannel(dev);
                    } else {
                        logChannel(channelId, "wifi connected, not handle startChannel");
                    }
                } else {
                    if (handleBleConnect) {
                        startBleChannel(dev);
                    } else {
                        logChannel(channelId, "not handle startChannel");
                    }
                }
                break;
            // closeOtherChannel lets Wi-Fi start even without the Wi-Fi capability; otherwise an
            // offline event explains the refusal.
            case QuecIotDataSendModeWifi:
                if (hasWifi && (status.isSupported(DeviceStatus2.ConnectionType.WIFI) || closeOtherChannel)) {
                    startWifiChannel(dev);
                } else {
                    channelEventHandler.onChannelStatusChanged(dev.getChannelId(), ChannelType.QuecIotChannelTypeWifi, false, "wifi closed or device don`t have capability ");
                }
                break;
            case QuecIotDataSendModeWS:
                // WS mode does not check subscription state and has no closeOtherChannel bypass.
                if (hasWan && status.isSupported(DeviceStatus2.ConnectionType.WS)) {
                    startWanChannel(dev);
                } else {
                    channelEventHandler.onChannelStatusChanged(dev.getChannelId(), ChannelType.QuecIotChannelTypeWS, false, "wifi closed or device don`t have capability ");
                }
                break;
            case QuecIotDataSendModeBLE:
                // BLE mode requires Bluetooth to be switched on; closeOtherChannel only bypasses
                // the capability check.
                if (isBleOpen && (status.isSupported(DeviceStatus2.ConnectionType.BLE) || closeOtherChannel)) {
                    startBleChannel(dev);
                } else {
                    channelEventHandler.onChannelStatusChanged(dev.getChannelId(), ChannelType.QuecIotChannelTypeBLE, false, "ble closed or device don`t have capability ");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes the device from every structure except channelStatuses, whose entry stays with its
     * mask zeroed and the channel disabled.
     */
    public void removeDeviceChannel(String channelId) {
        logChannel(channelId,"removeDeviceChannel start ,size: " + deviceModelSet.size());
        try {
            // The DeviceClient is dropped before any transport is closed.
            DeviceClient.Companion.removeClient(channelId);
            DeviceStatus2 status = getChannelStatus(channelId);
            QuecDeviceModel deletedModel = null;
            // The set is searched by channel id because its entries are model objects, not ids.
            for (QuecDeviceModel model : deviceModelSet) {
                if (model.getChannelId().equals(channelId)) {
                    deletedModel = model;
                    break;
                }
            }
            if (deletedModel != null) {
                logChannel(channelId, "deletedModel");
                deviceModelSet.remove(deletedModel);
                deviceModelList.remove(deletedModel);
            }
            connectingStateManager.removeState(channelId);
            // Only transports the status marks as supported are closed.
            if (status.isSupported(DeviceStatus2.ConnectionType.WIFI)) {
                QuecWifiChannelManager.getInstance().closeChannel(channelId);
            }
            if (status.isSupported(DeviceStatus2.ConnectionType.WS)) {
                WsChannelManager.getInstance().closeChannel(channelId);
            }
            if (status.isSupported(DeviceStatus2.ConnectionType.BLE)) {
                bleChannel.closeChannel(channelId);
            }
            status.setOnlineMask(0);
            status.setEnabled(false);
            pendingDeviceModels.remove(channelId);
            // The map entry is removed last, so transport close callbacks that run during the
            // steps above can still find the model.
            deviceModelMap.remove(channelId);
        } catch (Exception e) {
            Logger2.warn(TAG, "removeDeviceChannel fail");
            Logger2.printStackTrace(TAG, e);
        }
        logChannel(channelId, "removeDeviceChannel end ,size: " + deviceModelSet.size());
    }

    /**
     * 发送TTLV数据
     *
     * @param channelId
     * @param dataPointsModel
     * @param mode
     * @param callback
     */
    public void sendDataPointModel(String channelId, QuecIotDataPointsModel dataPointsModel, SendMode mode, @Nullable QuecIotChannelExtraData extraData, RequestCallback callback) {
        //发送传输消息
        switch (dataPointsModel.action) {
            // Transparent data goes through BLE only and returns here. READ_ATTR sends command 17,
            // and every other action sends 19, which also records a write statistic.
            case QuecIotDataPointActionTransparent_Send:
                sendTransparentData(channelId, dataPointsModel.transparentData, mode, callback);
                return;
            case QuecIotDataPointActionREAD_ATTR:
                sendData(channelId, 17, dataPointsModel.dps, mode, extraData, callback);
                break;
            default:
                sendData(channelId, 19, dataPointsModel.dps, mode, extraData, callback);
        }
    }

    /**
     * 透传数据
     *
     * @param channelId
     * @param data
     * @param mode
     * @param callback
     */
    private void sendTransparentData(String channelId, byte[] data, SendMode mode, RequestCallback callback) {
        logChannel(channelId, "sendTransparentData mode: " + mode + " ,online state: " + describeChannelMask(getChannelMask(channelId)));
        if (mode == SendMode.QuecIotDataSendModeAuto || mode == SendMode.QuecIotDataSendModeBLE) {
            if (isChannelEnabled(channelId, QuecIotChannelTypeMask.getChannelTypeBle())) {
                // Adapts the BLE callback: the Integer success value is dropped and success is
                // reported with null.
                bleChannel.sendTransparentData(channelId, data, new RequestCallback<Integer>() {
                    @Override
                    public void onResult(@NonNull QuecResult<Unit> result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        callback.onSuccess(null);
                    }
                });
            } else {
                logChannel(channelId, "device ble offline!");
                callback.onResult(new QuecResult<>(false, Unit.INSTANCE, -1, channelId + "device ble offline!"));
            }
        } else {
            logChannel(channelId, "not support channel type!");
            callback.onResult(new QuecResult<>(false, Unit.INSTANCE, -1, channelId + "not support channel type!"));
        }
    }

    /*****************************Start Of Ble Operator*********************************/
    public List<QuecDeviceModel> getBleDeviceModels() {
        // Reads the device list held by the BLE manager singleton.
        return BleChannelManagerEx.INSTANCE.getDeviceModels();
    }

    public void queryBleDevice(String dk, QuecCallback<DeviceLink> callback) {
        // Looks up the BLE connection by device key only.
        BleChannelManagerEx.INSTANCE.withConnection(dk, callback);
    }

    /**
     * Marks the device opened for BLE timing. If BLE is already online, the connect timestamp is
     * refreshed, which moves the device forward in the startChannels sort.
     */
    public void bindBleDevice(String pk, String deviceKey) {
        QuecBleConnectTimeManager connectTimeManager = QuecBleConnectTimeManager.INSTANCE;
        connectTimeManager.onDeviceOpen(pk, deviceKey);
        DeviceStatus2 status = getChannelStatus(pk + "_" + deviceKey);
        if (status.isOnline(DeviceStatus2.ConnectionType.BLE)) {
            connectTimeManager.updateConnectTs(pk, deviceKey);
        }
    }

    public void removeBleDevice(String pk, String deviceKey) {
        // Clears the BLE manager's stored data for the "pk_dk" channel.
        BleChannelManagerEx.INSTANCE.cleanChannelData(pk + "_" + deviceKey);
    }

    /**
     * The flag is logged under the label isInit and passed on as isRemote to the transport unbind.
     */
    public void unbindDevice(String pk, String dk, boolean isRemote) {
        String channelId = pk + "_" + dk;
        logChannel(channelId, "unbindDevice, isInit: " + isRemote);
        // While an unbind is pending, repeat calls only log and return.
        if (unbindingDeviceKeys.contains(channelId)) {
            logChannel(channelId, "unbindDevice, remove ble...");
            return;
        }
        boolean isBle = isChannelEnabled(channelId, QuecIotChannelTypeMask.getChannelTypeBle());
        boolean isWifi = isChannelEnabled(channelId, QuecIotChannelTypeMask.getChannelTypeWifi());
        // With neither BLE nor Wi-Fi online, the channel is removed at once without a transport
        // unbind.
        if (!isBle && !isWifi) {
            removeDeviceChannel(channelId);
            return;
        }
        unbindingDeviceKeys.add(channelId);
        // Wi-Fi handles the unbind whenever it is online, even if BLE is online too; BLE is used
        // only when Wi-Fi is offline.
        if (isBle && isWifi) {
            QuecWifiChannelManager.getInstance().unbindDevice(channelId, isRemote);
        } else if (isWifi) {
            QuecWifiChannelManager.getInstance().unbindDevice(channelId, isRemote);
        } else {
            BleChannelManagerEx.INSTANCE.unbindDevice(channelId, isRemote);
        }
        // After 2 s the in-flight flag is cleared and the channel removed, whatever the unbind
        // result was.
        ThreadUtils.postDelayed(2000L, () -> {
            unbindingDeviceKeys.remove(channelId);
            removeDeviceChannel(channelId);
        });
    }

    /**
     * The mask must equal exactly one ChannelType value; only the Wi-Fi and BLE values act, and
     * only for models in deviceModelSet.
     */
    public void closeChannel(String channelId, int channelTypeMask) {
        logChannel(channelId, "closeChannel");
        QuecDeviceModel tempModel = null;
        for (QuecDeviceModel model : deviceModelSet) {
            if (model.getChannelId().equals(channelId)) {
                tempModel = model;
                break;
            }
        }
        if (tempModel != null) {
            if (channelTypeMask == ChannelType.QuecIotChannelTypeWifi.getVal()) {
                closeWifiChannel(tempModel);
            }
            if (channelTypeMask == ChannelType.QuecIotChannelTypeBLE.getVal()) {
                closeBleChannelForModel(tempModel);
            }
        }
    }

    /**
     * Reports WS offline, closes the WS channel, disables the status, and clears FLAG_1 so a later
     * startWanChannel can connect again.
     */
    public void onWsInvalid(String channelId) {
        logChannel(channelId, "onWsInValid start clear");
        channelEventDispatcher.onChannelStatusChanged(channelId, ChannelType.QuecIotChannelTypeWS, false, "onDeviceInvalid");
        WsChannelManager.getInstance().closeChannel(channelId);
        getChannelStatus(channelId).setEnabled(false);
        connectingStateManager.clearSingleState(deviceModelMap.get(channelId), ConnectingState.getSTATE_FLAG_1());
    }

    /*****************************Start Of Wifi Operator*********************************/
    private void startMultiWifiChannel(QuecDeviceModel dev) {
        logChannel(dev.getChannelId(), "startMultiWifiChannel");
        connectingStateManager.setState(dev, ConnectingState.getSTATE_FLAG_2());
        dev.setChannelType(ChannelType.QuecIotChannelTypeWifi.getVal());
        Map<String, QuecDeviceModel> mutilDevs = new HashMap<>();
        mutilDevs.put(dev.getChannelId(), dev);
        QuecWifiChannelManager.getInstance().init(context).setChannelListener(channelEventHandler).scanDevices(mutilDevs);
        try {
            // Cancels any earlier Wi-Fi timeout first, because addTimeout alone would leave the
            // old task posted.
            removeTimeout(dev.getChannelId(), ChannelType.QuecIotChannelTypeWifi);
            // After 20 s, a device still flagged as connecting over Wi-Fi is closed and unflagged.
            // It is reported offline if its Wi-Fi bit was set, then retried over BLE unless WS is
            // online or Bluetooth is off.
            addTimeout(dev.getChannelId(), ChannelType.QuecIotChannelTypeWifi, 20000L, () -> {
                logChannel(dev.getChannelId(), "wifi 连接失败，不在一个局域网，开始ws/ble currentConnectingState:" + connectingStateManager.getState(dev));
                if (connectingStateManager.hasState(dev, ConnectingState.getSTATE_FLAG_2())) {
                    logChannel(dev.getChannelId(), "wifi连接失败，timeout");
                    QuecWifiChannelManager.getInstance().closeChannel(dev.getChannelId());
                    connectingStateManager.clearSingleState(dev, ConnectingState.getSTATE_FLAG_2());
                    logChannel(dev.getChannelId(), "currentConnectingState before:" + connectingStateManager.getState(dev));
                    logChannel(dev.getChannelId(), "currentConnectingState after:" + connectingStateManager.getState(dev));
                    boolean isBleOpen = AutoAction.isBluetoothEnabled(context);
                    if (isChannelEnabled(dev.getChannelId(), QuecIotChannelTypeMask.getChannelTypeWifi())) {
                        channelEventHandler.onChannelStatusChanged(dev.getChannelId(), ChannelType.QuecIotChannelTypeWifi, false, "wifi通道超时");
                    }
                    if (isChannelEnabled(dev.getChannelId(), QuecIotChannelTypeMask.getChannelTypeWs())) {
                        logChannel(dev.getChannelId(), "mqtt存在，不连接ble");
                        return;
                    }
                    //蓝牙没开,不尝试连接蓝牙
                    if (!isBleOpen) {
                        logChannel(dev.getChannelId(), "蓝牙没开，不连接ble");
                        return;
                    }
                    logChannel(dev.getChannelId(), "wifi连接失败，尝试ble");
                    startDeviceChannel(context, dev, SendMode.QuecIotDataSendModeBLE);
                }
            });
        } catch (Exception e) {
            Logger2.printStackTrace(TAG, e);
        }
    }

    public void saveDeviceBinding(String pk, String deviceKey) {
        QuecBleConnectTimeManager.INSTANCE.onDeviceAdd(pk, deviceKey);
    }

    public void removeDeviceBinding(String pk, String deviceKey) {
        QuecBleConnectTimeManager.INSTANCE.onDeviceClose(pk, deviceKey);
    }

    /**
     * An online Wi-Fi channel is only re-announced; otherwise a new LAN attempt starts.
     */
    private void startWifiChannel(QuecDeviceModel dev) {
        logChannel(dev.getChannelId(), "startWifiChannel, connectingState: " + connectingStateManager.getState(dev));
        // 连接网络
        if (isChannelEnabled(dev.getChannelId(), QuecIotChannelTypeMask.getChannelTypeWifi())) {
            channelEventHandler.onChannelStatusChanged(dev.getChannelId(), ChannelType.QuecIotChannelTypeWifi, true, "wifi已建立，刷新直接返回在线状态");
        } else {
            synchronized (dev.getChannelId()) {
                startMultiWifiChannel(dev);
            }
        }
    }

    /**
     * The Wi-Fi bit is cleared and the timeout cancelled before closing, so a late timeout cannot
     * act on this channel.
     */
    private void closeWifiChannel(QuecDeviceModel dev) {
        String channelId = dev.getChannelId();
        logChannel(channelId, "closeWifiChannel");
        disableChannelType(channelId, QuecIotChannelTypeMask.getChannelTypeWifi());
        removeTimeout(channelId, ChannelType.QuecIotChannelTypeWifi);
        QuecWifiChannelManager.getInstance().closeChannel(dev.getChannelId());
        channelEventDispatcher.onChannelStatusChanged(channelId, ChannelType.QuecIotChannelTypeWifi, false, "wifi通道断开");
    }
    /*****************************End Of Wifi Operator*********************************/

    /*****************************Start Of Ble Operator*********************************/
    private void startBleChannel(QuecDeviceModel dev) {
        String channelId = dev.getChannelId();
        logChannel(channelId,"startBleChannel, connectingState: " + connectingStateManager.getState(dev));
        // 判断是否ble
        if (isChannelEnabled(channelId, QuecIotChannelTypeMask.getChannelTypeBle())) {
            channelEventHandler.onChannelStatusChanged(channelId, ChannelType.QuecIotChannelTypeBLE, true, "ble已建立，刷新直接返回在线状态");
            return;
        }
        // 判断当前是否允许连接ble
        if (!QuecBleConnectTimeManager.INSTANCE.canConnect(dev.getPk(), dev.getDk())) {
            return;
        }
        synchronized (channelId) {
            // The model is only re-tagged as BLE when no BLE attempt is already flagged.
            if (!connectingStateManager.hasState(dev, ConnectingState.getSTATE_FLAG_4())) {
                dev.setChannelType(ChannelType.QuecIotChannelTypeBLE.getVal());
            }
            // The timeout is armed before FLAG_4 is set and the connect starts, so a connect that
            // hangs is still bounded.
            setBleTimeout(dev);
            Map<String, QuecDeviceModel> mutilDevs = new HashMap<>();
            mutilDevs.put(channelId, dev);
            connectingStateManager.setState(dev, ConnectingState.getSTATE_FLAG_4());
            bleChannel.startMultiChannel(mutilDevs);
        }
    }

    /**
     * Gives a BLE attempt 40 s. If FLAG_4 is still set when it expires, the flag is cleared and
     * the link closed; no status event is sent from here.
     */
    private void setBleTimeout(QuecDeviceModel dev) {
        String channelId = dev.getChannelId();
        try {
            removeTimeout(channelId, ChannelType.QuecIotChannelTypeBLE);
            addTimeout(channelId, ChannelType.QuecIotChannelTypeBLE, 40000L, () -> {
                logChannel(channelId, "ble连接超时，进入close流程, currentConnectingState: " + connectingStateManager.getState(dev));
                if (connectingStateManager.hasState(dev, ConnectingState.getSTATE_FLAG_4())) {
                    connectingStateManager.clearSingleState(dev, ConnectingState.getSTATE_FLAG_4());
                    bleChannel.closeChannel(channelId);
                }
            });
        } catch (Exception ex) {
            Logger2.error("setBleTimeout error");
            Logger2.printStackTrace(TAG, ex);
        }
    }

    /**
     * Clears the BLE bit, cancels the BLE timeout and closes the link; the
     * QuecBleConnectTimeManager listener and closeChannel both land here.
     */
    private void clearBleChannel(String channelId) {
        disableChannelType(channelId, QuecIotChannelTypeMask.getChannelTypeBle());
        removeTimeout(channelId, ChannelType.QuecIotChannelTypeBLE);
        bleChannel.closeChannel(channelId);
    }

    private void closeBleChannelForModel(QuecDeviceModel device) {
        clearBleChannel(device.getChannelId());
    }
    /*****************************End Of Ble Operator*********************************/


    /*****************************Start Of Ws Operator*********************************/
    private void startWanChannel(QuecDeviceModel dev) {

        int network = AutoAction.isMobileConnected(context) || AutoAction.isWifiConnected(context) ? 1 : 0;

        logChannel(dev.getChannelId(), "startWanChanel, connectingState: " + connectingStateManager.getState(dev));
        if (network == 0) {
            logChannel(dev.getChannelId(), "current network is not available don't start wan");
            channelEventDispatcher.onChannelStatusChanged(dev.getChannelId(), ChannelType.QuecIotChannelTypeWS, false, "");
            return;
        }
        // FLAG_1 stops a second connectDevices call while one is pending, yet the 20 s timeout
        // below is re-armed on every call.
        if (!connectingStateManager.hasState(dev, ConnectingState.getSTATE_FLAG_1())) {
            connectingStateManager.setState(dev, ConnectingState.getSTATE_FLAG_1());
            Map<String, QuecDeviceModel> mutilDevs = new HashMap<>();
            mutilDevs.put(dev.getChannelId(), dev);
            logChannel(dev.getChannelId(), "ws connectingState  startWanChanel");
            wsChannelManager.connectDevices(mutilDevs);
        }

        removeTimeout(dev.getChannelId(), ChannelType.QuecIotChannelTypeWS);
        // If the channel is still not subscribed after 20 s, FLAG_1 and the WS bit are cleared so
        // the next start can retry.
        addTimeout(dev.getChannelId(), ChannelType.QuecIotChannelTypeWS, 20000L, () -> {
            logChannel(dev.getChannelId(), "ws timeout");
            if (isWsSubscribed(dev) == false) {
                logChannel(dev.getChannelId(), "ws task run and clear");
                connectingStateManager.clearSingleState(dev, ConnectingState.getSTATE_FLAG_1());
                disableChannelType(dev.getChannelId(), QuecIotChannelTypeMask.getChannelTypeWs());
            }
        });
    }
    /*****************************End Of Ws Operator*********************************/


    private static final String TAG = "QuecIotChannelManager";
    /**
     * Null and duplicate listeners are ignored.
     */
    public void addChannelListener(ChannelEventListener listener){
        if(listener != null && !channelListeners.contains(listener)){
            channelListeners.add(listener);
        }
    }
    public void removeChannelListener(ChannelEventListener listener) {
        channelListeners.remove(listener);
    }

    /**
     * Only failed WS sends are forwarded, as a failure for the given ack key; successful sends do
     * nothing here.
     */
    private QuecSimpleCallBack createSendCallback(String channelId, long messageId) {
        return result -> {
            if (!result.isSuccess()) {
                AckDispatcher.getInstance().handleWsAckFailure(channelId, messageId, result);
            }
        };
    }

    private void log(String message) {
        Logger2.info(TAG, message);
    }

    final void logChannel(String channelId, String message) {
        log("[" + channelId + "] " + message);
    }

    /**
     * The wrapper removes its own key before running, so the task may arm a new timeout under the
     * same key without losing it. Callers call removeTimeout first, since put would replace the
     * entry but leave the old task posted.
     */
    private void addTimeout(String channelId, ChannelType channelType, long interval, Runnable runnable) {
        logChannel(channelId, "add timeout, type: " + channelType + " ,timeout: " + interval + "ms");
        String key = channelId + "_" + channelType;
        Runnable timeout = ThreadUtils.postDelayed(interval, () -> {
            timeoutTasks.remove(key);
            runnable.run();
        });
        timeoutTasks.put(key, timeout);
    }

    /**
     * Cancels and forgets the task for this channel and transport; a missing key does nothing.
     */
    final void removeTimeout(String channelId, ChannelType channelType) {
        String key = channelId + "_" + channelType;
        Runnable task = timeoutTasks.get(key);
        if (task != null) {
            logChannel(channelId, "remove timeout, type: " + channelType);
            timeoutTasks.remove(key);
            ThreadUtils.removeCallbacks(task);
        }
    }

    /**
     * Copy-on-write, so dispatch can iterate while listeners are added or removed.
     */
    private final List<ChannelEventListener> channelListeners = new CopyOnWriteArrayList<>();

    /**
     * Fans each event out to the single channelListener first, then to every registered listener,
     * skipping nulls.
     */
    final ChannelEventListener channelEventDispatcher = new ChannelEventListener() {
        @Override
        public void onChannelStatusChanged(String channelId, ChannelType channelType, boolean enabled, String reason) {
            if (channelListener != null) {
                channelListener.onChannelStatusChanged(channelId, channelType, enabled, reason);
            }
            for (ChannelEventListener listener : channelListeners) {
                if (listener != null) {
                    listener.onChannelStatusChanged(channelId, channelType, enabled, reason);
                }
            }
        }

        @Override
        public void onChannelSubscribed(String channelId, ChannelType channelType) {
            if (channelListener != null) {
                channelListener.onChannelSubscribed(channelId, channelType);
            }
            for (ChannelEventListener listener : channelListeners) {
                if (listener != null) {
                    listener.onChannelSubscribed(channelId, channelType);
                }
            }
        }

        @Override
        public void onDataReceived(String channelId, ChannelType channelType, QuecIotDataPointsModel dataPoint) {
            if (channelListener != null) {
                channelListener.onDataReceived(channelId, channelType, dataPoint);
            }
            for (ChannelEventListener listener : channelListeners) {
                if (listener != null) {
                    listener.onDataReceived(channelId, channelType, dataPoint);
                }
            }
        }
    };
    /**
     * Receives events from the BLE, WS and Wi-Fi managers; it is built with a reference to this
     * manager.
     */
    final ChannelEventListener channelEventHandler = new ManagerChannelListener(this);

    /**
     * Unknown ids get a fresh status, so the mask for them is that new status's value rather than
     * an error.
     */
    public int getChannelMask(String channelId) {
        return getChannelStatus(channelId).getOnlineMask();
    }

    /**
     * True when the status reports any online transport.
     */
    public boolean isChannelReady(String pk, String dk) {
        DeviceStatus2 status = getChannelStatus(pk + "_" + dk);
        return status.hasOnlineState();
    }

    private synchronized void flushPendingDeviceModels() {
        startAutoChannels(pendingDeviceModels);
    }

    /**
     * Runs only with a context, pending models, no Wi-Fi, no mobile data and Bluetooth on. A
     * matching id then restarts every pending model, not just that one.
     */
    public void flushPendingDevice(String channelId) {
        if (context == null || pendingDeviceModels.isEmpty()) {
            return;
        }
        boolean hasMobile = AutoAction.isMobileConnected(context);
        boolean hasWifi = AutoAction.isWifiConnected(context);
        boolean isBleOpen = AutoAction.isBluetoothEnabled(context);
        if (hasMobile || hasWifi || !isBleOpen) {
            return;
        }
        if (pendingDeviceModels.containsKey(channelId)) {
            flushPendingDeviceModels();
        }
    }

    /**
     * Each entry restarts in Auto mode through startDeviceChannel.
     */
    private synchronized void startAutoChannels(Map<String, QuecDeviceModel> deviceModelMaps) {
        if (deviceModelMaps.isEmpty()) {
            return;
        }
        for (Map.Entry<String, QuecDeviceModel> devEntry : deviceModelMaps.entrySet()) {
            QuecDeviceModel dev = devEntry.getValue();
            startDeviceChannel(context, dev, SendMode.QuecIotDataSendModeAuto);
        }
    }

    /**
     * type is a QuecIotChannelTypeMask bit, converted to a connection type by fromMask.
     */
    public void enableChannelType(String channelId, int type) {
        getChannelStatus(channelId).setOnlineState(DeviceStatus2.Companion.fromMask(type), true);
    }

    public void disableChannelType(String channelId, int type) {
        getChannelStatus(channelId).setOnlineState(DeviceStatus2.Companion.fromMask(type), false);
    }

    /**
     * Never returns null: a missing status is created under a lock with a second lookup, so racing
     * callers share one object.
     */
    public DeviceStatus2 getChannelStatus(String channelId) {
        DeviceStatus2 status = channelStatuses.get(channelId);
        if (status == null) {
            synchronized (channelStatuses) {
                status = channelStatuses.get(channelId);
                if (status == null) {
                    logChannel(channelId, "create device status");
                    status = new DeviceStatus2(channelId);
                    channelStatuses.put(channelId, status);
                }
            }
        }
        return status;
    }

    /**
     * Searches deviceModelSet, so it returns null for devices never passed to startChannel or
     * startChannels.
     */
    final QuecDeviceModel findConnectedModel(String channelId) {
        for (QuecDeviceModel model : deviceModelSet) {
            if (model.getChannelId().equals(channelId)) {
                return model;
            }
        }
        return null;
    }

    // 设备验证通过后拉取设备信息并建立连接
    final void handleVerified(String channelId, QuecIotDataPointsModel dataPointsModel, QuecCallback<QuecDeviceModel> callback) {
        logChannel(channelId, "deal with verified");
        // Only channels in deviceModelMap are fetched; unknown ones only log.
        if (!deviceModelMap.containsKey(channelId)) {
            logChannel(channelId, "device not exist");
            return;
        }
        // Note the argument order, device key then product key. On success the client connects
        // before the callback runs; a failed fetch calls nothing.
        DeviceInfoFetcher.INSTANCE.fetchDeviceInfo(dataPointsModel.dk, dataPointsModel.pk, result -> {
            if (result.isSuccess()) {
                DeviceClient.Companion.getOrCreateClient(result.getData()).connect();
                callback.onResult(result);
            }
        });
    }

    /**
     * Reads the online bit for the transport that the mask bit maps to.
     */
    public boolean isChannelEnabled(String channelId, int type) {
        return getChannelStatus(channelId).isOnline(DeviceStatus2.Companion.fromMask(type));
    }


    public boolean isWsSubscribed(@NonNull QuecDeviceModel dev) {
        return getChannelStatus(dev.getChannelId()).isWsSubscribed();
    }

    /**
     * Passes a copy because startChannels clears deviceModelList before refilling it, which would
     * empty a list passed by reference.
     */
    public void startAllChannels(Context context) {
        List<QuecDeviceModel> modelList = new ArrayList<>();
        modelList.addAll(deviceModelList);
        startChannels(context, modelList);
    }

    /**
     * Returns the singleton field, which getInstance set when this object was built.
     */
    public QuecIotChannelManager setChannelListener(ChannelEventListener listener) {
        this.channelListener = listener;
        return instance;
    }

    /**
     * Returns 0 when Bluetooth is off, 1 when it is on but permissions are missing, and 2 when it
     * is on with all permissions.
     */
    public int getNetworkType() {
        if (AutoAction.isBluetoothEnabled(context)) {
            return PermissionUtil.hasAllPermissions(context) ? 2 : 1;
        }
        return 0;
    }

    public void setConnectingState(@NonNull QuecDeviceModel deviceModel, OnConnectingChangeListener listener) {
        if (deviceModel != null) {
            // Registers a listener for the connecting-state changes of this model.
            connectingStateManager.register(deviceModel, listener);
        }
    }

    public void setLogEnabled(boolean enabled) {
        // Forwards the flag to the BLE manager's setDeviceAddMode.
        BleChannelManagerEx.INSTANCE.setDeviceAddMode(enabled);
    }

    /**
     * The registration uses the context held at that moment; startChannel and startChannels set it
     * before calling here.
     */
    private void registerNetworkListener() {
        if (networkListenerRegistered) {
            return;
        }
        networkListenerRegistered = true;
        NetworkChangedListener.getInstance().register(context, type -> {
            boolean hasWifi = AutoAction.isWifiConnected(context);
            boolean isBleOpen = AutoAction.isBluetoothEnabled(context);
            boolean hasMobile = AutoAction.isMobileConnected(context);
            log("network state  hasBle " + isBleOpen + "  hasWifi " + hasWifi + " hasMobile " + hasMobile);
            // Events 1 and 2 take Wi-Fi from the event itself and 5 and 6 take mobile from the
            // event, while 3 and 4 use the queried state.
            switch (type) {
                case 1:
                    log("WIFI状态 :已经打开");
                    refreshChannels(true, hasMobile, isBleOpen);
                    break;
                case 2:
                    log("WIFI状态: 已经关闭");
                    refreshChannels(false, hasMobile, isBleOpen);
                    break;
                case 3:
                    log("蓝牙状态: 蓝牙已经打开");
                    refreshChannels(hasWifi, hasMobile, isBleOpen);
                    break;
                case 4:
                    log("蓝牙状态: 蓝牙已经关闭");
                    refreshChannels(hasWifi, hasMobile, isBleOpen);
                    break;
                case 5:
                    log("3/4/5g: 已经打开");
                    refreshChannels(hasWifi, true, isBleOpen);
                    break;
                case 6:
                    log("3/4/5g: 已经关闭");
                    refreshChannels(hasWifi, false, isBleOpen);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * First closes what the new network state no longer supports, then restarts using a copy of
     * deviceModelSet.
     */
    private synchronized void refreshChannels(boolean hasWifi, boolean hasMobile, boolean isBleOpen) {
        updateChannelsForNetwork(hasWifi, hasMobile, isBleOpen);
        List<QuecDeviceModel> modelList = new ArrayList<>();
        modelList.addAll(deviceModelSet);
        startChannels(context, modelList);
    }

    /**
     * Closes transports the network can no longer carry and clears the matching connecting flags,
     * so the next start can retry.
     */
    public void updateChannelsForNetwork(boolean wifi, boolean mobile, boolean ble) {
        int wan = wifi || mobile ? 1 : 0;
        for (QuecDeviceModel model : deviceModelSet) {
            DeviceStatus2 status = getChannelStatus(model.getChannelId());
            // 关闭wan
            if (status.isOnline(DeviceStatus2.ConnectionType.WS) && wan == 0) {
                channelEventHandler.onChannelStatusChanged(model.getChannelId(), ChannelType.QuecIotChannelTypeWS, false, "wifi 关闭");
            }
            // Without WAN the pending WS flag is dropped so that a later startWanChannel can
            // connect again.
            if (wan == 0) {
                connectingStateManager.clearSingleState(model, ConnectingState.getSTATE_FLAG_1());
            }
            // 关闭wifi
            if (!wifi && status.isSupported(DeviceStatus2.ConnectionType.WIFI)) {
                if (status.isOnline(DeviceStatus2.ConnectionType.WIFI)) {
                    channelEventHandler.onChannelStatusChanged(model.getChannelId(), ChannelType.QuecIotChannelTypeWifi, false, "wifi 关闭");
                }
                QuecWifiChannelManager.getInstance().closeChannel(model.getChannelId());
            }
            // Losing Wi-Fi also clears FLAG_1, even while mobile data still provides WAN.
            if (!wifi) {
                connectingStateManager.clearSingleState(model, ConnectingState.getSTATE_FLAG_1());
                connectingStateManager.clearSingleState(model, ConnectingState.getSTATE_FLAG_2());
            }
            // 关闭ble
            if (!ble && status.isOnline(DeviceStatus2.ConnectionType.BLE)) {
                bleChannel.closeChannel(model.getChannelId());
            }
            if (!ble) {
                connectingStateManager.clearSingleState(model, ConnectingState.getSTATE_FLAG_4());
            }
        }
    }

    public QuecBleVersion getDeviceInfo(String channelId) {
        // Returns the BLE version model held by the BLE manager for this channel.
        return BleChannelManagerEx.INSTANCE.getVersionModel(channelId);
    }


    @Nullable
    public QuecDeviceModel getDeviceModel(String channelId) {
        // Null when the channel was never started or was removed.
        return deviceModelMap.get(channelId);
    }

    /**
     * Example: a mask with only the WS and BLE bits gives "ws: true ,wifi: false ,ble: true
     * ,matter: false".
     */
    public String describeChannelMask(int mask) {
        String l1 = "ws: " + ((QuecIotChannelTypeMask.getChannelTypeWs() & mask) != 0);
        String l2 = "wifi: " + ((QuecIotChannelTypeMask.getChannelTypeWifi() & mask) != 0);
        String l3 = "ble: " + ((QuecIotChannelTypeMask.getChannelTypeBle() & mask) != 0);
        String l4 = "matter: " + ((QuecIotChannelTypeMask.getChannelTypeMatter() & mask) != 0);
        return l1 + " ," + l2 + " ," + l3 + " ," + l4;
    }
}
