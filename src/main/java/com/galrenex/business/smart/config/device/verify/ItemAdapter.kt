/*
 * Shows a list of devices, each backed by a mutable VerifyItem whose state decides which indicator
 * is visible and whether the row responds to taps. Tapping a row in either waiting state flips
 * that item's state in place, redraws the row and passes the item to the matching callback.
 * Loading, success and fail rows take no taps. The list is held by reference and exposed through
 * getItems, so outside changes must be followed by a notify call.
 */
package com.galrenex.business.smart.config.device.verify

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galrenex.business.device.list.api.model.DeviceModel
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.databinding.QuecSmartConfigItemVerifyBinding

class ItemAdapter(private val items: MutableList<VerifyItem>) : RecyclerView.Adapter<ItemAdapter.VH>() {

    /**
     * Receives items that have just moved from WAIT_TO_REMOVE to WAIT_TO_ADD.
     */
    private var onAddClick: ((VerifyItem) -> Unit)? = null
    /**
     * Receives items that have just moved from WAIT_TO_ADD to WAIT_TO_REMOVE.
     */
    private var onRemoveClick: ((VerifyItem) -> Unit)? = null

    fun setOnAddClick(listener: ((VerifyItem) -> Unit)?) {
        onAddClick = listener
    }

    fun setOnRemoveClick(listener: ((VerifyItem) -> Unit)?) {
        onRemoveClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = QuecSmartConfigItemVerifyBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.binding.apply {
            // Holders are recycled, so a tap listener left by an earlier bind is dropped here, and
            // the three non-waiting states set none. The imgVerifyState listener is not cleared,
            // but that view is hidden in those states.
            bg.setOnClickListener(null)
            when (item.state) {
                VerifyItem.VerifyState.WAIT_TO_ADD -> {
                    // Only the add icon shows, and the row loses its shadow; every other state
                    // keeps the default shadow.
                    setVerifyState(this, handler = true, status = false, loading = false, isShowShadow = false)
                    imgVerifyState.setImageResource(R.mipmap.quec_smart_config_add_icon)
                    bg.setOnClickListener {
                        item.state = VerifyItem.VerifyState.WAIT_TO_REMOVE
                        notifyItemChanged(position)
                        onRemoveClick?.invoke(item)
                    }
                    imgVerifyState.setOnClickListener {
                        item.state = VerifyItem.VerifyState.WAIT_TO_REMOVE
                        notifyItemChanged(position)
                        onRemoveClick?.invoke(item)
                    }
                }

                VerifyItem.VerifyState.WAIT_TO_REMOVE -> {
                    setVerifyState(this, handler = true, status = false, loading = false)
                    imgVerifyState.setImageResource(R.mipmap.quec_smart_config_remove_icon)
                    bg.setOnClickListener {
                        item.state = VerifyItem.VerifyState.WAIT_TO_ADD
                        notifyItemChanged(position)
                        onAddClick?.invoke(item)
                    }
                    imgVerifyState.setOnClickListener {
                        item.state = VerifyItem.VerifyState.WAIT_TO_ADD
                        notifyItemChanged(position)
                        onAddClick?.invoke(item)
                    }
                }

                // Only the progress bar shows, and no tap listener is set.
                VerifyItem.VerifyState.LOADING -> setVerifyState(this, handler = false, status = false, loading = true)

                VerifyItem.VerifyState.SUCCESS -> {
                    setVerifyState(this, handler = false, status = true, loading = false)
                    imgState.setImageResource(R.mipmap.quec_smart_config_success_icon)
                }

                VerifyItem.VerifyState.FAIL -> {
                    setVerifyState(this, handler = false, status = true, loading = false)
                    imgState.setImageResource(R.mipmap.quec_smart_config_fail_icon)
                }
            }

            // The placeholder shows until the logo has loaded.
            Glide.with(imgDevice)
                .load(item.device.logoImage)
                .placeholder(com.galrenex.ui.config.R.mipmap.quec_device_icon)
                .into(imgDevice)

            tvName.text = item.device.deviceName
        }

    }

    /**
     * handler toggles imgVerifyState, status toggles imgState and loading toggles pbVerify, each
     * between VISIBLE and GONE. isShowShadow sets both elevation and translationZ to 1f or 0f. For
     * example, SUCCESS passes false, true, false, so only imgState shows, with the shadow.
     */
    private fun setVerifyState(
        binding: QuecSmartConfigItemVerifyBinding,
        handler: Boolean,
        status: Boolean,
        loading: Boolean,
        isShowShadow: Boolean = true
    ) {
        binding.apply {
            imgVerifyState.visibility = if (handler) View.VISIBLE else View.GONE
            imgState.visibility = if (status) View.VISIBLE else View.GONE
            pbVerify.visibility = if (loading) View.VISIBLE else View.GONE
            bg.elevation = if (isShowShadow) 1f else 0f
            bg.translationZ = if (isShowShadow) 1f else 0f
        }
    }


    override fun getItemCount(): Int = items.size

    class VH(val binding: QuecSmartConfigItemVerifyBinding) : RecyclerView.ViewHolder(binding.root)

    fun getItems(): MutableList<VerifyItem> = items

    /**
     * Taps change state in place, and because this is a data class, equality covers both state and
     * device.
     */
    data class VerifyItem(
        var state: VerifyState,
       val device: DeviceModel,
    ) {
        enum class VerifyState {
            WAIT_TO_ADD, WAIT_TO_REMOVE, LOADING, SUCCESS, FAIL,
        }
    }

}
