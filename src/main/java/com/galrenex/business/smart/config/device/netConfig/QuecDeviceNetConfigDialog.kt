/*
 * Shows a bottom dialog where the user chooses devices from a three-column grid, then runs
 * network-configuration verification on them through QuecDeviceNetConfigService. setDeviceList
 * fills the lists before the view exists, and every device starts selected. The right button calls
 * startConfig, which registers verifyCallback. The service then reports each device as ready,
 * connected or verified, and the grid moves items from LOADING to SUCCESS or FAIL. Once no
 * selected item is still unfinished, showResult saves the Wi-Fi data, dismisses everything and
 * reports successCount to the callback.
 */
package com.galrenex.business.smart.config.device.netConfig

import logger.Logger2

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import ble.transfer.DeviceLink
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import com.galrenex.basic.common.utils.ContextHolder
import com.galrenex.basic.common.utils.formatWithUsLocale
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.setDebouncedClickListener
import com.galrenex.business.device.list.api.model.DeviceModel
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.databinding.QuecSmartConfigVerifyDialogBinding
import com.galrenex.business.smart.config.databinding.QuecSmartConfigVerifyResultBinding
import com.galrenex.business.smart.config.device.bean.SsidBean
import com.galrenex.business.smart.config.device.verify.ItemAdapter
import com.galrenex.business.smart.config.device.verify.ItemAdapter.VerifyItem
import com.galrenex.business.smart.config.utils.DeviceUtil
import com.galrenex.business.smart.config.utils.WifiRecordUtils
import com.galrenex.sdk.smart.config.bean.SmartConfigException
import com.galrenex.sdk.smart.config.service.QuecDeviceNetConfigService
import dialog.ConfirmDialog
import device.provision.ProvisionCallback
import com.galrenex.basic.ui.R as BasicUiR
import com.galrenex.ui.config.R as UiConfigR

class QuecDeviceNetConfigDialog : DialogFragment() {

    /**
     * Every device passed to setDeviceList. Devices reported by the service are matched against
     * this list by product key and device key.
     */
    private val allItems = ArrayList<VerifyItem>()
    /**
     * Devices that verification will run on. It starts as a copy of allItems, and the adapter's
     * click callbacks change it.
     */
    private val selectedItems = ArrayList<VerifyItem>()
    /**
     * Devices the service has started on, in start order. Because startConfig empties the adapter
     * and only addConfigItem adds to it, an item's index here equals its adapter position.
     */
    private val configItems = ArrayList<VerifyItem>()
    private var netConfigService = QuecDeviceNetConfigService
    /**
     * Credentials from startConfig, replaced by the ones chosen in QuecDeviceNetConfigActivity.
     * showResult saves them only if at least one device succeeded.
     */
    private var ssidBean: SsidBean? = null

    private var successCount: Int = 0
    /**
     * Kept so that dismissAll can close the skip dialog if it is still open.
     */
    private var confirmDialog: ConfirmDialog? = null
    private var callback: QuecSimpleCallBack? = null
    fun setCallback(callback: QuecSimpleCallBack?) {
        this.callback = callback
    }

