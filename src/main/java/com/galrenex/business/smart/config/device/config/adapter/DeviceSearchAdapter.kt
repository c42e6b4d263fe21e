/*
 * Binds each PairingDevice found during search into a list row with its icon, Bluetooth badge and
 * name. No more than eight rows are shown, however many devices the data list holds.
 */
package com.galrenex.business.smart.config.device.config.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrenex.basic.common.utils.ImageLoader
import com.galrenex.business.smart.config.R
import com.galrenex.ui.config.R.mipmap
import device.pairing.PairingDevice

class DeviceSearchAdapter(layoutResId: Int = R.layout.quec_smart_config_item_search) :
    BaseQuickAdapter<PairingDevice, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: PairingDevice) {
        // A null or empty logo uses the bundled default icon directly. Otherwise that same icon is
        // the placeholder while the remote logo loads.
        if (TextUtils.isEmpty(item.productLogo)) {
            holder.setImageResource(R.id.ivDeviceIcon, mipmap.quec_device_icon)
        } else {
            ImageLoader.loadWithPlaceholder(
                context,
                holder.getView<ImageView>(R.id.ivDeviceIcon),
                item.productLogo,
                mipmap.quec_device_icon
            )
        }
        // 仅当设备类型为 4 时显示蓝牙标识
        holder.setGone(R.id.iv_ble_logo, item.bleDevice.capabilitiesBitmask != 4)
        holder.setText(R.id.tvDeviceName, item.deviceName ?: "")
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getDefItemCount(): Int {
        // Caps the row count at 8. With 12 devices only positions 0 to 7 appear; with 3 devices
        // all 3 appear.
        return minOf(super.getDefItemCount(), 8)
    }

    companion object
}
