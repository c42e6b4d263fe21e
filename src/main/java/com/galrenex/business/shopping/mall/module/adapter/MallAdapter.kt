/*
 * Fills each grid cell of the mall with its entry's picture. On a tap, it finds the entry by its
 * position in the list and passes it to the callback given at construction.
 */
package com.galrenex.business.shopping.mall.module.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrenex.business.shopping.mall.module.R
import com.galrenex.business.shopping.mall.module.model.MallItemModel

/** The mall grid: each entry shows its picture; a tap hands the entry to onItemClick. */
class MallAdapter(items: MutableList<MallItemModel>, private val onItemClick: OnItemClick) :
    BaseQuickAdapter<MallItemModel, BaseViewHolder>(R.layout.quec_shopping_mall_module_item, items) {

    init {
        setOnItemClickListener { _, _, position -> onItemClick.onClick(getItem(position)) }
    }

    fun interface OnItemClick {
        fun onClick(item: MallItemModel)
    }

    override fun convert(holder: BaseViewHolder, item: MallItemModel) {
        // Glide binds the load to the cell's view, and loading into a reused ImageView replaces
        // its earlier request, so a recycled cell drops the old picture.
        Glide.with(holder.itemView).load(item.iconUrl).into(holder.getView<ImageView>(R.id.iv_image))
    }
}
