package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel

/**
 * 执行动作UIState
 *
 * @param addActionDialog 添加执行动作操作框
 * @param showDelayDialog 显示延迟执行选择弹窗
 * @param delaySecond 延迟秒数
 */
data class ActionsState(
    val addActionDialog: Boolean = false,
    val showDelayDialog: Boolean = false,
    val delaySecond: Int = 1,
    val showSceneDialog: Boolean = false,
    val sceneIds: List<String> = emptyList(),
    val showDeviceDialog: Boolean = false,
    val deviceProParam: DeviceProParams.DeviceProParam? = null,
    val action: QuecAutomationActionModel? = null,
    val actions: List<QuecAutomationActionModel> = emptyList()
)
