package com.galrenex.sdk.automate.api.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * 快捷方式/自动化实体
 */
data class QuecAutomationModel(
    var fid: String?, //家庭id
    var automationId: Long,//自动化/快捷方式id
    var conditionType: Int,//条件类型
    var icon: String?,//图片地址
    var name: String?,//标题
    var nameType: Int = 1,//名称类型
    var precondition: QuecAutomationPreconditionModel? = null,//前置条件
    var conditions: List<QuecAutomationConditionModel> = emptyList(),//自动化if列表
    var actions: List<QuecAutomationActionModel> = emptyList(),//自动化then列表
) : Serializable, QuecBaseModel
