/*
 * Lets the user choose devices to verify, gets Wi-Fi credentials, then drives DeviceVerifyService
 * and shows each device's progress in a three-column grid. setDeviceList must run before the view
 * is created, because onViewCreated copies allItems into the adapter, and every device starts
 * selected. The right button fetches SSID and password through AppWifiInfoHelper, whose callback
 * runs startConfig to empty the grid, register verifyListener and start verifying selectedItems.
 * Service callbacks append each reported device to configuringItems and the grid, then mark it
 * SUCCESS or FAIL. When every selected item has an end state, the callback gets the success count
 * a second later and the dialog closes.
 */
package com.galrenex.business.smart.config.device.verify

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import dialog.ConfirmDialog
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import com.galrenex.basic.common.utils.ContextHolder
import com.galrenex.basic.common.utils.LocaleUtils
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.ViewClickUtils
import com.galrenex.business.device.list.api.model.DeviceModel
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.databinding.QuecSmartConfigVerifyDialogBinding
import com.galrenex.business.smart.config.databinding.QuecSmartConfigVerifyResultBinding
import com.galrenex.business.smart.config.device.bean.SsidBean
import com.galrenex.business.smart.config.utils.AppWifiInfoHelper
import com.galrenex.business.smart.config.utils.DeviceUtil
import com.galrenex.business.smart.config.utils.DialogController
import com.galrenex.sdk.smart.config.service.DeviceVerifyService
import logger.Logger
import device.provision.ConfigErrorCode
import device.provision.VerifyCallback

class QuecDeviceVerifyDialog : DialogFragment() {

    /**
     * Every device passed to setDeviceList, in order; both service callbacks look devices up here
     * by product key and device key.
     */
    private val allItems: MutableList<ItemAdapter.VerifyItem> = mutableListOf()
    /**
     * Devices chosen for verification; starts equal to allItems, and its states decide when the
     * run is complete.
     */
    private val selectedItems: MutableList<ItemAdapter.VerifyItem> = mutableListOf()
    /**
     * Devices the service has reported, in arrival order; after startConfig clears the grid, an
     * item's index here is also its adapter position.
     */
    private val configuringItems: MutableList<ItemAdapter.VerifyItem> = mutableListOf()

    private lateinit var adapter: ItemAdapter
    private lateinit var binding: QuecSmartConfigVerifyDialogBinding
    /**
     * Created on the first refreshWifiInfo and reused; startConfig calls onCancel on it once
     * credentials arrive.
     */
    private var wifiInfoHelper: DialogController? = null
    private var callback: QuecSimpleCallBack? = null
    fun setCallback(callback: QuecSimpleCallBack?) {
        this.callback = callback
    }
    private var confirmDialog: ConfirmDialog? = null
    /**
     * Credentials of the current run, saved by showResult only if at least one device succeeded.
     */
    private var ssidBean: SsidBean? = null
    /**
     * Incremented only for items already in configuringItems, so a result for a device never
     * reported as started is not counted.
     */
    private var successCount = 0

    /**
     * Holds the DeviceVerifyService object itself, so the listener stays registered on it until
     * dismissAll removes it.
     */
    private var deviceConfigurator: DeviceVerifyService = DeviceVerifyService

    private val verifyListener = object :VerifyCallback{
        override fun onVerifyResult(device: QuecDeviceModel, result: Boolean, error: ConfigErrorCode?) {

            log("didUpdateVerifyResult: [${device.channelId}] result: $result , $error")

            // Matches on both product key and device key; a device not in allItems is ignored.
            val item  = allItems.firstNotNullOfOrNull { item ->
                if (item.device.productKey == device.pk && item.device.deviceKey == device.dk) item else null
            } ?: return

            onItemConfigEnd(item, result)

            // 判断所有节点是否都配置完了
            for (item in selectedItems){
                // Any item still in WAIT_TO_REMOVE or LOADING means the run is not over. Example:
                // with 3 selected and results for 2, this returns; the third result passes the
                // loop and calls showResult.
                if (item.state != ItemAdapter.VerifyItem.VerifyState.SUCCESS && item.state != ItemAdapter.VerifyItem.VerifyState.FAIL){
                    log("config size: "+configuringItems.size+" ,total: "+selectedItems.size)
                    return
                }
            }

            showResult()
        }

        // Logged as the start of a device's verification; the matched item becomes LOADING and is
        // appended to the grid.
        override fun onVerifyFinished(device: QuecDeviceModel) {
            log("didStartVerifyingDevice: [${device.channelId}]")
            val item = allItems.firstNotNullOfOrNull { item ->
                if (item.device.productKey == device.pk && item.device.deviceKey == device.dk) item else null
            } ?: return
            addConfigItem(item)
        }

    }

