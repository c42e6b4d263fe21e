package com.galrenex.business.automate.main

import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.automate.api.model.QuecAutoListModel

/**
 * 加载UI状态
 *
 * 包含加载状态、加载类型和加载结果等信息
 */
data class LoadUiState(
    val processLoading: Boolean = false,
    val loadType: Int? = null,
    val loadResult: QuecResult<QuecAutoListModel>? = null
)
