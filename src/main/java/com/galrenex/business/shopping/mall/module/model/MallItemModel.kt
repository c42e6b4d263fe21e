package com.galrenex.business.shopping.mall.module.model

import com.galrenex.basic.common.entity.QuecBaseModel
import mall.MallType

/** One entry of the mall: its picture and the shop page it opens. */
data class MallItemModel(val mallType: MallType, val iconUrl: String, val jumpUrl: String) : QuecBaseModel
