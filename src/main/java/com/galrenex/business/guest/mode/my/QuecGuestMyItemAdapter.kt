/*
 * Binds guest "My" menu items to rows, each showing its icon, title and corner background. Row
 * taps go to one optional listener that the fragment sets.
 */
package com.galrenex.business.guest.mode.my

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrenex.business.guest.mode.databinding.QuecGuestModeMyItemBinding

/**
 * 游客模式"我的"页列表 Adapter。
 */
class QuecGuestMyItemAdapter : RecyclerView.Adapter<QuecGuestMyItemAdapter.ItemVH>() {

    private val items = ArrayList<QuecGuestMyItemModel>()
    private var itemClickListener: ((QuecGuestMyItemModel) -> Unit)? = null

    fun setOnItemClickListener(listener: (QuecGuestMyItemModel) -> Unit) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH =
        ItemVH(QuecGuestModeMyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemVH, position: Int) {
        val item = items[position]
        holder.binding.icon.setImageResource(item.iconResId)
        holder.binding.title.text = item.title
        holder.binding.root.setBackgroundResource(item.cornerBgResId)
        holder.binding.root.setOnClickListener {
            // The listener is looked up at tap time, so one set after binding still applies; with
            // none set the tap does nothing.
            itemClickListener?.invoke(item)
        }
    }

    fun setItems(newItems: List<QuecGuestMyItemModel>) {
        // The adapter keeps its own copy: the list is cleared and refilled, and every row is
        // rebound.
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    class ItemVH(val binding: QuecGuestModeMyItemBinding) : RecyclerView.ViewHolder(binding.root)
}
