/*
 * Finds registered devices on the local Wi-Fi network by UDP broadcast, opens one TCP link per
 * answering device and runs a login handshake over it before passing traffic on as data-point
 * models. scanDevices registers models and starts a 20-second broadcast. broadcastListener turns
 * each reply into a channelId and connects once. connectListener then requests a random,
 * statusListener sends the login with it, and a successful login opens the encrypted channel and
 * sends a probe. deviceModels, randoms and connectingSet are shared by all of these callbacks.
 * init should run before scanDevices, and setChannelListener before messages arrive, since several
 * branches call channelListener without a null check.
 */
package com.galrenex.sdk.iot.channel.kit.chanel;

import android.content.Context;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.basic.common.utils.ttlv.QuecTtlvUtil;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.basic.common.utils.ttlv.model.TTLVData;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;

import device.command.EmptyPayloadCommand;
import device.command.LoginCommandBuilder;
import device.command.SwitchCommands;
import app.iot.util.DataModelConvertUtil;
import logger.Logger2;
import parser.LoginResultParser;
import parser.RandomParser;
import obleDex.DeviceLinkListener;
import obleDex.TcpSocketManager;
import udpbroadcast.DeviceModelListener;
import udpbroadcast.UdpSocketManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Process-wide singleton; every public setter returns the same instance so calls can be chained,
 * as in getInstance().init(ctx).setChannelListener(l).
 */
public class QuecWifiChannelManager extends QuecBaseChannelManager {

    /**
     * Keyed by channelId, which broadcastListener rebuilds as productKey_deviceKey, so broadcast
     * replies only lead to a connection for devices present here; removing an entry makes later
     * replies for that device be ignored.
     */
    private final ConcurrentHashMap<String, QuecDeviceModel> deviceModels = new ConcurrentHashMap<>(); // 所有设备cmPkDk：设备模型
    /**
     * Latest random per channel from the 28723 reply, read again on login success to open the
     * encrypted channel.
     */
    private final ConcurrentHashMap<String, String> randoms = new ConcurrentHashMap<>(); // 所有上报的随机数
    private ChannelEventListener channelListener;
    private Context context;
    /**
     * Pending scan-timeout task on the main thread; at most one is kept because scanDevices
     * cancels the old one before posting a new one.
     */
    private Runnable scanTask = null;
    /**
     * Acquired once in init and released only in closeChannelAll.
     */
    private WifiManager.MulticastLock multicastLock; // scan-device组播锁
    /**
     * Channels with a TCP connect already started, so repeated broadcast replies from the same
     * device do not open a second connection.
     */
    private final Set<String> connectingSet = new CopyOnWriteArraySet<>(); // 连接中的channelId集合


    private QuecWifiChannelManager() {

    }

    private static QuecWifiChannelManager instance = null;

    /**
     * Lazily creates the instance under the class lock, with a second null check inside so two
     * racing first callers still get one object.
     */
    public static QuecWifiChannelManager getInstance() {
        if (instance == null) {
            synchronized (QuecWifiChannelManager.class) {
                if (instance == null) {
                    instance = new QuecWifiChannelManager();
                }
            }
        }
        return instance;
    }


    // 扫描设备。deviceModels：需要被扫到的设备列表
    public void scanDevices(final Map<String, QuecDeviceModel> deviceModels) {
        // Null or empty input returns at once, leaving the broadcast and any pending timeout
        // untouched.
        if (deviceModels == null || deviceModels.isEmpty()) {
            return;
        }
        // Synchronized on this, like closeChannel, so registration and removal of models do not
        // interleave.
        synchronized (this) {
            for (QuecDeviceModel model : deviceModels.values()) {
                if (!this.deviceModels.containsKey(model.getChannelId())) {
                    logInfo("allPkDkMap add: " + model.getChannelId());
                }
                // A model whose channelId is already present replaces the stored one, so the last
                // model passed for a device wins.
                this.deviceModels.put(model.getChannelId(), model);
                logWithChannel(model.getChannelId(), "add connect");
                regenerateAuthKey(model);
            }
            logInfo("start broadcast");
            // The listener is attached before broadcasting starts so the first replies are not
            // missed.
            UdpSocketManager.getInstance().setDeviceModelListener(broadcastListener).startBroadcast(context, new HashSet<>());
            // Each call restarts the 20-second window: called at 0s and again at 15s, the
            // broadcast stops at 35s rather than 20s.
            if (scanTask != null) {
                ThreadUtils.cancelMainTask(scanTask); // 取消延时任务
            }
            scanTask = ThreadUtils.postMainDelayed(20 * 1000, () -> {
                logInfo("scan timeout");
                stopBroadcast();
            });
        }
    }

