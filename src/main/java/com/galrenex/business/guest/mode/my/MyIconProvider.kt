/*
 * Maps a user-centre service identifier to its drawable, returning 0 when no icon is defined for
 * it.
 */
package com.galrenex.business.guest.mode.my

import androidx.annotation.DrawableRes
import com.galrenex.business.guest.mode.R

/**
 * identifier 与图标资源的映射。
 */
object MyIconProvider {

    /**
     * 根据服务 identifier 返回对应的图标；未知 identifier 返回 0。
     */
    @DrawableRes
    fun getIconRes(identifier: String): Int {
        // Only these four identifiers have icons; any other identifier yields 0, which is not a
        // valid resource id.
        return when (identifier) {
            "user_center_setting" -> R.drawable.quec_guest_mode_my_ic_setting
            "user_center_feedback" -> R.drawable.quec_guest_mode_my_ic_feedback
            "user_center_about" -> R.drawable.quec_guest_mode_my_ic_about
            "user_center_help" -> R.drawable.quec_guest_mode_my_ic_help_doc
            else -> 0
        }
    }
}
