/*
 * Turns a transparent TTLV payload from a BLE device into a data-points model and forwards it to
 * the channel listener; as a Function3 it can be passed wherever a (pk, dk, data) callback is
 * expected.
 */
package com.galrenex.sdk.iot.channel.kit.chanel

import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvTransparentModel
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel
import app.iot.util.DataModelConvertUtil

internal object DataPointSender : Function3<String, String, QuecTtlvTransparentModel, Unit> {
    override fun invoke(pk: String, dk: String, data: QuecTtlvTransparentModel) {
        // pk and dk joined by an underscore, e.g. "A1" and "B2" give "A1_B2".
        val channelId = "${pk}_${dk}"
        val model: QuecIotDataPointsModel = DataModelConvertUtil.buildTransparentReportModel(channelId, ChannelType.QuecIotChannelTypeBLE, data.payloads)
        // Dropped when no listener is set.
        BleChannelManagerEx.channelListener?.onDataReceived(channelId, ChannelType.QuecIotChannelTypeBLE, model)
    }
}
