package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel

/**
 * 执行动作UIState
 *
 * @param typePopVisible 添加执行动作操作框
 * @param delayPopVisible 显示延迟执行选择弹窗
 * @param delaySecond 延迟秒数
 */
data class ActionState(
    val typePopVisible: Boolean = false,
    val delayPopVisible: Boolean = false,
    val delaySecond: Int = 1,
    val scenePopVisible: Boolean = false,
    val selectedSceneIds: List<String> = emptyList(),
    val devicePopVisible: Boolean = false,
    val deviceParam: DeviceProParams.DeviceProParam? = null,
    val editAction: QuecAutomationActionModel? = null,
    val actions: List<QuecAutomationActionModel> = emptyList()
)
