package app.group.service

import com.galrenex.app.device.bean.DpsHttpExtraDataBean
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel
import kotlin.Unit

interface DataPointsUploader {
    /**
     * qos is nullable and is passed to the implementation as given.
     */
    fun uploadDataPoints(
        data: List<QuecIotDataPointsModel.DataModel>,
        gdid: String,
        extraData: DpsHttpExtraDataBean?,
        qos: Int?,
        callback:QuecCallback<Unit>
    )

    /** Uploads with a qos of 1. */
    fun reportDataPoints(
        data: List<QuecIotDataPointsModel.DataModel>,
        gdid: String,
        bean: DpsHttpExtraDataBean?,
        callback: QuecCallback<Unit>
    ) {
        // extraData is passed through as bean unchanged, with qos fixed at 1.
        uploadDataPoints(data, gdid, bean, 1, callback)
    }
}
