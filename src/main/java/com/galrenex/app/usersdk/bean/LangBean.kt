/*
 * Pairs a nullable numeric id with a nullable string named val.
 */
package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

data class LangBean(
    var id: Int? = null,
    var `val`: String? = null
) : QuecBaseModel
