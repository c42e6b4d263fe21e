/*
 * Extends BaseViewHolder with public methods that return its item view type, item view and adapter
 * position, each delegating straight to the base holder.
 */
package com.galrenex.business.device.list.common

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseViewHolderEx(view: View) : BaseViewHolder(view) {

    fun itemViewType() : Int {
        return super.getItemViewType()
    }

    fun itemView() : View {
        return itemView
    }

    fun adapterPosition() : Int {
        return super.getAdapterPosition()
    }
}
