/*
 * Shows a bottom-anchored popup of actions for one or more family devices, offering rename and
 * share. The constructor list feeds both the header (the first device's logo and a title built
 * from device names) and the initial enable state, which DeviceMenuBuilder.resolveMenu derives
 * from the selected devices and the family. All of this runs once in init, and later calls to
 * showDevices replace only the list that the click handlers read. Each click dismisses the popup
 * first and then passes the first selected device to the DeviceListCallback registered through
 * setOnDeviceMenuPopListener.
 */
package com.galrenex.business.family.popup

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import app.family.callback.DeviceListCallback
import app.family.callback.DeviceMenuView
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.utils.ImageLoader
import com.galrenex.basic.common.utils.LocaleUtils
import com.galrenex.business.family.R
import com.galrenex.business.family.api.model.FamilyDeviceModel
import com.galrenex.business.family.api.model.FamilyModel
import com.galrenex.business.family.databinding.QuecFamilyLayoutMoreMenuBinding
import com.galrenex.business.family.model.EnableDeviceMenuModel
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import family.menu.DeviceMenuBuilder
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper

/**
 * 设备更多操作菜单，包括重命名和分享设备
 * 同时支持单选和多选设备
 */
class DeviceMoreActionPopup(
    private val context: Context,
    private val family: FamilyModel,
    list: List<FamilyDeviceModel>
) : BasePopupWindow(context), DeviceMenuView {

    // 所有设备列表
    private val devices: List<FamilyDeviceModel> = list

    // 选中的设备列表
    private var selectedDevices: List<FamilyDeviceModel> = list

    // 设备菜单监听器
    private var deviceMenuListener: DeviceListCallback? = null

    /**
     * Bound to the inflated content view in init, and every view access goes through it, so it
     * must be assigned before refreshView or bindListeners run.
     */
    private val binding: QuecFamilyLayoutMoreMenuBinding

    /**
     * Order matters here: the content view is set before binding, and binding before refreshView
     * and bindListeners touch its views. The list must hold at least one device, because
     * refreshView reads devices[0].
     */
    init {
        // 设置动画
        setShowAnimation(AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow())
        setDismissAnimation(AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toShow())

        // 设置布局
        setContentView(R.layout.quec_family_layout_more_menu)
        binding = QuecFamilyLayoutMoreMenuBinding.bind(contentView)
        setPopupGravity(Gravity.BOTTOM)

        // 初始化UI和事件监听器
        refreshView()
        bindListeners()
    }

    /**
     * Method references route taps to the private handlers, and a layout that refreshView disabled
     * receives no taps.
     */
    private fun bindListeners() {
        binding.renameLayout.setOnClickListener(::onRenameClick)
        binding.shareLayout.setOnClickListener(::onShareClick)
    }

    /**
     * Fills the header and sets the button states, and it is called only from init, so it reflects
     * the constructor list and not any later showDevices call.
     */
    private fun refreshView() {
        // 设置图标
        if (QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())) {
            binding.renameIcon.setImageResource(R.mipmap.quec_home_page_rename_device_dark)
            binding.shareIcon.setImageResource(R.mipmap.quec_home_share_device_dark)
        } else {
            binding.renameIcon.setImageResource(R.mipmap.quec_home_page_rename_device)
            binding.shareIcon.setImageResource(R.mipmap.quec_home_page_shared)
        }
        // Only the first device's logo is shown, and its default logo resource serves as the
        // placeholder.
        ImageLoader.loadWithPlaceholder(
            context,
            binding.deviceIcon,
            devices[0].logoImage,
            devices[0].getDefaultLogoResId()
        )

        // 构造设备名称列表
        var deviceNames = ""
        // Both branches append the bare name, so the names are joined with no separator, for
        // example "Lamp" and "Fan" give "LampFan".
        for (i in devices.indices) {
            if (i == devices.size - 1) {
                deviceNames += devices[i].deviceName
            } else {
                deviceNames += devices[i].deviceName
            }
        }

        // 设置操作标题文本
        if (devices.size > 1) {
            // Joined text longer than 8 characters is cut to its first 3 and last 5 characters,
            // for example "Lamp", "Fan" and "Heater" join to "LampFanHeater" (13 characters),
            // which gives "Lam" and "eater".
            if (deviceNames.length > 8) {
                val para1 = deviceNames.substring(0, 3)
                val para2 = deviceNames.substring(deviceNames.length - 5, deviceNames.length)
                // A non-empty gdid on the first device selects the group title and otherwise the
                // device title, and only devices[0] is checked.
                if (!TextUtils.isEmpty(devices[0].gdid)) {
                    var actionTitle = context.getString(
                        R.string.quec_more_action_group_title,
                        devices.size.toString(), para1, para2
                    )
                    // For locale code "CN" the same format string receives the count last instead
                    // of first, so each translation's placeholders must match the argument order
                    // used for that locale.
                    if (LocaleUtils.getLocaleCode() == "CN") {
                        actionTitle = context.getString(
                            R.string.quec_more_action_group_title,
                            para1, para2, devices.size.toString()
                        )
                    }
                    binding.titleText.text = actionTitle
                } else {
                    var actionTitle = context.getString(
                        R.string.quec_more_action_device_title,
                        devices.size.toString(), para1, para2
                    )
                    if (LocaleUtils.getLocaleCode() == "CN") {
                        actionTitle = context.getString(
                            R.string.quec_more_action_device_title,
                            para1, para2, devices.size.toString()
                        )
                    }
                    binding.titleText.text = actionTitle
                }
            } else {
                // With 8 or fewer characters, the first two full names are used, and devices[1]
                // exists because the size is above 1. Any further devices appear only in the
                // count.
                if (!TextUtils.isEmpty(devices[0].gdid)) {
                    var actionTitle = context.getString(
                        R.string.quec_more_action_group_title,
                        devices.size.toString(), devices[0].deviceName, devices[1].deviceName
                    )
                    if (LocaleUtils.getLocaleCode() == "CN") {
                        actionTitle = context.getString(
                            R.string.quec_more_action_group_title,
                            devices[0].deviceName, devices[1].deviceName, devices.size.toString()
                        )
                    }
                    binding.titleText.text = actionTitle
                } else {
                    var actionTitle = context.getString(
                        R.string.quec_more_action_device_title,
                        devices.size.toString(), devices[0].deviceName, devices[1].deviceName
                    )
                    if (LocaleUtils.getLocaleCode() == "CN") {
                        actionTitle = context.getString(
                            R.string.quec_more_action_device_title,
                            devices[0].deviceName, devices[1].deviceName, devices.size.toString()
                        )
                    }
                    binding.titleText.text = actionTitle
                }
            }
        } else {
            // A single device gets its own name as the title, with no count.
            binding.titleText.text = deviceNames
        }

        // 更新菜单状态
        val enableDeviceMenu = DeviceMenuBuilder.resolveMenu(
            selectedDevices, family
        )
        updateRenameState(enableDeviceMenu)
        updateShareState(enableDeviceMenu)
    }

    /**
     * Dismisses first and then reports the first selected device, so selectedDevices must be
     * non-empty or the index throws.
     */
    private fun onRenameClick(view: View) {
        dismissMenu()
        deviceMenuListener?.onDeviceSelected(selectedDevices[0])
    }

    /**
     * Share reports the device through onDeviceClicked, while rename uses onDeviceSelected.
     */
    private fun onShareClick(view: View) {
        dismissMenu()
        deviceMenuListener?.onDeviceClicked(selectedDevices[0])
    }

    /**
     * 更新重命名按钮状态
     */
    private fun updateRenameState(model: EnableDeviceMenuModel) {
        // 根据是否支持重命名设备来设置按钮透明度和启用状态
        if (!model.isEnableRenameDevice) {
            // Disabled buttons are dimmed to 40% opacity and enabled ones are restored to full, so
            // the look matches isEnabled below.
            binding.renameLayout.alpha = 0.4f
        } else {
            binding.renameLayout.alpha = 1f
        }
        binding.renameLayout.isEnabled = model.isEnableRenameDevice
    }

    /**
     * 更新分享按钮状态
     */
    private fun updateShareState(model: EnableDeviceMenuModel) {
        // 根据是否支持分享设备来设置按钮透明度和启用状态
        if (!model.isEnableShareDevice) {
            binding.shareLayout.alpha = 0.4f
        } else {
            binding.shareLayout.alpha = 1f
        }
        binding.shareLayout.isEnabled = model.isEnableShareDevice
    }

    /**
     * 设置选中的设备列表
     */
    override fun showDevices(devices: List<FamilyDeviceModel>) {
        // Replaces only the list that the click handlers use, and the title, logo and enabled
        // states stay as they were built in init.
        this.selectedDevices = devices
    }

    /**
     * 关闭菜单
     */
    override fun dismissMenu() {
        dismiss()
    }

    /**
     * 显示菜单
     */
    override fun showMenu() {
        showPopupWindow()
    }

    /**
     * 设置设备菜单监听器
     */
    override fun setOnDeviceMenuPopListener(listener: DeviceListCallback?) {
        // Passing null removes the listener, and taps then only dismiss the popup.
        deviceMenuListener = listener
    }
}
