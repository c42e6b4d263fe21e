/*
 * Turns channel events from the BLE, Wi-Fi, WebSocket and other links into updates on a
 * QuecIotChannelManager, and forwards them to the manager's channelEventDispatcher. Status changes
 * set or clear the device's channel bit through enableChannelType/disableChannelType, clear the
 * matching ConnectingState flag, and move the device into or out of pendingDeviceModels.
 * Disconnects tear down the channel, and for Wi-Fi they restart the device's channels in auto send
 * mode. Incoming data is filtered by the enabled channel bits, acks go to AckDispatcher first, and
 * WebSocket online/offline pushes set or clear the WS bit.
 */
package com.galrenex.sdk.iot.channel.kit;

import iot.protocol.Connections;

import android.text.TextUtils;

import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.sdk.iot.channel.kit.chanel.bean.DeviceStatus2;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.constaint.QuecIotChannelTypeMask;
import com.galrenex.sdk.iot.channel.kit.constaint.SendMode;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;

import org.json.JSONObject;

import app.channel.send.AckDispatcher;
import app.iot.util.ConnectingState;

class ManagerChannelListener implements com.galrenex.sdk.iot.channel.kit.chanel.ChannelEventListener {
    /**
     * Every callback reads and writes the manager's maps and helpers; this listener keeps no state
     * of its own.
     */
    final QuecIotChannelManager manager;

    ManagerChannelListener(QuecIotChannelManager mgr) {
        this.manager = mgr;
    }

    @Override
    public void onChannelStatusChanged(String deviceId, ChannelType channelType, boolean isOnline, String message) {
        manager.logChannel(deviceId, "onConnect type: " + channelType + " ,isOnline: " + isOnline + " ,msg: " + message);
        // Fetched before the mask changes. It is used later only in the WS-offline and
        // Unknown-offline branches.
        DeviceStatus2 deviceStatus = manager.getChannelStatus(deviceId);

        int channelMask = 0;
        // Maps the channel type to its mask bit. BLE and Wi-Fi are set or cleared, WS is only
        // cleared, and Unknown, Matter and any other type leave the mask untouched.
        switch (channelType) {
            case QuecIotChannelTypeBLE: {
                if (isOnline) {
                    channelMask = QuecIotChannelTypeMask.getChannelTypeBle();
                    manager.enableChannelType(deviceId, channelMask);
                } else {
                    channelMask = QuecIotChannelTypeMask.getChannelTypeBle();
                    manager.disableChannelType(deviceId, channelMask);
                }
                break;
            }
            case QuecIotChannelTypeWifi: {
                if (isOnline) {
                    channelMask = QuecIotChannelTypeMask.getChannelTypeWifi();
                    manager.enableChannelType(deviceId, channelMask);
                } else {
                    channelMask = QuecIotChannelTypeMask.getChannelTypeWifi();
                    manager.disableChannelType(deviceId, channelMask);
                }
                break;
            }
            case QuecIotChannelTypeWS: {
                // ws 上线由在线推送处理，这里只处理离线
                if (!isOnline) {
                    channelMask = QuecIotChannelTypeMask.getChannelTypeWs();
                    manager.disableChannelType(deviceId, channelMask);
                }
                break;
            }
            default: {
                break;
            }
        }

        manager.logChannel(deviceId, "channelType:" + channelType + " isSuccess:" + isOnline);
        // Runs before the device lookup below, so listeners hear about the change even for a
        // device missing from deviceModelMap.
        this.manager.channelEventDispatcher.onChannelStatusChanged(deviceId, channelType, isOnline, message);
        // Called for every status change, online or offline, so the timeout kept for this device
        // and channel is dropped once a result has arrived.
        manager.removeTimeout(deviceId, channelType);
        QuecDeviceModel deviceModel = manager.deviceModelMap.get(deviceId);
        // For an unknown device the mask and dispatch have already happened, but the
        // connecting-state and pending bookkeeping below is skipped.
        if (deviceModel == null) {
            manager.logChannel(deviceId, "onConnect device not found!");
            return;
        }
        if (isOnline) {
            // Coming online on any channel takes the device out of the pending set. Going offline
            // puts it back only for BLE here.
            this.manager.pendingDeviceModels.remove(deviceId);

            if (channelType == ChannelType.QuecIotChannelTypeWifi) {
                // Wi-Fi always clears STATE_FLAG_2 and BLE STATE_FLAG_4, whether the link came up
                // or went down, so the flag marks only an attempt still in progress.
                this.manager.connectingStateManager.clearSingleState(deviceModel, ConnectingState.getSTATE_FLAG_2());
                manager.logChannel(deviceId, " wifi connectingState clear: " + manager.connectingStateManager.getState(deviceModel));
            } else if (channelType == ChannelType.QuecIotChannelTypeBLE) {
                this.manager.connectingStateManager.clearSingleState(deviceModel, ConnectingState.getSTATE_FLAG_4());
                manager.logChannel(deviceId, " ble connectingState clear: " + manager.connectingStateManager.getState(deviceModel));
            } else if (channelType == ChannelType.QuecIotChannelTypeWS) {
                // The WS flag (STATE_FLAG_1) is cleared by the online push handling in
                // onDataReceived, so here it is only logged.
                manager.logChannel(deviceId, "ws connectingState clear:" + manager.connectingStateManager.getState(deviceModel));
            }

        } else {
            if (channelType == ChannelType.QuecIotChannelTypeBLE) {
                this.manager.connectingStateManager.clearSingleState(deviceModel, ConnectingState.getSTATE_FLAG_4());
                this.manager.pendingDeviceModels.put(deviceId, deviceModel);
                this.manager.logChannel(deviceId, "ble connectingState clear:" + manager.connectingStateManager.getState(deviceModel));
            } else if (channelType == ChannelType.QuecIotChannelTypeWifi) {
                this.manager.connectingStateManager.clearSingleState(deviceModel, ConnectingState.getSTATE_FLAG_2());
                this.manager.logChannel(deviceId, "wifi connectingState clear:" + manager.connectingStateManager.getState(deviceModel));
            } else if (channelType == ChannelType.QuecIotChannelTypeWS) {
                deviceStatus.setEnabled(false);
                this.manager.logChannel(deviceId, "ws connectingState clear:" + manager.connectingStateManager.getState(deviceModel));
                this.manager.channelEventDispatcher.onChannelStatusChanged(deviceId, channelType, false, "收到ws离线推送");
            } else if (channelType == ChannelType.QuecIotChannelTypeUnknown) {
                // An offline event of unknown type marks the whole device offline and wipes every
                // connecting-state flag, not just one channel's.
                deviceModel.setOnlineStatus(0);
                deviceStatus.setEnabled(false);
                manager.connectingStateManager.clearState(deviceModel);
            }
        }
    }

