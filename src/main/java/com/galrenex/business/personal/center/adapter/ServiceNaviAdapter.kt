/*
 * Fills one service tile from a ServiceNaviModel; BaseQuickAdapter inflates the tile layout and
 * calls convert for each bound position.
 */
package com.galrenex.business.personal.center.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrenex.business.personal.center.R
import com.galrenex.business.personal.center.model.ServiceNaviModel

/** One tile per service entry: its icon over its title. */
class ServiceNaviAdapter : BaseQuickAdapter<ServiceNaviModel, BaseViewHolder>(R.layout.quec_personal_center_service_nav_item) {
    override fun convert(holder: BaseViewHolder, item: ServiceNaviModel) {
        // iconResId must be a drawable resource id, because setImageResource loads it directly.
        holder.setImageResource(R.id.iv_icon, item.iconResId)
        holder.setText(R.id.tv_title, item.title)
    }
}
