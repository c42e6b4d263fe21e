/*
 * Groups a device model with the TTLV encoder and decoder for one Bluetooth device channel. The
 * setters return this, so the three parts can be set in one chain. getChannelId reads through the
 * device model, so it throws NullPointerException until setDeviceModel has been given a non-null
 * model.
 */
package com.galrenex.sdk.iot.channel.kit.chanel.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.utils.ttlv.DecodeTools;
import com.galrenex.basic.common.utils.ttlv.TtlvEncoder;

/**
 * 蓝牙设备通道
 */

public class QuecBleConnect implements QuecBaseModel {
    QuecDeviceModel deviceModel;
    TtlvEncoder encodeTools;
    DecodeTools decodeTools;

    public String getChannelId() {
        return deviceModel.getChannelId();
    }

    public QuecDeviceModel getDeviceModel() {
        return deviceModel;
    }

    public TtlvEncoder getEncodeTools() {
        return encodeTools;
    }

    public QuecBleConnect setDecodeTools(DecodeTools decodeTools) {
        this.decodeTools = decodeTools;
        return this;
    }

    public QuecBleConnect setDeviceModel(QuecDeviceModel deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public QuecBleConnect setEncodeTools(TtlvEncoder encodeTools) {
        this.encodeTools = encodeTools;
        return this;
    }
}
