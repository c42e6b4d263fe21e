/*
 * Shows a flat list that mixes title rows and selectable theme rows, and picks each row's layout
 * from its model's itemType. Exactly one theme counts as selected, held in selectedType. A caller
 * sets it through setSelectedType, which rebinds the whole list so every checkbox is redrawn.
 */
package com.galrenex.business.family.theme.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrenex.business.family.theme.R
import com.galrenex.business.family.theme.bean.QuecFamilyThemeItemModel
import family.weather.theme.WeatherTheme
import app.usercenter.model.ViewType

class QuecFamilyThemeListAdapter :
    BaseMultiItemQuickAdapter<QuecFamilyThemeItemModel, BaseViewHolder>() {

    /**
     * Null means no theme is selected.
     */
    private var selectedType: WeatherTheme? = null

    init {
        // Both view types must be registered here, or convert never sees rows of that type.
        addItemType(ViewType.VIEW_TYPE_TITLE.type, R.layout.quec_family_theme_item_theme_title)
        addItemType(ViewType.VIEW_TYPE_VALUE.type, R.layout.quec_family_theme_item_theme_value)
    }

    fun setSelectedType(weatherTheme: WeatherTheme?) {
        this.selectedType = weatherTheme
        // A full refresh, because the previously checked row is not tracked and has to be
        // unchecked as well.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: QuecFamilyThemeItemModel) {
        val type = holder.itemViewType
        if(type == ViewType.VIEW_TYPE_TITLE.type) {
            holder.setText(R.id.tv_theme_title, item.title)
        } else if(type == ViewType.VIEW_TYPE_VALUE.type) {
            val ivThemeThumbnail = holder.getView<ImageView>(R.id.iv_theme_thumbnail)
            item.themeDrawable?.apply {
                // The source image is cleared, so only the background drawable shows the
                // thumbnail.
                ivThemeThumbnail.setImageDrawable(null)
                ivThemeThumbnail.background = this
            }
            // With Kotlin == on nullable values, a value row whose themeType is null is checked
            // while selectedType is also null.
            holder.getView<CheckBox>(R.id.cb_theme).isChecked = (item.themeType == this.selectedType)
        }
    }
}
