/*
 * Shows the Wi-Fi networks a device can join, takes the user's choice and password, and then
 * either returns the credentials to a waiting caller (local config mode) or has the view model
 * configure the device with them. Callers hand over the device clients and result callbacks
 * through the companion setters before launching, because initView reads them once and finishes at
 * once if no client is set. The view model's LiveData drives the list, the current-network row,
 * the loading states and the config result, and a Wi-Fi NetworkCallback re-checks the phone's
 * connection whenever Wi-Fi changes. onDestroy reports the outcome to both static callbacks and
 * clears all shared state, so each launch needs fresh setter calls.
 */
package com.galrenex.business.smart.config.device.netConfig

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import ble.transfer.DeviceLink
import device.channel.DeviceChannel
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import com.galrenex.basic.common.utils.ViewClickUtils
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.databinding.QuecSmartConfigActivityNetConfigBinding
import com.galrenex.business.smart.config.device.netConfig.dialog.QuecWifiChangeFailurePop
import com.galrenex.business.smart.config.device.netConfig.dialog.QuecWifiInputNamePop
import com.galrenex.business.smart.config.device.netConfig.dialog.QuecWifiInputPop
import com.galrenex.business.smart.config.utils.ConfigDialogUtils
import com.galrenex.business.smart.config.utils.WifiRecordUtils
import com.galrenex.business.smart.config.utils.WifiUtils
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2
import com.galrenex.sdk.mvvm.QuecLoadingDialog
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import com.galrenex.sdk.smart.config.bean.SmartConfigException
import app.devicepairing.WifiDataBean
import ui.dialog.DialogListener
import logger.Logger2
import device.pairing.PairingDevice
import razerdp.basepopup.BasePopupWindow
import ui.toast.ToastUtils2
import app.brirovex.TtlvUtils

