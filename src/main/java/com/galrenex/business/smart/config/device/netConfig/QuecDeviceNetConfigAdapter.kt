/*
 * Lists Wi-Fi networks in a RecyclerView and reports a tapped row through onItemClick. setData
 * replaces the whole list and redraws every row. Each bound row shows a phone icon for the network
 * the phone is using, a key when a saved password exists, a signal icon taken from rssi, and dark
 * or light icons depending on the current mode.
 */
package com.galrenex.business.smart.config.device.netConfig

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.devicepairing.WifiDataBean
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.databinding.QuecSmartConfigNetConfigItemBinding
import com.galrenex.business.smart.config.utils.WifiUtils
import com.galrenex.oem.config.utils.QuecDarkModeUtil

class QuecDeviceNetConfigAdapter(
    private val onItemClick: (WifiDataBean) -> Unit
) : RecyclerView.Adapter<QuecDeviceNetConfigAdapter.VH>() {

    /**
     * setData copies the elements in, so changes to the caller's list show only after the next
     * setData call.
     */
    private val items = mutableListOf<WifiDataBean>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<WifiDataBean>) {
        items.clear()
        items.addAll(list)
        // A full refresh, since no difference between the old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding: QuecSmartConfigNetConfigItemBinding =
            QuecSmartConfigNetConfigItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.binding.apply {
            val context = ivPhone.context
            // Checked on every bind, so rows bound after a mode change pick the matching icons.
            val isDarkMode = QuecDarkModeUtil.isDarkMode(context)

            // INVISIBLE keeps the phone icon's space when hidden, while the key icon below uses
            // GONE and gives its space up when savePwd is empty.
            ivPhone.visibility =
                if (item.isPhoneUse) View.VISIBLE else View.INVISIBLE
            ivPhone.setImageResource(
                if (isDarkMode) R.mipmap.quec_smart_config_phone_dark
                else R.mipmap.quec_smart_config_phone
            )

            ivKey.visibility =
                if (item.savePwd.isEmpty()) View.GONE else View.VISIBLE
            ivKey.setImageResource(
                if (isDarkMode) R.mipmap.quec_smart_config_key_dark
                else R.mipmap.quec_smart_config_key
            )

            WifiUtils.setWifiStrengthIcon(item.wifiInfo.rssi, ivWifi)
            tvSsid.text = item.wifiInfo.ssid
            // The click handler captures this row's item; rebinding the holder replaces it with
            // the item now at that position.
            root.setOnClickListener { onItemClick.invoke(item) }
        }
    }

    data class VH(val binding: QuecSmartConfigNetConfigItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
