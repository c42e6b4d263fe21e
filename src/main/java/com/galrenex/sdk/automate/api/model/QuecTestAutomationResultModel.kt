package com.galrenex.sdk.automate.api.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * 自动化测试结果
 */
data class QuecTestAutomationResultModel(
    val result: Int,
    val successCount: Int,
    val failCount: Int,
    val overallFailMsg: String?,
    val timeoutStatus: Boolean?,
    val failActionList: List<QuecTestActionModel> = emptyList()
) : Serializable, QuecBaseModel
