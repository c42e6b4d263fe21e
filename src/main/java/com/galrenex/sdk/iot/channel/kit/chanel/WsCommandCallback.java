/*
 * Turns TTLV commands decoded from one device's binary MQTT payload into data-point models and
 * passes them to the manager's channel listener. WsMqttListener creates one instance per binary
 * message, carrying that message's product and device keys. The keys are joined as "pk_dk" to form
 * the channel id.
 */
package com.galrenex.sdk.iot.channel.kit.chanel;

import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.ttlv.QuecTtlvUtil;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;

import TtlvListeners.MessageCallback;

import app.iot.util.DataModelConvertUtil;
import logger.Logger2;

class WsCommandCallback implements MessageCallback {
    final String productKey;
    final String deviceKey;
    final WsMqttListener owner;

    WsCommandCallback(WsMqttListener owner,
                      String productKey,
                      String deviceKey) {
        this.owner = owner;
        this.productKey = productKey;
        this.deviceKey = deviceKey;
    }

    @Override
    public void onCommand(QuecTtlvCommandModel model) {
        String mergeChanelId = productKey + "_" + deviceKey;
        owner.manager.logChannel(mergeChanelId, "model: " + QuecTtlvUtil.INSTANCE.describeCommand(model));

        // Command 0x7036 is converted with buildWriteAckModel, and every other command is treated
        // as a TSL report. Both results go to onDataReceived as WS channel data and are dropped
        // when no listener is set.
        if (model.getCmd() == 0x7036) {
            QuecIotDataPointsModel deviceModel = DataModelConvertUtil.buildWriteAckModel(mergeChanelId, ChannelType.QuecIotChannelTypeWS, model);
            //写物模型数据回调
            if (owner.manager.channelListener != null) {
                owner.manager.channelListener.onDataReceived(mergeChanelId, ChannelType.QuecIotChannelTypeWS, deviceModel);
            }

            Logger2.info("QuecWsChannelManager", "收到设备物模型数据下发响应,暂时没做处理,channelId=" + GsonUtils.INSTANCE.toJson2(deviceModel));
        } else {
            QuecIotDataPointsModel deviceModel = DataModelConvertUtil.buildTslReportModel(mergeChanelId, ChannelType.QuecIotChannelTypeWS, model);
            if (owner.manager.channelListener != null) {
                owner.manager.channelListener.onDataReceived(mergeChanelId, ChannelType.QuecIotChannelTypeWS, deviceModel);
            }
        }
    }

    @Override
    public void onError(String msg) {
    }
}
