package com.galrenex.business.guest.mode.my

import androidx.annotation.DrawableRes
import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.oem.config.common.QuecUserCenterSubModel

/**
 * 游客模式"我的"页列表项模型。
 *
 * @param identifier   唯一标识（关于 / 帮助与反馈）
 * @param title        显示文字
 * @param iconResId    左侧图标（drawable）
 * @param cornerBgResId 圆角背景
 * @param subModel     对应跳转子项模型（用于取 panelId），可为 null
 */
data class QuecGuestMyItemModel(
    val identifier: String,
    val title: String,
    @DrawableRes val iconResId: Int,
    @DrawableRes val cornerBgResId: Int,
    val subModel: QuecUserCenterSubModel?
) : QuecBaseModel
