/*
 * Carries one batch of data points together with its action, the device it belongs to and a
 * numeric tag. protocol and extraData are public slots that stay null until a caller fills them.
 */
package com.galrenex.sdk.iot.protocol.inter.model.data;

import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotChannelExtraData;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;

import java.util.List;

import protocol.ResponseData;

public class MessageModel extends QuecIotDataPointsModel implements Cloneable {

    private long tag;

    public QuecDeviceModel device;


    public ResponseData protocol;


    public QuecIotChannelExtraData extraData;

    public MessageModel(long tag, QuecDeviceModel device, DataPointAction msgType, List<DataModel> functionModels) {
        this.action = msgType;
        this.dps = functionModels;
        // The device must be non-null, since its keys are read here and again in toString.
        this.pk = device.getPk();
        this.dk = device.getDk();
        this.device = device;
        this.tag = tag;
    }

    public DataPointAction getMsgType() {
        return action;
    }


    public long getTag() {
        return tag;
    }

    /**
     * The int argument is widened into the long field.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "MessageModel{" +
                "tag=" + tag +
                ", device=" + device.getPk() + "_" + device.getDk() +
                ", protocol=" + protocol +
                '}';
    }
}