    /**
     * Wraps each model as a VerifyItem in WAIT_TO_REMOVE state and selects all of them; repeated
     * calls append to both lists.
     */
    fun setDeviceList(deviceList: List<DeviceModel>) {
        allItems.addAll(deviceList.map { ItemAdapter.VerifyItem(ItemAdapter.VerifyItem.VerifyState.WAIT_TO_REMOVE, it) })
        selectedItems.addAll(allItems)
    }

    /**
     * Saves the credentials only when something succeeded, then waits one second on the main
     * thread before finishing.
     */
    private fun showResult(){

        log("showResult")

        if (successCount > 0){
            ssidBean?.let { DeviceUtil.saveWifiData(it) }
        }

        ThreadUtils.postMainDelayed(1000){
            onVerifyFinished() }
    }

    /**
     * Starts a run with the given credentials; the listener is registered before
     * startVerifyByDevices so early callbacks reach it.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun startConfig(ssid: String, pwd: String) {
        log("startConfig ssid: $ssid ,pwd: ******")
        ssidBean = SsidBean(ssid, pwd)
        wifiInfoHelper?.onCancel()
        setConfigMode(true)

        // Empties the grid so it shows only devices the service reports; updateCounter then shows
        // the animation because configuringItems is still empty.
        adapter.getItems().clear()
        adapter.notifyDataSetChanged()
        updateCounter()

        deviceConfigurator.addVerifyListener(verifyListener)
        // Only selected devices are converted and sent.
        deviceConfigurator.startVerifyByDevices(selectedItems.map { it.device.toQuecDeviceModel() },ssid, pwd)
    }

    /**
     * 配置结束
     */
    private fun onItemConfigEnd(item: ItemAdapter.VerifyItem, success: Boolean) {
        log("setItemConfigEndState [${item.device.deviceKey}] : $success")
        // addConfigItem appends to configuringItems and the adapter together, so this index is the
        // adapter position; an item never reported returns here without counting or changing
        // state.
        val pos = configuringItems.indexOf(item)
        if (pos < 0) {
            return
        }
        if (success) successCount++
        item.state =
            if (success) ItemAdapter.VerifyItem.VerifyState.SUCCESS else ItemAdapter.VerifyItem.VerifyState.FAIL
        adapter.notifyItemChanged(pos)
        updateCounter()
    }


    /**
     * Shows the selected count in the title and dims and disables the right button at zero, so a
     * run cannot start with an empty selection.
     */
    private fun updateSelectionState() {
        binding.titleView.text = LocaleUtils.formatWithUsLocale(getString(
            R.string.quec_smart_config_verify_select,selectedItems.size))
        binding.rightView.alpha = if (selectedItems.size > 0) 1f else 0.3f
        binding.rightView.isEnabled = selectedItems.size > 0
    }

    /**
     * Formats selected total then success count, e.g. 5 selected and 2 succeeded; the animation is
     * visible only while no device has been reported.
     */
    private fun updateCounter() {
        if (isDetached) {
            return
        }
        val selectCount = selectedItems.size
        binding.verifyCountView.text =  LocaleUtils.formatWithUsLocale(getString(
            R.string.quec_smart_config_verify_count),selectCount,successCount)
        binding.configAnimation.visibility = if (configuringItems.size > 0) View.GONE else View.VISIBLE
    }


    /**
     * Removes the listener before cancelling, and closes any open skip prompt; it does not call
     * the result callback.
     */
    private fun dismissAll() {
        deviceConfigurator.removeVerifyListener(verifyListener)
        deviceConfigurator.cancelVerify()
        confirmDialog?.dismiss()
        dismiss()
    }