    /**
     * 通道断开
     */
    @Override
    public void onChannelSubscribed(String deviceId, ChannelType channelType) {
        // Events with a null or empty device id are ignored.
        if (!TextUtils.isEmpty(deviceId)) {
            if (channelType == ChannelType.QuecIotChannelTypeWifi) {
                manager.logChannel(deviceId, "disconnect, channelType:wifi");

                QuecDeviceModel deviceModel = manager.deviceModelMap.get(deviceId);

                int channelMask = 0;
                channelMask = QuecIotChannelTypeMask.getChannelTypeWifi();
                // The bit is cleared and offline is dispatched even when the device model is
                // missing. Only the restart below needs the model.
                manager.disableChannelType(deviceId, channelMask);
                manager.channelEventDispatcher.onChannelStatusChanged(deviceId, ChannelType.QuecIotChannelTypeWifi, false, "wifi通道断开");

                if (deviceModel != null) {
                    manager.startDeviceChannelInternal(manager.context, deviceModel, SendMode.QuecIotDataSendModeAuto, false);
                }
            } else if (channelType == ChannelType.QuecIotChannelTypeBLE) {
                manager.logChannel(deviceId, "disconnect, channelType:ble");

                // BLE uses findConnectedModel rather than deviceModelMap, and every step,
                // including clearing the bit, happens only when that lookup succeeds.
                QuecDeviceModel deviceModel = manager.findConnectedModel(deviceId);
                if (deviceModel != null) {
                    // The channel is closed before its data is cleaned; the device is then queued
                    // in pendingDeviceModels like a BLE offline in onChannelStatusChanged.
                    manager.bleChannel.closeChannel(deviceId);
                    manager.bleChannel.cleanChannelData(deviceId);
                    int channelMask = QuecIotChannelTypeMask.getChannelTypeBle();
                    manager.disableChannelType(deviceId, channelMask);
                    manager.pendingDeviceModels.put(deviceId, deviceModel);
                }
            }
        }
    }

