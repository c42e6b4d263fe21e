package com.galrenex.sdk.data.tracking.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * @description: 加载面板包埋点
 */
data class QuecPanelLoadInfo(
    // 加载类型：参考QuecPanelLoadingType
    var loadingType: String,
    // 面板ID
    var panelId: Long,
    var debugMode: Boolean = false,
):QuecDataBaseInfo(), Serializable,
    QuecBaseModel
