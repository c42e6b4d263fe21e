/*
 * Binds each DeviceModel into a grid cell of the scene device picker, showing an icon, a name, a
 * connection status line and a selection checkbox. The three flags fixed at construction steer the
 * binding: filterGroup hides checkboxes on group entries, isMultiBiz enables bind-mode icons and
 * room or share labels, and hasGateway is passed to DeviceListManager.createCardView to get the
 * ConnectionState. convert sets the status text first through updateDeviceStatus and may then
 * overwrite that same text with the room name, so the order of those steps decides what the cell
 * shows.
 */
package com.galrenex.business.scene.device.list.adapter

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import app.iot.device.ConnectionState
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrenex.basic.common.utils.ContextHolder
import com.galrenex.basic.common.utils.ImageLoader
import com.galrenex.business.device.list.api.DeviceListManager
import com.galrenex.business.device.list.api.model.DeviceModel
import com.galrenex.business.scene.device.list.R
import com.galrenex.business.scene.device.list.wiget.QuecTextIndicatorView
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.ui.config.R.color
import com.galrenex.ui.config.R.mipmap
import java.util.Locale

/**
 * Desc: 设备列表适配器
 */
class QuecSceneDeviceListAdapter : BaseQuickAdapter<DeviceModel, BaseViewHolder> {
    private var filterGroup = false
    private var isMultiBiz = false
    private var hasGateway = false

    /**
     * Both of these constructors leave all three flags false, so no room or share labels and no
     * group filtering.
     */
    constructor(layoutResId: Int) : super(layoutResId)
    constructor() : super(R.layout.quec_scene_device_list_grid_item)
    /**
     * Maps the arguments in order: isFilter to filterGroup, enableFamilyMode to isMultiBiz,
     * supportChannel to hasGateway.
     */
    constructor(isFilter: Boolean, enableFamilyMode: Boolean, supportChannel: Boolean) : super(R.layout.quec_scene_device_list_grid_item) {
        this.filterGroup = isFilter
        this.isMultiBiz = enableFamilyMode
        this.hasGateway = supportChannel
    }

    //是否有分享码
    private fun hasShareCode(deviceInfo: DeviceModel): Boolean {
        return !TextUtils.isEmpty(deviceInfo.shareCode)
    }


    /**
     * Sets the status icon, the status text and the name color from the ConnectionState picked for
     * this device.
     */
    private fun updateDeviceStatus(device: DeviceModel, viewnHolder: BaseViewHolder) {
        val tvDeviceStatus = viewnHolder.getView<QuecTextIndicatorView>(R.id.tv_device_status)
        val ivDeviceStatus = viewnHolder.getView<ImageView>(R.id.iv_device_status)
        val locale = Locale.getDefault()
        val language = locale.language
        // Status text is 12sp only when the default locale language is Chinese or English, and 8sp
        // for every other language.
        if (TextUtils.equals(language, "zh") || TextUtils.equals(language, "en")) {
            tvDeviceStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        } else {
            tvDeviceStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
        }
        // The state returned for this device and the hasGateway flag picks the branch; any state
        // not listed below leaves the icon, text and name color as they are.
        val state = DeviceListManager.getInstance().createCardView(device, hasGateway)
        when (state) {
            ConnectionState.ONLY_BLE_NOT_CONNECT -> {
                ivDeviceStatus.setImageResource(R.drawable.quec_device_list_icon_blt_offine)
                tvDeviceStatus.setText(context.getString(R.string.quec_device_bt_disconnect))
                viewnHolder.setTextColor(R.id.tv_device_name, ContextHolder.getColor(color.W3))
            }
            ConnectionState.ONLY_BLE_CONNECT -> {
                ivDeviceStatus.setImageResource(R.drawable.quec_device_list_icon_blt_on)
                viewnHolder.setTextColor(R.id.tv_device_name, ContextHolder.getColor(color.W1))
                tvDeviceStatus.setText(context.getString(R.string.quec_device_bt_connect))
            }

            ConnectionState.ONLINE -> {
                viewnHolder.setTextColor(R.id.tv_device_name, ContextHolder.getColor(color.W1))
                tvDeviceStatus.setText(context.getString(R.string.quec_device_online))
                if (device.isLowPowerProduct) {
                    ivDeviceStatus.setImageResource(R.drawable.quec_device_list_icon_low_power_on)
                } else {
                    ivDeviceStatus.setImageResource(R.drawable.quec_device_list_icon_state_on)
                    // The bind-mode icon replaces the plain online icon only when bindMode is 1
                    // and isMultiBiz is set.
                    if (device.bindMode == 1 && isMultiBiz) {
                        ivDeviceStatus.setImageResource(R.drawable.quec_device_list_icon_more_bind_on)
                    }
                }

            }
            ConnectionState.OFFLINE -> {
                viewnHolder.setTextColor(R.id.tv_device_name, ContextHolder.getColor(color.W3))
                ivDeviceStatus.setImageResource(R.drawable.quec_device_list_icon_state_offine)
                tvDeviceStatus.setText(context.getString(R.string.quec_device_offline))
                // In the offline case, bindMode 1 switches the icon whatever isMultiBiz is.
                if (device.bindMode == 1) {
                    ivDeviceStatus.setImageResource(R.drawable.quec_device_list_icon_more_bind_offine)
                }
            }
            // Starts from the offline look and switches to the active low-power look only while
            // the keep-alive window has not run out.
            ConnectionState.LOW_POWER -> {
                viewnHolder.setTextColor(R.id.tv_device_name, ContextHolder.getColor(color.W3))
                tvDeviceStatus.setText(context.getString(R.string.quec_device_offline))
                ivDeviceStatus.setImageResource(R.drawable.quec_device_list_icon_low_power_offine)
                if (device.isLowPowerStatus) {
                    // The window is lowPowerAlive times 3 minutes in milliseconds, e.g.
                    // lowPowerAlive 2 gives 360000 ms, counted from lastOfflineTimeTs.
                    var lowPowerTime = device.lowPowerAlive * 3 * 60 * 1000
                    if ((device.lastOfflineTimeTs + lowPowerTime) > System.currentTimeMillis()) {
                        viewnHolder.setTextColor(R.id.tv_device_name, ContextHolder.getColor(color.W1))
                        ivDeviceStatus.setImageResource(R.drawable.quec_device_list_icon_low_power_yello)
                        tvDeviceStatus.setText(context.getString(R.string.quec_home_device_low_power))
                    }
                }
            }
            ConnectionState.INVALID -> {
                tvDeviceStatus.setText(context.getString(R.string.quec_device_invalid))
                viewnHolder.setTextColor(R.id.tv_device_name, ContextHolder.getColor(color.W3))
                ivDeviceStatus.setImageResource(R.drawable.quec_device_list_icon_state_offine)
            }
            ConnectionState.UPGRADING -> {
                viewnHolder.setTextColor(R.id.tv_device_name, ContextHolder.getColor(color.W1))
                tvDeviceStatus.setText(context.getString(R.string.quec_ota_upgrading))
                ivDeviceStatus.setImageResource(R.drawable.quec_device_list_icon_state_on)
            }
            else -> {
            }
        }
        // The animation is turned on for UPGRADING and off for every other state, including the
        // unlisted ones.
        tvDeviceStatus.setShowUpdateAnimation(state == ConnectionState.UPGRADING)
    }

