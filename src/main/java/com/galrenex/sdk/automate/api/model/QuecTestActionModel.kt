/*
 * One device action in an automation test result: name, icon, failure message and optional
 * property model.
 */
package com.galrenex.sdk.automate.api.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

data class QuecTestActionModel(
    val name: String?, //设备名称
    val icon: String?, //图片Url
    val failMsg: String?, //错误提示语
    var property: QuecAutoProductTSLModel? = null
) : Serializable, QuecBaseModel
