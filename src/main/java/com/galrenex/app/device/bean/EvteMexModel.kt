package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Result of a batch control sent over HTTP: the devices the command reached and those it did not.
 */
data class EvteMexModel(
    var successList: List<QuecEvteMexModel.EvteMexResult>? = null,
    var failureList: List<QuecEvteMexModel.EvteMexResult>? = null
) : QuecBaseModel
