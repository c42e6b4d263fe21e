/*
 * Shows each QuecGroupDeviceBean as one row of quec_group_device_item, with the device name and
 * logo and no click handling.
 */
package com.galrenex.business.group.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrenex.basic.common.utils.ImageLoader
import com.galrenex.business.group.R
import com.galrenex.business.group.databinding.QuecGroupDeviceItemBinding
import com.galrenex.sdk.group.bean.QuecGroupDeviceBean
import com.galrenex.ui.config.R as ConfigR

class DeviceGroupListAddAdapter() :
    BaseQuickAdapter<QuecGroupDeviceBean, BaseViewHolder>(R.layout.quec_group_device_item) {

    override fun convert(holder: BaseViewHolder, item: QuecGroupDeviceBean) {
        // Binds to the existing item view on every call instead of keeping a binding per holder.
        val binding = QuecGroupDeviceItemBinding.bind(holder.itemView)

        binding.tvName.text = item.deviceName

        // Shows the default device icon when logoImage cannot be loaded.
        ImageLoader.loadWithPlaceholder(
            context,
            binding.ivIcon,
            item.logoImage,
            ConfigR.mipmap.quec_device_icon
        )
    }
}
