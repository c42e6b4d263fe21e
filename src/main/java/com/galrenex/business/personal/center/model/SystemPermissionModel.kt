package com.galrenex.business.personal.center.model

import com.galrenex.basic.common.entity.QuecBaseModel

/** One row of the system permission list: its name, what it is for, and "open"/"go open". */
data class SystemPermissionModel(
    var title: String? = null,
    var content: String? = null,
    @get:JvmName("getIsOpen") @set:JvmName("setIsOpen") var isOpen: String? = null,
) : QuecBaseModel
