/*
 * Backs a list that mixes device rows (GroupAddableBean) with count headers (GroupNumTitleBean).
 * ItemTypeDelegate picks one of two layouts for each item by its class, and convert binds the row.
 * An addable row calls addClick unless more than 50 devices are already added. An added row calls
 * deleteClick. A row's status text, colour and button state come from its checkBean result code,
 * online state and low-power fields, and a failed check shows its message instead.
 */
package com.galrenex.business.group.adapter

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrenex.basic.common.utils.ContextHolder
import com.galrenex.basic.common.utils.ImageLoader
import com.galrenex.business.group.R
import com.galrenex.business.group.bean.GroupAddableBean
import com.galrenex.business.group.bean.GroupNumTitleBean
import com.galrenex.business.group.databinding.QuecGroupDeviceAddItemBinding
import com.galrenex.business.group.databinding.QuecGroupDeviceNumItemBinding
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.ui.config.R as ConfigR

class DeviceGroupMultiAdapter(
    private val addClick: (bean: GroupAddableBean) -> Unit,
    private val deleteClick: (bean: GroupAddableBean) -> Unit,
    list: MutableList<Any>
) :
    BaseDelegateMultiAdapter<Any, BaseViewHolder>(list) {

    /**
     * This is the constructor list, which isExceedLimit scans to count added devices.
     */
    private var items = list

    /**
     * ItemTypeDelegate returns the literals 1 and 2, so these values must stay the same as the
     * ones it returns.
     */
    private val ItemType_Add = 1
    private val ItemType_NumTitle = 2

    init {
        setMultiTypeDelegate(ItemTypeDelegate())
        getMultiTypeDelegate()?.let {
            it.addItemType(ItemType_Add, R.layout.quec_group_device_add_item)
            it.addItemType(ItemType_NumTitle, R.layout.quec_group_device_num_item)
        }
    }

    internal class ItemTypeDelegate : BaseMultiTypeDelegate<Any>() {

        /**
         * Any item that is not a GroupAddableBean gets type 2, and convert then casts it to
         * GroupNumTitleBean.
         */
        override fun getItemType(data: List<Any>, position: Int): Int {
            if (data[position] is GroupAddableBean) {
                return 1
            } else {
                return 2
            }
        }
    }

    /**
     * Counts beans with isCanAdd false, which are the added devices, and returns true only when
     * the count is above 50. With 50 added it returns false, so one more add is allowed and the
     * total becomes 51. After that every add is blocked.
     */
    private fun isExceedLimit(): Boolean {
        var count = 0
        items.forEach {
            if (it is GroupAddableBean) {
                if (!it.isCanAdd) {
                    count++
                }
            }
        }

        return count > 50
    }

    /**
     * Context.getColor(int) needs API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun convert(holder: BaseViewHolder, item: Any) {
        if (holder.itemViewType == 1) {
            val bean = item as GroupAddableBean
            val isCanAdd = bean.isCanAdd
            val checkBean = bean.checkBean
            val binding = QuecGroupDeviceAddItemBinding.bind(holder.itemView)
            // Addable row: neutral status colour and an add icon. The limit is checked at click
            // time, not at bind time.
            if (isCanAdd) {
                binding.tvStatus.setTextColor(context.getColor(ConfigR.color.W3))
                binding.ivOperate.setImageResource(R.drawable.quec_group_device_add)
                binding.ivOperate.setOnClickListener {
                    //已添加的设备超过50个时不再添加
                    if (!isExceedLimit()) {
                        addClick.invoke(bean)
                    }
                }
            } else {
                // Added row: the status colour and delete icon follow dark mode, and a click
                // always calls deleteClick.
                val color = if (QuecDarkModeUtil.isDarkMode(context))
                    context.getColor(ConfigR.color.M4)
                else
                    context.getColor(ConfigR.color.M2)
                binding.tvStatus.setTextColor(color)
                binding.ivOperate.setOnClickListener { deleteClick.invoke(bean) }
                if (QuecDarkModeUtil.isDarkMode(context))
                    binding.ivOperate.setImageResource(R.mipmap.quec_group_device_delete_dark)
                else
                    binding.ivOperate.setImageResource(R.drawable.quec_group_device_delete)
            }

            // Result code 200 or 0 counts as a successful check. The button is then disabled only
            // by isDisableRemove and drawn at 0.4 alpha while disabled.
            if (checkBean.code == 200 || checkBean.code == 0) {
                binding.ivOperate.isEnabled = !bean.isDisableRemove
                binding.ivOperate.alpha = if (binding.ivOperate.isEnabled) 1f else 0.4f
                binding.tvStatus.visibility = View.VISIBLE
                // An onlineStatus of 1 means online. Any other value shows offline.
                if (checkBean.onlineStatus == 1) {
                    binding.tvStatus.setTextColor(context.getColor(ConfigR.color.M0))
                    binding.tvStatus.text = context.getString(R.string.quec_home_device_status_online)
                } else {
                    binding.tvStatus.setTextColor(context.getColor(ConfigR.color.W3))
                    binding.tvStatus.text = context.getString(R.string.quec_device_offline)
                }

                // Low power replaces the online or offline text. A lowPowerAlive of 0 always shows
                // it.
                if (checkBean.isLowPowerProduct) {
                    if (checkBean.lowPowerAlive == 0L) {
                        binding.tvStatus.setTextColor(ContextHolder.getColor(R.color.quec_list_lowpower_color))
                        binding.tvStatus.text = context.getString(R.string.quec_home_device_low_power)
                    } else {
                        // Otherwise it shows only while the device is offline, in low-power
                        // status, and within 3 × lowPowerAlive minutes of lastOfflineTimeTs. For
                        // example, lowPowerAlive 5 gives a window of 900000 ms.
                        if (checkBean.onlineStatus == 0 && checkBean.isLowPowerStatus
                            && checkBean.lastOfflineTimeTs + 3 * checkBean.lowPowerAlive * 60 * 1000 > System.currentTimeMillis()
                        ) {
                            binding.tvStatus.setTextColor(ContextHolder.getColor(R.color.quec_list_lowpower_color))
                            binding.tvStatus.text = context.getString(R.string.quec_home_device_low_power)
                        }
                    }
                }
            } else {
                // A failed check shows the server message. The button stays enabled only for an
                // added row whose removal is not disabled.
                binding.tvStatus.text = checkBean.msg
                binding.tvStatus.visibility = View.VISIBLE
                //禁用按钮
                binding.ivOperate.isEnabled = !(isCanAdd || bean.isDisableRemove)
                binding.ivOperate.alpha = if (binding.ivOperate.isEnabled) 1f else 0.4f
            }
            // The name and logo come from checkBean, not from the bean's own fields.
            binding.tvName.text = checkBean.deviceName

            ImageLoader.loadWithPlaceholder(
                context,
                binding.ivIcon,
                checkBean.logoImage,
                ConfigR.mipmap.quec_device_icon
            )
        } else if (holder.itemViewType == 2) {
            val bean = item as GroupNumTitleBean
            val binding = QuecGroupDeviceNumItemBinding.bind(holder.itemView)
            // The header shows num in the addable-devices string or in the added-devices string,
            // chosen by isCanAdd.
            if (bean.isCanAdd) {
                binding.tvNum.text = context.getString(R.string.quec_group_addable_devices, bean.num)
            } else {
                binding.tvNum.text = context.getString(R.string.quec_group_added_devices, bean.num)
            }
        }
    }
}
