package com.galrenex.business.personal.center.model

import com.galrenex.basic.common.entity.QuecBaseModel

/** One reason a user may give for deleting the account. */
data class LogoutReasonModel(var content: String? = null, var isChecked: Boolean = false) : QuecBaseModel