    /**
     * Falls back to the not-joined-room string when roomName is null or empty.
     */
    private fun getRoomName(deviceInfo: DeviceModel): String {
        return if (!TextUtils.isEmpty(deviceInfo.roomName)) {
            deviceInfo.roomName;
        } else {
            context.getString(R.string.quec_device_not_joined_room)
        }
    }

    override fun convert(helper: BaseViewHolder, item: DeviceModel) {
        if (item != null) {
            //展示icon
            val iconRes = if (item.gdid != null) {
                mipmap.quec_device_group_icon
            } else {
                mipmap.quec_device_icon
            }
            if (item.logoImage.isNullOrEmpty()) {
                if (!item.productIcon.isNullOrEmpty()) {
                    ImageLoader.loadWithPlaceholder(context, helper.getView(R.id.img_device_icon), item.productIcon, iconRes)
                } else {
                    helper.getView<ImageView>(R.id.img_device_icon).setImageResource(iconRes)
                }
            } else {
                ImageLoader.loadWithPlaceholder(context, helper.getView(R.id.img_device_icon), item.logoImage, iconRes)
            }


            //展示名字
            helper.setText(R.id.tv_device_name, item.deviceName)
            // 是否带多人设备标记
            updateDeviceStatus(item, helper)
            //展示房间或是分享
            if (isMultiBiz) {
                // With a share code, the share label is shown and the status text from
                // updateDeviceStatus stays.
                if (hasShareCode(item)) {
                    helper.setVisible(R.id.tv_share, true)
                } else {
                    helper.setGone(R.id.tv_share, true)
                    var roomName = getRoomName(item)
                    if (!TextUtils.isEmpty(roomName)) {
                        // The room name overwrites the status text only for devices whose bindMode
                        // is not 1 and that are not upgrading. This keeps the upgrade text and the
                        // bind-mode status visible.
                        if (item.bindMode != 1) {
                            if (DeviceListManager.getInstance().createCardView(item, hasGateway) != ConnectionState.UPGRADING) {
                                helper.setText(R.id.tv_device_status, roomName)
                            }
                        }
                    }
                }
            }
            var checkbox = helper.getView<CheckBox>(R.id.checkbox)
            // The checkbox background follows the current dark-mode setting.
            if (QuecDarkModeUtil.isDarkMode(context)) {
                checkbox.setBackgroundResource(R.drawable.quec_scene_device_list_checkbox_dark)
            } else {
                checkbox.setBackgroundResource(R.drawable.quec_scene_device_list_checkbox)
            }
            checkbox.isChecked = item.isSelected
            // Group entries are hidden when filterGroup is set, and BLE-only devices are always
            // hidden. Otherwise the checkbox shows only for enabled items; its checked state is
            // set either way.
            if ((filterGroup && item.gdid != null) || item.isOnlyBle) {
                checkbox.visibility = View.GONE
            } else if (item.isEnabled) {
                checkbox.visibility = View.VISIBLE
            } else {
                checkbox.visibility = View.GONE
            }

        }
    }
}