    // 扫描到设备
    private final DeviceModelListener broadcastListener = model -> {
        String deviceKey = model.getDk();
        String productKey = model.getPk();
        String ip = model.getIp();
        long port = model.getPort();
        // For product key A1 and device key B2 this gives A1_B2, which must equal the getChannelId
        // value used when the model was registered.
        final String channelId = productKey + "_" + deviceKey;
        logWithChannel(channelId, "收到设备广播ack ip=" + ip + " ,port=" + port);
        QuecDeviceModel deviceModel = deviceModels.get(channelId);
        if (deviceModel == null) {
            logWithChannel(channelId, "allPkDkMap not contain!");
            return;
        }
        // The first reply starts a connect; later replies are only logged until onDisConnect or
        // closeChannel removes the channelId.
        if (!connectingSet.contains(channelId)) {
            connectingSet.add(channelId);
            TcpSocketManager.getInstance().start()
                    .setListener(this.connectListener)
                    .connect(channelId, ip, (int) port);
        } else {
            logWithChannel(channelId, "connectingSet contain!");
        }
    };

    // 连接
    private final DeviceLinkListener connectListener = new DeviceLinkListener() {
        @Override
        public void onConnect(String channelId) {
            // statusListener.onError sends an empty-payload command to ask for a random; the
            // answer comes back as command 28723 in onMessage.
            logWithChannel(channelId, "onConnect");
            // connect成功，需要发送随机数请求包
            statusListener.onError(channelId);
        }

        @Override
        public void onDisConnect(String channelId, String reason) {
            logWithChannel(channelId, "onDisConnect: " + reason);
            // A missing model is only logged; cleanup still runs, and because the model is
            // removed, a new scanDevices call is needed before this device is connected again.
            QuecDeviceModel deviceModel = deviceModels.get(channelId);
            if (deviceModel == null) {
                logWithChannel(channelId, "model is null!");
            }
            connectingSet.remove(channelId);
            deviceModels.remove(channelId);
            logInfo("allPkDkMap remove: " + channelId);
            // The disconnect is reported to the listener through onChannelSubscribed.
            channelListener.onChannelSubscribed(channelId, ChannelType.QuecIotChannelTypeWifi);
        }

        @Override
        public void onMessage(String channelId, QuecTtlvCommandModel message) {
            logWithChannel(channelId, "onMessage: " + QuecTtlvUtil.INSTANCE.describeCommand(message));
            // Dispatches on the command code; any code not listed falls to default and is
            // forwarded as a TSL report model.
            switch (message.getCmd()) {
                case 28726:
                // Codes 28726 and 50 differ only in the log line; both are turned into a write-ack
                // model for the listener.
                case 50:
                    if (message.getCmd() == 28726) {
                        logWithChannel(channelId, "==wifi message CMD_TLS_WRITE_RES");
                    } else if (message.getCmd() == 50) {
                        logWithChannel(channelId, "==收到设备状态信息回复==");
                    }
                    ChannelType  writeChannelType = ChannelType.QuecIotChannelTypeWifi;
                    QuecIotDataPointsModel writeAckModel = DataModelConvertUtil.buildWriteAckModel(channelId, writeChannelType, message);
                    channelListener.onDataReceived(channelId, writeChannelType, writeAckModel);
                    break;
                case 28754://设备的wiFi列表信息回复
                    logWithChannel(channelId, "==收到设备wifi列表信息回复（不做处理，处理上报）==");
                    break;
                case 28755://设备的wiFi列表上报
                    logWithChannel(channelId, "==收到设备wifi列表上报==");
                    // The 28755 report is acknowledged with a 28756 command that echoes the
                    // incoming packet ID and carries no payload, and is then forwarded as a
                    // write-ack model.
                    QuecTtlvCommandModel reply = new QuecTtlvCommandModel();
                    reply.setCmd(28756);
                    reply.setPacketID(message.getPacketID());
                    reply.setPayloads(new ArrayList<>());
                    sendData(channelId, reply);
                    ChannelType  wifiSetChannelType = ChannelType.QuecIotChannelTypeWifi;
                    QuecIotDataPointsModel wifiSetAckModel = DataModelConvertUtil.buildWriteAckModel(channelId, wifiSetChannelType, message);
                    channelListener.onDataReceived(channelId, wifiSetChannelType, wifiSetAckModel);
                    break;
                case 28758:
                    logWithChannel(channelId, "==收到设备wifi切换回复==");
                    break;
                case 28723: // 回复随机数
                    // A null random or an unregistered channel ends handling without storing
                    // anything, so no login is sent and the connection stays open without logging
                    // in.
                    String random = RandomParser.parseRandom(message);
                    if (random == null) {
                        logWithChannel(channelId, "random is null!");
                        break;
                    }
                    QuecDeviceModel pkDkModelSelect = deviceModels.get(channelId);
                    if (pkDkModelSelect == null) {
                        logWithChannel(channelId, "pkDkModelSelect is null!");
                        break;
                    }
                    randoms.put(channelId, random);
                    // Sends the login command built with this random before the random is also
                    // stored on the model.
                    statusListener.onChannelEvent(channelId, random); // 发送随机数
                    pkDkModelSelect.setRandom(random);
                    break;
                case 28725: // 回复登录
                    // Result 0 means logged in; 2 is turned into an unbind model with isLogin
                    // false after closing the channel; any other value is reported as a failed
                    // channel status.
                    long loginErrCode = LoginResultParser.parseLoginCode(message);
                    if (loginErrCode == 0) {
                        logWithChannel(channelId, "wifi-通道登录成功");
                        QuecDeviceModel modelPkDk = deviceModels.get(channelId);
                        if (modelPkDk != null) {
                            String cacheRandom = randoms.get(channelId); // 随机数
                            logWithChannel(channelId, "cacheRandom: " + cacheRandom);
                            // The encrypted channel is keyed with the login password and the
                            // random cached from the 28723 reply; if the model is missing, the
                            // probe is still sent and success is still reported.
                            TcpSocketManager.getInstance().openEncryptedChannel(channelId, loginPwd(modelPkDk), cacheRandom);
                        } else {
                            logWithChannel(channelId, "modelPkDk not found!");
                        }
                        logWithChannel(channelId, "send hearth beat cmd");
                        sendData(channelId, LoginCommandBuilder.buildProbeCommand()); // 发送心跳
                        if (channelListener != null) {
                            channelListener.onChannelStatusChanged(channelId, ChannelType.QuecIotChannelTypeWifi, true, "");
                        }
                    } else if (loginErrCode == 2) {
                        ChannelType channelType = ChannelType.QuecIotChannelTypeWifi;
                        QuecIotDataPointsModel loginModel = DataModelConvertUtil.buildUnbindModel(channelId, channelType, false, null, null);
                        // closeChannel drops the device from deviceModels before the listener
                        // hears of the unbind, so further broadcast replies for it are ignored.
                        closeChannel(channelId);
                        if (channelListener != null) {
                            channelListener.onDataReceived(channelId, channelType, loginModel);
                        }
                    } else {
                        logWithChannel(channelId, "wifi-通道登录失败");
                        if (channelListener != null) {
                            channelListener.onChannelStatusChanged(channelId, ChannelType.QuecIotChannelTypeWifi, false, "登录失败");
                        }
                    }
                    break;
                case 28771:
                    // The reset command is sent first, then payload entries 3 and 2 are read as
                    // strings and entry 1 as a Long.
                    sendData(channelId, SwitchCommands.buildResetCommand());
                    String beforeToken = QuecTtlvUtil.INSTANCE.getStringFromData((TTLVData) message.getPayloads(), 3);
                    String longToken = QuecTtlvUtil.INSTANCE.getStringFromData((TTLVData) message.getPayloads(), 2);
                    Long loginStatus = (Long) QuecTtlvUtil.INSTANCE.getValueFromData((TTLVData) message.getPayloads(), 1);
                    // Only a status of exactly 2 counts as logged in; 1 or an absent entry gives
                    // false.
                    boolean isLogin = loginStatus != null && loginStatus == 2;
                    ChannelType channelType = ChannelType.QuecIotChannelTypeWifi;
                    QuecIotDataPointsModel loginModel = DataModelConvertUtil.buildUnbindModel(channelId, channelType, isLogin, beforeToken, longToken);
                    channelListener.onDataReceived(channelId, channelType, loginModel);
                    break;
                default:
                    ChannelType  defaultChannelType = ChannelType.QuecIotChannelTypeWifi;
                    QuecIotDataPointsModel tslReportModel = DataModelConvertUtil.buildTslReportModel(channelId, defaultChannelType, message);
                    channelListener.onDataReceived(channelId, defaultChannelType, tslReportModel);
                    break;
            }
        }
    };

