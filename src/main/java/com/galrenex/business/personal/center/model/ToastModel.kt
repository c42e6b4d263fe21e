package com.galrenex.business.personal.center.model

import com.galrenex.basic.common.entity.QuecBaseModel

/** A toast the profile screen shows: type 2 shows msg, type 3 the nickname rule. */
data class ToastModel(var type: Int = 0, var msg: String? = null) : QuecBaseModel
