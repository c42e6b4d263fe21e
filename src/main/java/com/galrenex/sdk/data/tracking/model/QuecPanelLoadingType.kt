package com.galrenex.sdk.data.tracking.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * @description: 面板加载类型
 */
object QuecPanelLoadingType: Serializable, QuecBaseModel {

    /**
     * 云端
     */
    const val CLOUD = "cloud"

    /**
     * 本地
     */
    const val LOCAL = "local"
}