    // 处理channel登录事件
    private final ChannelStatusListener statusListener = new ChannelStatusListener() {
        @Override
        public void onChannelEvent(String channelId, String random) {
            // 发送登录指令
            logWithChannel(channelId, "send random: " + random);
            QuecDeviceModel deviceModel = deviceModels.get(channelId);
            if (deviceModel == null) {
                Logger2.warn("QuecWifiChannelManager", "deviceModel not found!");
                return;
            }
            QuecTtlvCommandModel model;
            // Shared devices log in with their share code and permission code in addition to the
            // password and random.
            if (deviceModel.isShared()) { // 带授权码登录
                model = LoginCommandBuilder.buildLoginCommandWithCodes(loginPwd(deviceModel), random, deviceModel.getShareCode(), deviceModel.getPermCode());
            } else { // 通用型登录
                model = LoginCommandBuilder.buildLoginCommand(loginPwd(deviceModel), random);
            }
            // Goes straight to TcpSocketManager, so unlike sendData it writes no hex command log.
            TcpSocketManager.getInstance().sendCommand(channelId, model);
        }

        @Override
        public void onError(String channelId) {
            // 连接成功，发送随机数请求
            TcpSocketManager.getInstance().sendCommand(channelId, EmptyPayloadCommand.buildEmptyCommand()); // 获取随机数
        }
    };

