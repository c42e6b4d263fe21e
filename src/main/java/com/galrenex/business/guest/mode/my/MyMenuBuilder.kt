/*
 * Builds the guest-mode profile menu rows from the user-centre configuration. buildItems resolves
 * each configured identifier to a sub-model via findSubModel and drops unknown ones. Each
 * remaining sub-model then gets a localized title, an icon from MyIconProvider and a card
 * background chosen by its position among the remaining rows.
 */
package com.galrenex.business.guest.mode.my

import android.content.Context
import androidx.annotation.DrawableRes
import com.galrenex.business.guest.mode.R
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.oem.config.common.QuecUserCenterSubModel
import com.galrenex.oem.config.utils.QuecUserCenterConfigUtil

/**
 * 构建我的页的菜单项列表，并为每行分配卡片背景。
 */
object MyMenuBuilder {

    /**
     * 将配置的子功能 identifier 映射为 QuecUserCenterSubModel，未知 id 返回 null。
     */
    private fun findSubModel(identifier: String): QuecUserCenterSubModel? {
        val userCenter = QuecOemAppConfig.userCenter
        return when (identifier) {
            "user_center_setting" -> userCenter.setting
            "user_center_feedback" -> userCenter.feedback
            "user_center_about" -> userCenter.aboutMe
            "user_center_help" -> userCenter.help
            else -> null
        }
    }

    /**
     * 根据分组内的位置（首/中/末）选择合适的圆角卡片背景，单项时使用整卡背景。
     */
    @DrawableRes
    private fun getCardBackground(index: Int, size: Int): Int {
        // With three rows, index 0 gets the top card, 1 the middle and 2 the bottom; two rows get
        // top and bottom, and a single row gets the full rounded card.
        return when {
            size == 1 -> R.drawable.quec_guest_mode_my_setting_bg
            index == 0 -> R.drawable.quec_guest_mode_my_card_top
            index == size - 1 -> R.drawable.quec_guest_mode_my_card_bottom
            else -> R.drawable.quec_guest_mode_my_card_middle
        }
    }

    fun buildItems(context: Context): List<QuecGuestMyItemModel> {
        val mapped = mutableListOf<QuecGuestMyItemModel>()
        // With no other section configured the result is an empty list.
        val other = QuecOemAppConfig.userCenter.other ?: return mapped

        // 先收集出有效的子菜单模型，再统一生成视图数据，这样卡片圆角样式只会落在可见行上。
        val validSubModels = other.configs
            .mapNotNull { moreConfigModel -> findSubModel(moreConfigModel.identifier) }
        val subModels = ArrayList(validSubModels)

        // Configs [setting, unknown, about] yield two rows, so setting takes the top background
        // and about the bottom.
        val groupSize = subModels.size
        subModels.forEachIndexed { index, subModel ->
            mapped += QuecGuestMyItemModel(
                identifier = subModel.identifier,
                title = QuecUserCenterConfigUtil.getServiceTitle(context, subModel.title),
                iconResId = MyIconProvider.getIconRes(subModel.identifier),
                cornerBgResId = getCardBackground(index, groupSize),
                subModel = subModel,
            )
        }
        return mapped
    }
}
