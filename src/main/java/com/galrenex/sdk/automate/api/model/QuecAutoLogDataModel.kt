package com.galrenex.sdk.automate.api.model

import com.galrenex.basic.common.entity.QuecBaseModel
import devicedata.DeviceDataPoint
import java.io.Serializable

/**
 * One run of an automation as its log holds it: the log id, the time of the run (epoch ms), the automation's name
 * and icon, the result (0 success, 1 failure, 2 partial success) and each task's outcome.
 */
data class QuecAutoLogDataModel(
    val id: Long,
    val time: Long,
    val name: String?,
    val icon: String?,
    val result: Int,
    val actionsList: List<DeviceDataPoint>?,
) : Serializable, QuecBaseModel
