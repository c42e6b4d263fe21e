/*
 * List adapter that fills each quec_device_group_item_device_group row with its DeviceGroupData,
 * showing only the group's name in tvName.
 */
package com.galrenex.business.device.group.ui.group

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrenex.business.device.group.R
import com.galrenex.business.device.group.model.DeviceGroupData

class DeviceGroupAdapter :
    BaseQuickAdapter<DeviceGroupData, BaseViewHolder>(R.layout.quec_device_group_item_device_group) {
    override fun convert(holder: BaseViewHolder, item: DeviceGroupData) {
        holder.setText(R.id.tvName, item.name)
    }

}