    // 修改设备
    public void updateDevice(QuecDeviceModel deviceModel) {
        // Only replaces a model that is already registered; an unknown device is ignored and no
        // scan is started for it.
        if (deviceModels.containsKey(deviceModel.getChannelId())) {
            logInfo("update all device info");
            deviceModels.put(deviceModel.getChannelId(), deviceModel);
        }
    }

    public QuecWifiChannelManager setChannelListener(ChannelEventListener channelListener) {
        this.channelListener = channelListener;
        return instance;
    }

    // 发送数据
    public void sendData(String channelId, QuecTtlvCommandModel message) {
        logWithChannel(channelId, "sendData cmd: " + QuecTtlvUtil.INSTANCE.formatHex(message.getCmd()));
        TcpSocketManager.getInstance().sendCommand(channelId, message);
    }

    /**
     * The channel is removed from connectingSet even when it is not registered; the TCP close
     * happens only for registered channels, and removing the last device also stops the broadcast.
     */
    public void closeChannel(String channelId) {
        logWithChannel(channelId, "closeChannel");
        synchronized (this) {
            try {
                connectingSet.remove(channelId);
                if (deviceModels.containsKey(channelId)) {
                    logWithChannel(channelId, "start closeChannel");
                    logInfo("allPkDkMap remove: " + channelId);
                    deviceModels.remove(channelId);
                    TcpSocketManager.getInstance().closeChannel(channelId);
                    logWithChannel(channelId, "allPkDkMap size: " + deviceModels.size());
                    if (deviceModels.isEmpty()) {
                        stopBroadcast();
                    }
                }
            } catch (Exception e) {
                // Exceptions are logged and not rethrown, so callers such as the login-code-2
                // branch go on to notify the listener.
                Logger2.error("QuecWifiChannelManager", e);
            }
        }
    }

    // 解绑
    public void unbindDevice(String channelId, boolean isInit) {
        logWithChannel(channelId, "unbindDevice: isInit: $isInit");
        // isInit is passed unchanged to the switch command builder.
        sendData(channelId, SwitchCommands.buildSwitchCommand(isInit));
    }

    /**
     * Clears all registrations and TCP channels and releases the multicast lock; the broadcast and
     * its timeout are left to stopBroadcast, and init must run again to reacquire the lock.
     */
    public void closeChannelAll() {
        logInfo("closeChannelAll");
        connectingSet.clear();
        deviceModels.clear();
        logInfo("allPkDkMap clear");
        TcpSocketManager.getInstance().closeChannelAll();
        if (multicastLock != null) { // 释放组播锁
            multicastLock.release();
            multicastLock = null;
        }
    }

    public void stopBroadcast() {
        logInfo("stopBroadcast");
        // Repeated calls with no pending timeout only close the UDP manager again.
        UdpSocketManager.getInstance().close();
        if (scanTask != null) { // release task
            ThreadUtils.cancelMainTask(scanTask);
            scanTask = null;
        }
    }

    public QuecWifiChannelManager init(Context context) {
        this.context = context;
        // The lock is created and acquired only on the first init after start or after
        // closeChannelAll, so repeated init calls do not stack acquisitions.
        if (multicastLock == null) { //申请组播锁
            // Uses the application context to obtain the WifiManager for the multicast lock.
            multicastLock = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createMulticastLock("wifi");
            multicastLock.acquire();
        }
        return instance;
    }

    @NonNull
    @Override
    public String getLogTag() {
        return "QuecWifiChannelManager";
    }
}
