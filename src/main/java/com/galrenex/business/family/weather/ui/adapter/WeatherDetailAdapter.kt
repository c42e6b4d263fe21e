/*
 * Binds each detail model to one row of its item layout, setting the icon, title and value.
 */
package com.galrenex.business.family.weather.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrenex.business.family.weather.R
import com.galrenex.business.family.weather.bean.QuecWeatherDetailItemModel

class WeatherDetailAdapter : BaseQuickAdapter<QuecWeatherDetailItemModel, BaseViewHolder>(R.layout.quec_family_weather_item_weather_info) {
    override fun convert(holder: BaseViewHolder, item: QuecWeatherDetailItemModel) {
        holder.setImageResource(R.id.iv_detail_icon, item.iconRes)
        // nameRes holds a string resource id, so it is resolved through the adapter's context.
        holder.setText(R.id.tv_detail_title, context.getString(item.nameRes))
        holder.setText(R.id.tv_detail_value, item.value)
    }
}