class QuecDeviceNetConfigActivity :
    QuecBaseVMActivity<QuecSmartConfigActivityNetConfigBinding, QuecDeviceNetConfigViewModel>() {

    /**
     * Static handoff slots shared by every instance of this screen; they are read in initView and
     * nulled in onDestroy, so values set for one launch do not carry into the next.
     */
    companion object {
        private var deviceClient: DeviceChannel? = null
        private var netClient: PairingDevice? = null
        private var connectCallback: QuecCallback<WifiInfo2>? = null
        private var bleClient: DeviceLink? = null
        private var simpleCallBack: QuecSimpleCallBack? = null

        fun setSimpleCallBack(back: QuecSimpleCallBack?) {
            simpleCallBack = back
        }

        fun setBleClient(client: DeviceLink?) {
            bleClient = client
        }

        fun setConnectCallback(callback: QuecCallback<WifiInfo2>?) {
            this.connectCallback = callback
        }

        fun setDeviceClient(client: DeviceChannel?) {
            deviceClient = client
        }
    }

    /**
     * Read from the intent and only passed to the exit confirmation dialog.
     */
    private var addMode = false

    /**
     * Assigned in initView before the early return, so onDestroy can always reference it without
     * an uninitialized lateinit error.
     */
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback
    private lateinit var adapter: QuecDeviceNetConfigAdapter

    private var connectivityManager: ConnectivityManager? = null

    /**
     * Set true after a cloud config success or a local-mode handoff; onDestroy uses it to choose
     * what to report to both callbacks.
     */
    private var configSuccess = false
    /**
     * Copy of the network the user last tried, with the password they typed in savePwd; a
     * password-error result reopens the input pop from this copy.
     */
    private var wifiInfo: WifiDataBean? = null

    /**
     * Most recently shown pop, kept so a connection failure can dismiss it before the screen
     * closes.
     */
    private var popupWindow: BasePopupWindow? = null
    /**
     * Created lazily by showLoading and set back to null by dismissLoading, so each loading phase
     * after a dismiss gets a fresh dialog.
     */
    private var loadingDialog3: QuecLoadingDialog? = null

    override fun getViewModelClass(): Class<QuecDeviceNetConfigViewModel> {
        return QuecDeviceNetConfigViewModel::class.java
    }

    override fun createBinding(): QuecSmartConfigActivityNetConfigBinding {
        return QuecSmartConfigActivityNetConfigBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Order matters: the view model is released and both callbacks are answered before the static
     * slots are cleared, since clearing first would drop the reference needed to report.
     */
    override fun onDestroy() {
        super.onDestroy()

        viewModel.release()
        // Receives the overall success flag with code 0, whichever path ended the screen.
        simpleCallBack?.onResult(QuecResult(configSuccess, 0))
        simpleCallBack = null

        deviceClient = null
        bleClient = null
        // connectivityManager is null when initView exited early, which skips unregistering a
        // callback that was never registered; Android throws IllegalArgumentException in that
        // case.
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        netClient = null
        // On a local-mode handoff or a cloud success configSuccess is already true, so this branch
        // runs only when the screen closes without either; it then answers with blank credentials.
        if (!configSuccess) {
            val callback = connectCallback
            if (callback != null) {
                val wifiInfo = WifiInfo2()
                wifiInfo.ssid = ""
                wifiInfo.pwd = ""
                callback.onResult(QuecResult(true, wifiInfo))
            }
        }
        connectCallback = null
    }

    /**
     * Re-checks the phone's Wi-Fi each time the screen returns to the foreground, as well as on
     * network callbacks.
     */
    override fun onResume() {
        super.onResume()
        viewModel.checkPhoneWifi(this)
    }

    override fun initView() {
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // onAvailable and onCapabilitiesChanged react only to Wi-Fi transport; onLost always
        // re-checks, because it receives no capabilities to test.
        networkCallback = object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {
                val networkCapabilities = connectivityManager?.getNetworkCapabilities(network)
                // Compared with true because getNetworkCapabilities can return null for a network
                // that is already gone.
                if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                    Logger2.info("QuecDeviceNetConfigActivity", "onAvailable")
                    viewModel.checkPhoneWifi(this@QuecDeviceNetConfigActivity)
                }
            }

            override fun onCapabilitiesChanged(
                network: Network,
                capabilities: NetworkCapabilities
            ) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    Logger2.info("QuecDeviceNetConfigActivity", "onCapabilitiesChanged")
                    viewModel.checkPhoneWifi(this@QuecDeviceNetConfigActivity)
                }
            }

            override fun onLost(network: Network) {
                Logger2.info("QuecDeviceNetConfigActivity", "onLost")
                viewModel.checkPhoneWifi(this@QuecDeviceNetConfigActivity)
            }
        }
        // Forwarded to viewModel.init; onBackRequested later reads it back through getMode().
        val mode = intent.getIntExtra("key_mode", 0)
        addMode = intent.getBooleanExtra("key_add_mode", false)
        // 初始化数据
        if (deviceClient == null && netClient == null && bleClient == null) {
            Logger2.error("QuecDeviceNetConfigActivity", "client is null!")
            connectivityManager = null
            finish()
            return
        }
        // A tapped list item opens the input pop without the password-error hint.
        adapter = QuecDeviceNetConfigAdapter {
            showWifiInputPop(it, false)
        }
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(context)
        // Turning off change animations stops rows from cross-fading each time the list data is
        // rebound.
        val itemAnimator = binding.recycler.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
        binding.titleBar.setOnBackClickListener {
            onBackRequested()
        }
        binding.titleBar.showBackButton()
        // Both refresh controls reload the list through a debounced listener, so rapid taps do not
        // start overlapping scans.
        ViewClickUtils.setDebouncedClickListener(binding.refreshText) {
            viewModel.loadWifiList()
        }
        ViewClickUtils.setDebouncedClickListener(binding.refreshIcon) {
            viewModel.loadWifiList()
        }
        connectivityManager?.registerNetworkCallback(
            NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(),
            networkCallback
        )
        // The system back gesture and the title-bar back button share onBackRequested, so both get
        // the same exit confirmation.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackRequested()
            }
        })
        // Missing pk or dk extras are passed as empty strings rather than null.
        viewModel.init(
            intent.getStringExtra("key_pk") ?: "",
            intent.getStringExtra("key_dk") ?: "",
            deviceClient,
            netClient,
            bleClient,
            mode
        )
    }

    override fun observeData() {
        viewModel.wifiListData.observe(this) {
            adapter.setData(it)
        }
        viewModel.wifiListLoadingData.observe(this) {
            // While the list loads, the spinner replaces both refresh controls, so no refresh can
            // be tapped until loading ends.
            binding.wifiListLoadingIcon.visibility = if (it) VISIBLE else GONE
            binding.refreshIcon.visibility = if (it) GONE else VISIBLE
            binding.refreshText.visibility = if (it) GONE else VISIBLE
        }
        viewModel.selectedWifiData.observe(this) {
            if (it == null) {
                binding.currentNetworkText.visibility = GONE
                binding.currentNetworkLayout.visibility = GONE
            } else {
                binding.currentNetworkText.visibility = VISIBLE
                binding.currentNetworkLayout.visibility = VISIBLE
                binding.nameText.setText(it.wifiInfo.ssid)
                WifiUtils.setWifiStrengthIcon(it.wifiInfo.rssi, binding.wifiStrengthIcon)
            }
        }
        // A null value means success; any non-null value is a SmartConfigException describing the
        // failure.
        viewModel.configResultData.observe(this) {
            if (it == null) {
                ToastUtils2.showSuccessRes(
                    R.string.quec_device_config_success,
                    QuecDarkModeUtil.isDarkMode(context)
                )
                configSuccess = true
                dismissLoading()
                finish()
            } else {
                // Reopening needs the stored wifiInfo; if nothing was stored, no dialog appears
                // for this error.
                if (it.type == SmartConfigException.ErrorType.WiFiPasswordError) {
                    // 密码错误，弹出密码输入框
                    wifiInfo?.let { wifiInfo ->
                        showWifiInputPop(wifiInfo, true)
                    }
                } else {
                    showConfigError(it)
                }
            }
        }
        // Drives both the small spinner on the current-network row and the loading dialog.
        viewModel.inConfigData.observe(this) {
            binding.currentWifiLoadingIcon.visibility = if (it) VISIBLE else GONE
            binding.ivIcon.visibility = if (it) GONE else VISIBLE
            if (it) {
                showLoading(this, this.getString(R.string.quec_smart_config_net_setting))
            } else {
                dismissLoading()
            }
        }
        // On lost connection any open pop is closed first, and the screen then exits after the
        // toast.
        viewModel.connectFailedData.observe(this) {
            popupWindow?.dismiss()
            ConfigDialogUtils.showToast(this@QuecDeviceNetConfigActivity, getString(R.string.ble_disconnectd))
            dismissLoading()
            finish()
        }
    }

    /**
     * Chooses one of three paths from wifiData: encryptType 0 connects at once with an empty
     * password, isInput opens a pop asking for both name and password, and anything else opens a
     * password pop titled with the SSID. Example: a network with encryptType 3 and isInput false
     * goes to the last branch, with its savePwd prefilled.
     */
    private fun showWifiInputPop(wifiData: WifiDataBean, isPwdErrorHint: Boolean) {
        Logger2.debug(
            "QuecDeviceNetConfigActivity",
            "showWifiInputPop ssid: " + wifiData.wifiInfo.ssid + " ,encryptType: " + wifiData.wifiInfo.encryptType
        )
        if (wifiData.wifiInfo.encryptType == 0) {
            // 免密WiFi，直接连接
            wifiInfo = wifiData.copy()
            connectWifi(wifiData.wifiInfo.ssid, "")
        } else {
            if (wifiData.wifiInfo.isInput) {
                // 隐藏WiFi，弹窗让用户输入WiFi名称
                val wifiInputNamePop =
                    QuecWifiInputNamePop(this, object : DialogListener<QuecWifiInputNamePop> {
                        override fun onDismiss(dialog: QuecWifiInputNamePop) {
                            dialog.dismiss()
                        }

                        // onShow acts as the confirm action here: it closes the pop, stores a copy
                        // holding only the typed SSID and password, then connects with them.
                        override fun onShow(dialog: QuecWifiInputNamePop) {
                            dialog.dismiss()
                            wifiInfo = wifiData.copy().apply {
                                savePwd = dialog.wifiConfig?.pwd ?: ""
                                wifiInfo = WifiInfo2().apply {
                                    ssid = dialog.wifiConfig?.ssid ?: ""
                                }
                            }
                            connectWifi(dialog.wifiConfig?.ssid ?: "", dialog.wifiConfig?.pwd ?: "")
                        }

                    })
                wifiInputNamePop.showPopupWindow()
                popupWindow = wifiInputNamePop
            } else {
                val wifiInputPop =
                    QuecWifiInputPop(this, object : DialogListener<QuecWifiInputPop> {
                        override fun onDismiss(dialog: QuecWifiInputPop) {
                            dialog.dismiss()
                        }

                        // Confirm action: stores a copy with the typed password as savePwd so a
                        // later password error can prefill it, then connects.
                        override fun onShow(dialog: QuecWifiInputPop) {
                            dialog.dismiss()
                            wifiInfo = wifiData.copy().apply {
                                savePwd = dialog.password
                            }
                            connectWifi(wifiData.wifiInfo.ssid, dialog.password)
                        }
                    })
                wifiInputPop.setTitle(wifiData.wifiInfo.ssid)
                wifiInputPop.setPassword(wifiData.savePwd)
                // True only when reopened after a WiFiPasswordError result.
                wifiInputPop.setErrorVisible(isPwdErrorHint)
                wifiInputPop.setMode(wifiData.wifiInfo.encryptType)
                wifiInputPop.showPopupWindow()
                popupWindow = wifiInputPop
            }
        }
    }

    /**
     * Mode 2 asks for confirmation before leaving; every other mode exits at once.
     */
    private fun onBackRequested() {
        if (viewModel.getMode() == 2) {
            ConfigDialogUtils.createExitDialog(this, addMode) {
                finish()
            }.show()
        } else {
            finish()
        }
    }


    /**
     * In local config mode the credentials are only handed back to connectCallback and the screen
     * closes as a success; otherwise WifiRecordUtils.startWifiScan is called and the view model
     * runs the device config, whose outcome arrives through configResultData.
     */
    private fun connectWifi(ssid: String, pwd: String) {
        if (viewModel.isLocalConfigMode()) {
            val callback = connectCallback
            if (callback != null) {
                val wifiInfo = WifiInfo2()
                wifiInfo.ssid = ssid
                wifiInfo.pwd = pwd
                callback.onResult(QuecResult(true, wifiInfo))
            }
            configSuccess = true
            finish()
        } else {
            WifiRecordUtils.startWifiScan(this, ssid, pwd)
            viewModel.configWifi(ssid, pwd)
        }
    }

    /**
     * Reuses one dialog instance and updates its message only while it is not showing.
     */
    private fun showLoading(activity: Activity, msg: String) {
        if (loadingDialog3 == null) {
            loadingDialog3 = QuecLoadingDialog(activity)
        }
        if (loadingDialog3?.isShowing == false) {
            loadingDialog3!!.setMessage(msg)
        }
    }

    /**
     * The when is an exhaustive expression over ErrorType, so a new error type added without a
     * branch stops compiling. Cloud and bind failures append subCode formatted by
     * TtlvUtils.formatHex in brackets after the message; every other type maps to a fixed string.
     */
    private fun showConfigError(smartConfigException: SmartConfigException) {
        val msg: String = when (smartConfigException.type) {
            SmartConfigException.ErrorType.Common,
            SmartConfigException.ErrorType.ConnectFail,
            SmartConfigException.ErrorType.DeviceNotFound,
            SmartConfigException.ErrorType.WiFiSsidNotSet -> getString(R.string.quec_wifi_switch_alert_message)
            SmartConfigException.ErrorType.RouterNotFound -> getString(R.string.quec_wifi_router_not_found)
            SmartConfigException.ErrorType.WiFiConnectFail -> getString(R.string.quec_wifi_connection_failed)
            SmartConfigException.ErrorType.WiFiBeaconLost -> getString(R.string.quec_wifi_beacon_lost)
            SmartConfigException.ErrorType.WiFiPasswordError -> getString(R.string.quec_wifi_password_error)
            SmartConfigException.ErrorType.WiFiAPNotFound -> getString(R.string.quec_wifi_ap_not_found)
            SmartConfigException.ErrorType.WiFiAuthFail -> getString(R.string.quec_wifi_authentication_failed)
            SmartConfigException.ErrorType.WiFiDHCPFail -> getString(R.string.quec_wifi_dhcp_failed)
            SmartConfigException.ErrorType.CloudConnectFail -> getString(R.string.quec_pairing_cloud_connection_failed) +
                    " [" + TtlvUtils.formatHex(smartConfigException.subCode) + "]"
            SmartConfigException.ErrorType.DeviceBindFail -> getString(R.string.quec_pairing_device_bind_failed) +
                    " [" + TtlvUtils.formatHex(smartConfigException.subCode) + "]"

            SmartConfigException.ErrorType.WiFiAPIsFull -> getString(R.string.quec_smart_config_wifi_full)
            SmartConfigException.ErrorType.WiFiBlacklisted -> getString(R.string.quec_smart_config_black_list)
            SmartConfigException.ErrorType.WiFiNoInternet -> getString(R.string.quec_smart_config_wifi_net_error)
            SmartConfigException.ErrorType.NetConfigRefused -> getString(R.string.quec_device_config_fail)
        }
        // Both listener methods only close the pop; it just shows the message and starts no retry.
        val wifiChangeFailurePop: QuecWifiChangeFailurePop =
            QuecWifiChangeFailurePop(
                this,
                object : DialogListener<QuecWifiChangeFailurePop> {
                    override fun onDismiss(dialog: QuecWifiChangeFailurePop) {
                        dialog.dismiss()
                    }

                    override fun onShow(dialog: QuecWifiChangeFailurePop) {
                        dialog.dismiss()
                    }
                })
        wifiChangeFailurePop.setMessage(msg)
        wifiChangeFailurePop.showPopupWindow()
        popupWindow = wifiChangeFailurePop
    }

    /**
     * Overrides the base dismissLoading so it closes this class's own dialog and clears the
     * reference.
     */
    override fun dismissLoading() {
        if (loadingDialog3 != null) {
            loadingDialog3!!.dismiss()
            loadingDialog3 = null
        }
    }
}