    @Override
    public void onDataReceived(String deviceId, ChannelType channelType, QuecIotDataPointsModel data) {
        // Wi-Fi and BLE data is handled here only while that channel's bit is enabled. Otherwise
        // it falls to the last branch, where it is still forwarded if its action is PureBtRemove.
        if (channelType == ChannelType.QuecIotChannelTypeWifi && manager.isChannelEnabled(deviceId, QuecIotChannelTypeMask.getChannelTypeWifi())) {
            if (data.ackData != null) {
                AckDispatcher.getInstance().handleTtlvAck(deviceId, data.ackData);
                // Every ack goes to AckDispatcher, but only one whose cmd is 0x12 also reaches
                // listeners; for example, an ack with cmd 0x13 stops here.
                if (data.ackData.getCmd() != 0x12) return;
            }
            this.manager.channelEventDispatcher.onDataReceived(deviceId, channelType, data);
        } else if (channelType == ChannelType.QuecIotChannelTypeBLE && manager.isChannelEnabled(deviceId, QuecIotChannelTypeMask.getChannelTypeBle())) {
            if (data.ackData != null) {
                AckDispatcher.getInstance().handleTtlvAck(deviceId, data.ackData);
                if (data.ackData.getCmd() != 0x12) return;
            }
            this.manager.channelEventDispatcher.onDataReceived(deviceId, channelType, data);
        } else if (channelType == ChannelType.QuecIotChannelTypeWS) {
            JSONObject origin = data.originData;
            // optString returns "" when "type" is absent, so the equals call cannot fail on a
            // missing key. SENDACK messages go to Connections and AckDispatcher and are not
            // forwarded to listeners.
            if (origin != null && origin.optString("type").equals("SENDACK")) {
                String originString = origin.toString();
                Connections.getInstance().onAckReceived(deviceId, originString);
                AckDispatcher.getInstance().handleWsMessage(deviceId, data);
            } else if (data.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionDeviceStatusRESP) {
                AckDispatcher.getInstance().handleWsMessage(deviceId, data);
            } else if (data.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionONLINE) {
                String online = data.rawData.optString("value");
                // Only the exact string "0" counts as offline. Any other value, including a
                // missing key (which optString turns into ""), takes the online path.
                if (online.equals("0")) {
                    manager.logChannel(deviceId, "ws 收到离线推送");
                    this.manager.connectingStateManager.clearSingleState(this.manager.deviceModelMap.get(deviceId), ConnectingState.getSTATE_FLAG_1());
                    QuecDeviceModel df = this.manager.deviceModelMap.get(deviceId);
                    // Listeners are told and the device is queued as pending only if the WS bit
                    // was still set. The channel restart below runs either way.
                    if (manager.isChannelEnabled(deviceId, QuecIotChannelTypeMask.getChannelTypeWs())) {
                        this.manager.channelEventHandler.onChannelStatusChanged(deviceId, channelType, false, "收到ws离线推送");
                        this.manager.connectingStateManager.clearSingleState(this.manager.deviceModelMap.get(deviceId), ConnectingState.getSTATE_FLAG_1());
                        this.manager.pendingDeviceModels.put(deviceId, df);
                    }
                    manager.startDeviceChannelInternal(manager.context, df, SendMode.QuecIotDataSendModeAuto, true);
                } else {
                    manager.logChannel(deviceId, "ws 收到在线推送");
                    QuecDeviceModel df = this.manager.deviceModelMap.get(deviceId);
                    int channelMask = 0;
                    channelMask |= QuecIotChannelTypeMask.getChannelTypeWs();
                    // The WS bit is set only by this online push, which is why
                    // onChannelStatusChanged does not set it.
                    this.manager.enableChannelType(deviceId, channelMask);
                    this.manager.channelEventDispatcher.onChannelStatusChanged(deviceId, channelType, true, "ws online");
                    this.manager.connectingStateManager.clearSingleState(this.manager.deviceModelMap.get(deviceId), ConnectingState.getSTATE_FLAG_1());
                }
            } else if (data.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionVerified) {
                // The data reaches listeners only when handleVerified calls back, and the
                // callback's result is not used.
                this.manager.handleVerified(deviceId, data, result -> this.manager.channelEventDispatcher.onDataReceived(deviceId, channelType, data));
            } else if (data.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionENDUSER_USER_BIND) {
                // Bind messages are forwarded even when the WS bit is not set, unlike the generic
                // case below.
                this.manager.channelEventDispatcher.onDataReceived(deviceId, channelType, data);
            } else {
                if (manager.isChannelEnabled(deviceId, QuecIotChannelTypeMask.getChannelTypeWs())) {
                    this.manager.channelEventDispatcher.onDataReceived(deviceId, channelType, data);
                }
            }
        } else {
            // Covers Matter and any channel not matched above, including Wi-Fi or BLE with their
            // bit cleared. PureBtRemove data is forwarded whatever the channel, and Matter data is
            // always forwarded.
            if (data.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionPureBtRemove) {
                this.manager.channelEventDispatcher.onDataReceived(deviceId, channelType, data);
            } else if (channelType == ChannelType.QuecIotChannelTypeMatter) {
                this.manager.channelEventDispatcher.onDataReceived(deviceId, channelType, data);
            }
        }
    }
}
