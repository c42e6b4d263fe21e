package com.galrenex.business.automate.main

import automation.model.AutoListItemModel
import com.galrenex.business.automate.utils.FamilyRoleUtils

/**
 * 数据UI状态
 *
 * 包含分页信息、自动化列表等与数据相关的状态
 */
data class DataUiState(
    val totalPages: Int = 0,
    val pageNum: Int = 0,
    val autoList: List<AutoListItemModel> = listOf(),
    val hasMorePage: Boolean = true,
    val hasData: Boolean = true,
    val isOrdinary: Boolean = FamilyRoleUtils.isFamilyManager()
)
