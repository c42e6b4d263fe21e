/*
 * Builds the ordered user-center menu rows from the OEM user-center config: an optional
 * third-voice row, then one card group for the function section and one for the other section.
 * Each group keeps only the identifiers its lookup recognizes. Each surviving row then gets a
 * corner background by its position in that filtered group. The config is read again on every
 * call, and nothing is cached.
 */
package personal.usercenter

import android.content.Context
import androidx.annotation.DrawableRes
import app.usercenter.icon.UserCenterIconMapper
import com.galrenex.business.personal.center.R
import com.galrenex.business.personal.center.model.QuecMyItemModel
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.oem.config.common.QuecUserCenterSubModel
import com.galrenex.oem.config.utils.QuecUserCenterConfigUtil

object UserCenterMenuBuilder {

    /**
     * The order of checks matters: a one-item group is both first and last, so it is tested first
     * and gets the standalone background. With totalSize 3, indexes 0, 1 and 2 get top, middle and
     * bottom; with 2, they get top then bottom.
     */
    @DrawableRes
    private fun getCardBackgroundRes(index: Int, totalSize: Int): Int {
        return when {
            totalSize == 1 -> R.drawable.quec_personal_center_setting_bg
            index == 0 -> R.drawable.quec_personal_center_card_top
            index == totalSize - 1 -> R.drawable.quec_personal_center_card_bottom
            else -> R.drawable.quec_personal_center_card_middle
        }
    }

    /**
     * Any identifier other than device or message gives null, and buildMenuItems drops it before
     * positions are counted.
     */
    private fun findFunctionSubModel(identifier: String): QuecUserCenterSubModel? {
        val cfg = QuecOemAppConfig.getUserCenter()
        return when (identifier) {
            "user_center_device" -> cfg.device
            "user_center_message" -> cfg.message
            else -> null
        }
    }

    /**
     * Handles four identifiers; the row order comes from the config list, not from this when.
     */
    private fun findOtherSubModel(identifier: String): QuecUserCenterSubModel? {
        val cfg = QuecOemAppConfig.getUserCenter()
        return when (identifier) {
            "user_center_setting" -> cfg.setting
            "user_center_feedback" -> cfg.feedback
            "user_center_about" -> cfg.aboutMe
            "user_center_help" -> cfg.help
            else -> null
        }
    }

    /**
     * The section order is fixed. A null section, or one with no recognized identifiers, adds
     * nothing, so the result may be empty. Duplicate identifiers give duplicate rows.
     */
    fun buildMenuItems(context: Context): List<QuecMyItemModel> {
        val resultList = mutableListOf<QuecMyItemModel>()
        val cfg = QuecOemAppConfig.getUserCenter()

        // The third-voice row stands alone: it uses itemType 2, the single-card background, a
        // fixed icon and no sub-model.
        cfg.thirdVoice?.let { thirdVoice ->
            resultList += QuecMyItemModel(
                identifier = thirdVoice.identifier,
                title = QuecUserCenterConfigUtil.getServiceTitle(context, thirdVoice.title),
                iconResId = R.mipmap.quec_personal_center_third_voice,
                itemType = 2,
                cornerBgResId = R.drawable.quec_personal_center_setting_bg,
                topGapDp = 12,
                subModel = null
            )
        }

        // Positions are counted on the filtered list, so configs [device, unknown, message] give
        // two rows with top and bottom backgrounds.
        cfg.function?.let { modelFun ->
            val subCfgs = modelFun.configs.mapNotNull { findFunctionSubModel(it.identifier) }
            if (subCfgs.isNotEmpty()) {
                val total = subCfgs.size
                // Only the first card in a group gets a 12 dp top gap; the rest get 0.
                subCfgs.forEachIndexed { index, subCfg ->
                    resultList += QuecMyItemModel(
                        identifier = subCfg.identifier,
                        title = QuecUserCenterConfigUtil.getServiceTitle(context, subCfg.title),
                        iconResId = UserCenterIconMapper.getIconResId(subCfg.identifier),
                        cornerBgResId = getCardBackgroundRes(index, total),
                        itemType = 1,
                        topGapDp = if (index == 0) 12 else 0,
                        subModel = subCfg
                    )
                }
            }
        }

        cfg.other?.let { modelOther ->
            val subCfgs = modelOther.configs.mapNotNull { findOtherSubModel(it.identifier) }
            if (subCfgs.isNotEmpty()) {
                val total = subCfgs.size
                subCfgs.forEachIndexed { index, subCfg ->
                    resultList += QuecMyItemModel(
                        identifier = subCfg.identifier,
                        title = QuecUserCenterConfigUtil.getServiceTitle(context, subCfg.title),
                        iconResId = UserCenterIconMapper.getIconResId(subCfg.identifier),
                        cornerBgResId = getCardBackgroundRes(index, total),
                        itemType = 1,
                        topGapDp = if (index == 0) 12 else 0,
                        subModel = subCfg
                    )
                }
            }
        }

        return resultList
    }
}