    private lateinit var adapter: ItemAdapter
    private lateinit var binding: QuecSmartConfigVerifyDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.quec_smart_config_verify_dialog, container, false)
        binding = QuecSmartConfigVerifyDialogBinding.bind(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.attributes.windowAnimations = R.style.quec_smart_config_bottom_dialog_theme
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setGravity(Gravity.BOTTOM)
            isCancelable = false
        }
    }

    /**
     * The adapter gets its own copy of allItems, so clearing the adapter list in startConfig
     * leaves allItems and the device lookups intact.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = ArrayList<VerifyItem>().apply { addAll(allItems) }
        adapter = ItemAdapter(list)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager =
            GridLayoutManager(context, 3)
        // The remove callback adds the tapped item to selectedItems and the add callback removes
        // it. Either way, the title count and the right button's enabled state are refreshed.
        adapter.setOnRemoveClick {
            selectedItems.add(it)
            updateSelectionState()
        }
        adapter.setOnAddClick {
            selectedItems.remove(it)
            updateSelectionState()
        }

        binding.cancelView.setDebouncedClickListener {
            dismissAll()
        }

        updateSelectionState()
        // The dialog opens in selection mode, with the right button starting verification.
        setInConfigMode(false)
    }

    /**
     * Must run before onViewCreated, because the grid copies allItems at that point. Each call
     * appends, so devices from earlier calls stay in the list.
     */
    fun setDeviceList(deviceList: List<DeviceModel>) {
        allItems.addAll(deviceList.map {
            VerifyItem(
                state = VerifyItem.VerifyState.WAIT_TO_REMOVE,
                device = it
            )
        })
        selectedItems.addAll(allItems)
    }

    private fun showSkipVerifyDialog() {
        val context = context ?: return

        // The message shows how many selected devices have not started yet. For example, with 5
        // selected and 2 in configItems it shows 3.
        confirmDialog = ConfirmDialog(context, BasicUiR.style.quec_basic_ui_MyDialog).apply {
            setTitle(getString(R.string.quec_reminder))
            setMessage(
                getString(R.string.quec_smart_config_skip_verify_hint).formatWithUsLocale(
                    selectedItems.size - configItems.size
                )
            )
            setPositiveButton(
                getString(R.string.quec_smart_config_continue_verify),
                ContextHolder.getColor(UiConfigR.color.M1)
            ) {
                // Continuing only closes this reminder and clears its reference, so verification
                // goes on.
                confirmDialog = null
                this@apply.dismiss()
            }
            setNegativeButton(
                getString(R.string.quec_cancel),
                ContextHolder.getColor(UiConfigR.color.W1)
            ) {
                dismissAll()
            }
            show()
        }
    }

    /**
     * Unregisters verifyCallback first, so later service events no longer touch this dialog's
     * lists. It then cancels all service work and closes the reminder and the dialog itself.
     */
    private fun dismissAll() {
        netConfigService.removeListener(verifyCallback);
        netConfigService.cancelAll()
        confirmDialog?.dismiss()
        dismiss()
    }

    private fun updateCountText() {
        // Skips view updates once the fragment is detached from its activity.
        if (isDetached) return

        binding.verifyCountView.text = getString(R.string.quec_smart_config_verify_count)
            .formatWithUsLocale(selectedItems.size, successCount)

        // The waiting animation shows only until the first device has started.
        binding.configAnimation.visibility =
            if (configItems.size > 0) View.GONE else View.VISIBLE
    }

    private fun finishVerify() {
        // The callback always receives true as the flag, with successCount as the value. The toast
        // appears only while the fragment still has a context.
        dismissAll()

        callback?.onResult(QuecResult(true, successCount))
        if (context == null) return
        // Shows the success text only when every selected device succeeded. For example, 3
        // selected with 2 successes shows the count text filled with 3 and 2.
        val text = if(successCount == selectedItems.size){
            getString(R.string.quec_smart_config_verify_success)
        }else{
            getString(R.string.quec_smart_config_verify_count)
                .formatWithUsLocale(selectedItems.size, successCount)
        }
        val toast = Toast.makeText(context, text, Toast.LENGTH_LONG)
        val toastBinding = QuecSmartConfigVerifyResultBinding.inflate(layoutInflater)
        toastBinding.contentView.text = text
        toast.view = toastBinding.root
        toast.duration = Toast.LENGTH_LONG
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()

    }

    private fun addConfigItem(item: VerifyItem) {
        log("setItemConfigState [${item.device.deviceKey}]")
        // The index is taken before adding, so it is the new item's position in both configItems
        // and the adapter list.
        val index = configItems.size
        item.state = VerifyItem.VerifyState.LOADING
        configItems.add(item)
        adapter.getItems().add(item)
        adapter.notifyItemInserted(index)
        binding.recyclerView.scrollToPosition(index)
        updateCountText()
    }

    private fun finishItemConfig(item: VerifyItem, result: Boolean) {
        log("setItemConfigEndState [${item.device.deviceKey}] : ${result}")
        val index = configItems.indexOf(item)
        // Ignores devices that never went through addConfigItem, so their state and the success
        // count stay unchanged.
        if (index < 0) {
            return
        }
        if (result) {
            successCount++
        }
        item.state =
            if (result) VerifyItem.VerifyState.SUCCESS else VerifyItem.VerifyState.FAIL
        adapter.notifyItemChanged(index)
        updateCountText()
    }

    private fun setInConfigMode(value: Boolean) {
        // In config mode the cancel button and title are hidden, and the right button offers
        // skipping instead of verifying.
        if (value) {
            binding.cancelView.visibility = View.GONE
            binding.titleView.visibility = View.GONE
            binding.verifyCountView.visibility = View.VISIBLE
            binding.countHintView.visibility = View.INVISIBLE
            binding.rightView.setText(R.string.quec_smart_config_skip)

            binding.rightView.setDebouncedClickListener {
                showSkipVerifyDialog()
            }
        } else {
            binding.cancelView.visibility = View.VISIBLE
            binding.titleView.visibility = View.VISIBLE

            binding.verifyCountView.visibility = View.GONE
            binding.countHintView.visibility = View.VISIBLE
            binding.rightView.setText(R.string.quec_smart_config_verify)

            binding.rightView.setDebouncedClickListener {
                // Starts verification with empty SSID and password strings. Credentials can arrive
                // later through the connect callback set in onDeviceConnected.
                startConfig("", "")
            }
            binding.configAnimation.visibility = View.GONE
        }
    }

    private fun showResult(needDelay: Boolean = true) {
        log("showResult")
        if (successCount > 0 && ssidBean != null) {
            DeviceUtil.saveWifiData(ssidBean!!)
        }
        // With the default delay, the final SUCCESS or FAIL states stay visible for one second
        // before the dialog closes.
        if (needDelay) {
            ThreadUtils.postMainDelayed(1000L) {
                finishVerify()
            }
        } else {
            finishVerify()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun startConfig(ssid: String, pwd: String) {
        log("startConfig ssid: ${ssid}")
        // Stores the credentials, switches to config mode and empties the grid, so only devices
        // the service starts will reappear. The listener is registered before startConfig so that
        // the first device events are received.
        ssidBean = SsidBean(ssid, pwd)
        setInConfigMode(true)
        adapter.getItems().clear()
        adapter.notifyDataSetChanged()
        updateCountText()

        netConfigService.addListener(verifyCallback)
        netConfigService.startConfig(
            selectedItems.map {
                it.device.toQuecDeviceModel()
            },
            ssid,
            pwd,
        )
    }

    private fun updateSelectionState() {
        binding.titleView.text =
            getString(R.string.quec_smart_config_verify_select, selectedItems.size)
                .formatWithUsLocale()
        // The verify button is dimmed to 0.3 alpha and disabled when nothing is selected.
        binding.rightView.alpha =
            if (selectedItems.size > 0) 1f else 0.3f
        binding.rightView.isEnabled = selectedItems.size > 0
    }

    private val verifyCallback: ProvisionCallback = object : ProvisionCallback {

        // Adds the matching device to the grid as LOADING. Unknown devices are ignored.
        override fun onDeviceReady(device: QuecDeviceModel) {
            log("didStartConfigDevice: [${device.channelId}]")
            allItems.firstOrNull {
                it.device.productKey == device.productKey &&
                        it.device.deviceKey == device.deviceKey
            }?.let {
                addConfigItem(it)
            }
        }

        override fun onDeviceConnected(device: QuecDeviceModel, client: DeviceLink) {
            log("onNeedSsid: [${device.channelId}]")
            // Installs a handler on QuecDeviceNetConfigActivity and passes it the BLE client, then
            // opens that activity in mode 2 so the user can supply Wi-Fi details.
            QuecDeviceNetConfigActivity.apply {
                setConnectCallback {
                    // No Wi-Fi given: stop listening and show the result
                    if (it.data.ssid.isNullOrEmpty()) {
                        netConfigService.removeListener(this@QuecDeviceNetConfigDialog.verifyCallback)
                        showResult(true)
                        return@setConnectCallback
                    }
                    activity?.apply {
                        WifiRecordUtils.startWifiScan(
                            this,
                            it.data.ssid,
                            it.data.pwd
                        )
                    }
                    // The service gets the chosen SSID and password, and ssidBean is replaced so
                    // that showResult saves these credentials, including the encryption type.
                    netConfigService.updateSsidInfo(
                        it.data.ssid,
                        it.data.pwd
                    )
                    ssidBean = SsidBean(
                        it.data.ssid,
                        it.data.pwd,
                        it.data.encryptType
                    )
                }
                setBleClient(client)
            }
            activity?.apply {
                val wifiIntent = Intent(
                    this,
                    QuecDeviceNetConfigActivity::class.java
                ).apply {
                    putExtra("key_mode", 2)
                    putExtra("key_add_mode", false)
                }
                startActivity(wifiIntent)

            }
        }

        override fun onDeviceVerified(
            device: QuecDeviceModel,
            result: Boolean,
            exception: SmartConfigException?,
        ) {
            log("didUpdateVerifyResult: [${device.channelId}] result: $result , $exception")
            allItems.firstOrNull {
                it.device.productKey == device.productKey &&
                        it.device.deviceKey == device.deviceKey
            }?.let {
                finishItemConfig(it, result)
                // The result is shown only when no selected item remains outside SUCCESS or FAIL.
                // Items never started stay WAIT_TO_REMOVE, which keeps this check from passing.
                if (selectedItems.firstOrNull { item ->
                        item.state != VerifyItem.VerifyState.SUCCESS &&
                                item.state != VerifyItem.VerifyState.FAIL
                    } == null) {
                    showResult()
                } else {
                    log(
                        "config size: ${configItems.size} " +
                                ",total: ${selectedItems.size}"
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Writes every message under the dialog's class name as the log tag.
         */
        fun log(msg: String) {
            Logger2.info("QuecDeviceNetConfigDialog", msg)
        }
    }
}
