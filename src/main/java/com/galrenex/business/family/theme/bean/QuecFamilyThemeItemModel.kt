/*
 * One row of the theme list. viewType chooses the title or value layout through itemType. Title
 * rows use title, and value rows use themeType and themeDrawable.
 */
package com.galrenex.business.family.theme.bean

import android.graphics.drawable.Drawable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galrenex.sdk.mvvm.QuecBaseViewModel
import family.weather.theme.WeatherTheme
import app.usercenter.model.ViewType

data class QuecFamilyThemeItemModel(
    val viewType: ViewType,

    val themeType: WeatherTheme? = null,
    var title: String? = null,
    val themeDrawable: Drawable? = null,
): QuecBaseViewModel(), MultiItemEntity {

    override val itemType: Int
        get() = viewType.type

}
