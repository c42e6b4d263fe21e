package app.usercenter.icon

import androidx.annotation.DrawableRes
import com.galrenex.business.personal.center.R

/**
 * User center icon mapper
 * 用户中心图标映射器
 * 
 * Maps icon identifiers to local drawable resources
 * 将图标标识符映射到本地 drawable 资源
 */
object UserCenterIconMapper {
    
    /**
     * Map icon identifier to drawable resource ID
     * 将图标标识符映射到 drawable 资源 ID
     * 
     * @param identifier Icon identifier (e.g., "user_center_setting")
     * @return Drawable resource ID, or 0 if not found
     */
    @DrawableRes
    fun getIconResId(identifier: String): Int {
        // Keys match exactly and case-sensitively. Unknown identifiers return 0, Android's null
        // resource ID, so callers must check for 0 before loading the drawable.
        return when (identifier) {
            "user_center_setting" -> R.drawable.quec_personal_center_ic_setting
            "user_center_feedback" -> R.drawable.quec_personal_center_ic_feedback
            "user_center_about" -> R.drawable.quec_personal_center_ic_about
            "user_center_device" -> R.drawable.quec_personal_center_ic_device_manager
            "user_center_help" -> R.drawable.quec_personal_center_ic_help_doc
            "user_center_message" -> R.drawable.quec_personal_center_ic_message_center
            else -> 0
        }
    }
}
