/*
 * Describes one row of a multi-type list: identifier, title, icon and corner background drawables,
 * top gap in dp, and an optional config sub-model. itemType comes from MultiItemEntity, and the
 * adapter uses it to pick the row layout.
 */
package com.galrenex.business.personal.center.model

import androidx.annotation.DrawableRes

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.oem.config.common.QuecUserCenterSubModel

data class QuecMyItemModel(
    val identifier: String,
    val title: String,
    @DrawableRes val iconResId: Int,
    @DrawableRes val cornerBgResId: Int,
    override val itemType: Int,
    val topGapDp: Int,
    val subModel: QuecUserCenterSubModel?
) : QuecBaseModel, MultiItemEntity