    /**
     * Reports success to the callback with the number of successes, even when it is zero.
     */
    private fun onVerifyFinished() {
        dismissAll()
        callback?.onResult(QuecResult(true,successCount))

        // Full-success text only when every selected device succeeded; otherwise selected and
        // succeeded counts, e.g. 3 and 2.
        val msg = if (successCount == selectedItems.size) {
            getString(R.string.quec_smart_config_verify_success)
        } else {
            LocaleUtils.formatWithUsLocale(getString(R.string.quec_smart_config_verify_count),selectedItems.size,successCount)
        }

        val toast = Toast.makeText(context, msg, Toast.LENGTH_LONG)
        // The toast uses an inflated layout with the same message, centered on screen.
        val binding = QuecSmartConfigVerifyResultBinding.inflate(layoutInflater)
        binding.contentView.text = msg
        toast.view = binding.root
        toast.duration = Toast.LENGTH_LONG
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * 刷新wifi信息
     */
    private fun refreshWifiInfo() {
        val context = this.activity ?: return
        // Built once; later presses reuse the same helper and start it again.
        if (wifiInfoHelper == null) {
            wifiInfoHelper = AppWifiInfoHelper(context) { ssid, pwd, _ ->
                startConfig(ssid!!, pwd!!)
            }
        }
        wifiInfoHelper?.start()
    }

    /**
     * 配网模式
     */
    private fun setConfigMode(isInConfig: Boolean) {
        // In config mode the right button becomes Skip and opens the confirm prompt; outside it
        // the button fetches Wi-Fi info.
        if (isInConfig) {
            binding.cancelView.visibility = View.GONE
            binding.titleView.visibility = View.GONE
            binding.verifyCountView.visibility = View.VISIBLE
            binding.countHintView.visibility = View.INVISIBLE
            binding.rightView.setText(R.string.quec_smart_config_skip)
            ViewClickUtils.setDebouncedClickListener(binding.rightView) {
                showSkipDialog()
            }
        } else {
            binding.cancelView.visibility = View.VISIBLE
            binding.titleView.visibility = View.VISIBLE
            binding.verifyCountView.visibility = View.GONE
            binding.countHintView.visibility = View.VISIBLE
            binding.rightView.setText(R.string.quec_smart_config_verify)
            ViewClickUtils.setDebouncedClickListener(binding.rightView) {
                refreshWifiInfo()
            }
            binding.configAnimation.visibility = View.GONE
        }
    }

    /**
     * The message shows how many selected devices have not yet been reported. Continue only closes
     * the prompt, while the other button ends the run through dismissAll.
     */
    private fun showSkipDialog() {
        val context = this.context ?: return
        val confirmDialog = ConfirmDialog(context, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog).also {
            this@QuecDeviceVerifyDialog.confirmDialog = it
        }
        confirmDialog.setTitle(getString(R.string.quec_reminder))
        confirmDialog.setMessage(LocaleUtils.formatWithUsLocale(getString(R.string.quec_smart_config_skip_verify_hint),selectedItems.size - configuringItems.size))
        confirmDialog.setPositiveButton(getString(R.string.quec_smart_config_continue_verify), ContextHolder.getColor(com.galrenex.ui.config.R.color.M1)
        ) {
            this.confirmDialog = null
            confirmDialog.dismiss()
        }
        confirmDialog.setNegativeButton(getString(R.string.quec_cancel), ContextHolder.getColor(com.galrenex.ui.config.R.color.W1)
        ) {
            dismissAll()
        }
        confirmDialog.show()
    }


    /**
     * 添加配置项
     */
    private fun addConfigItem(item: ItemAdapter.VerifyItem) {
        log("setItemConfigState [${item.device.deviceKey}]")
        // Position is read before adding, so the first reported device gets 0, matching the index
        // onItemConfigEnd later finds.
        val pos = configuringItems.size
        item.state = ItemAdapter.VerifyItem.VerifyState.LOADING
        configuringItems.add(item)
        adapter.getItems().add(item)
        adapter.notifyItemInserted(pos)
        binding.recyclerView.scrollToPosition(pos)
        updateCounter()
    }

    companion object {
        fun log(msg: String) {
            Logger.d("QuecDeviceVerifyDialog", msg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the bottom dialog theme without a title bar.
        setStyle(STYLE_NO_TITLE, R.style.quec_smart_config_bottom_dialog_theme)
    }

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
        // Makes the window transparent, full width and bottom-aligned, and blocks back-press and
        // outside-touch dismissal, so the dialog closes only through its buttons or the end of a
        // run.
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent)
                window.attributes.windowAnimations = R.style.quec_smart_config_bottom_dialog_theme
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.BOTTOM)
                isCancelable = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets its own list holding allItems' entries, so clearing it in startConfig
        // leaves allItems and selectedItems intact.
        val items: MutableList<ItemAdapter.VerifyItem> = ArrayList()
        items.addAll(allItems)
        adapter = ItemAdapter(items)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        // The remove-click handler adds the item back to the selection and the add-click handler
        // takes it out; both refresh the title and button.
        adapter.setOnRemoveClick { item: ItemAdapter.VerifyItem ->
            selectedItems.add(item)
            updateSelectionState()
        }
        adapter.setOnAddClick { item: ItemAdapter.VerifyItem ->
            selectedItems.remove(item)
            updateSelectionState()
        }
        ViewClickUtils.setDebouncedClickListener(binding.cancelView) { dismissAll() }
        updateSelectionState()
        // Starts in selection mode, with the right button set to fetch Wi-Fi info.
        setConfigMode(false)
    }
}
