/*
 * Hosts a React Native device panel in a fragment and keeps it in step with the host activity.
 * initData asks the view model to load the panel from the fragment arguments, and observeData
 * sends each view-model LiveData to a handler: a bundle to initReactView, failures to one of two
 * confirm dialogs, OTA info to the update pop, and a flag to the loading pop shared by all
 * instances. Lifecycle, back, activity-result, permission and configuration callbacks are passed
 * to whatever ReactInstanceManager initReactView created last, and are skipped while none exists.
 * EventBus subscribers close the panel when the shown device is reported as bound or an unbind
 * refresh arrives.
 */
package com.galrenex.business.panel.ui

import reactnative.BatchCallback
import util.timing.PerfTimer
import reactnative.host.ErrorListener
import reactnative.host.ReactInstanceHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.facebook.react.shell.MainReactPackage
import com.galrenex.app.device.bean.RefreshUnbindDeviceEvent
import com.galrenex.app.websocket.websocket.SuccessEventContent
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.extension.addBackPressedListener
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.device.list.api.model.DeviceModel
import com.galrenex.business.device.panel.R
import com.galrenex.business.device.panel.api.entity.QuecDevicePanelInfo
import com.galrenex.business.device.panel.api.events.QuecDeviceListRefreshEvent
import com.galrenex.business.device.panel.api.events.QuecSelectedDeviceEvent
import com.galrenex.business.device.panel.databinding.FragmentQuecRnBinding
import com.galrenex.business.panel.bean.QuecBundleInfo
import com.galrenex.business.smart.config.broadcast.BluetoothReceiver
import com.galrenex.business.panel.loading.DevicePanelPop
import com.galrenex.business.panel.pop.DeviceUpdatePop
import com.galrenex.business.panel.utils.ReactPanelLoadDetector
import com.galrenex.business.panel.viewmodel.RNFragmentViewModel
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel
import com.galrenex.sdk.mvvm.fragment.QuecBaseVMFragment
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo
import java.util.Objects
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import razerdp.basepopup.BasePopupSDK
import logger.Logger2
import dialog.ConfirmDialog
import app.reactnative.ReactNativeHost2
import service.locator.ServiceManager
import navigator.QuecDeviceUpgradeNavigator
import appupdate.AppUpdateRouter
import router.AppRouter
import session.DeviceSession
import app.permission.checker.PermissionChecker2
import KeyValueStore.PreferenceHelper

/**
 * The four host interfaces let the React instance call back into this fragment for the default
 * back action, context start-up, permission checks and requests, and runtime errors.
 */
class QuecRNFragment :
    QuecBaseVMFragment<FragmentQuecRnBinding, RNFragmentViewModel>(),
    DefaultHardwareBackBtnHandler, ReactInstanceManager.ReactInstanceEventListener, PermissionAwareActivity, ErrorListener {
    /**
     * Non-null only between registerBackPressedCallback and removeBackPressedCallback; it is kept
     * so invokeDefaultOnBackPressed can switch it off for a moment.
     */
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Replaced on every initReactView call and null until the first bundle arrives, so lifecycle
     * forwarding does nothing before that.
     */
    private var reactInstanceManager: ReactInstanceManager? = null
    private var reactRootView: ReactRootView? = null
    private var rnApiService: ReactNativeHost2? = null
    private var updatePop: DeviceUpdatePop? = null
    private var confirmDialog: ConfirmDialog? = null
    /**
     * Released before a new detector replaces it and again in onDestroy.
     */
    private var mLoadingTimer: ReactPanelLoadDetector? = null
    /**
     * Set by requestPermissions and cleared once the listener reports that it handled a result.
     */
    private var permissionListener: PermissionListener? = null
    /**
     * Filled on the first initReactView call only and reused on later reloads, then handed to the
     * app-wide BatchCallback.
     */
    private val solsaRa: MutableList<ReactPackage> = ArrayList()

    /**
     * Builds a fresh root view and instance manager for each bundle the view model emits, after
     * tearing down any earlier ones.
     */
    private fun initReactView(bundleInfo: QuecBundleInfo) {
        // The service is looked up by name and cast with a nullable cast, so it may be null here.
        this.rnApiService = ServiceManager.getInstance()
            .getService(BasePopupSDK.getApplication(), "quec_rn_api_service") as ReactNativeHost2?
        rnApiService?.onHostResume()
        // The list is filled only while empty, so a reload does not add the same packages twice;
        // it holds MainReactPackage first, then the service's packages, or only MainReactPackage
        // if the service is missing.
        if (solsaRa.isEmpty()) {
            solsaRa.add(MainReactPackage())
            if (rnApiService != null) rnApiService?.getPackages()?.let { solsaRa.addAll(it) }
            else Logger2.e("QuecRNFragment", "rnApiService is null")
        }

        // The earlier root view is unmounted and taken out of the container first; otherwise a
        // second root view would be stacked beside the old one.
        reactRootView?.let {
            it.unmountReactApplication()
            binding.container.removeView(it)
        }
        // The earlier manager is destroyed and stops reporting to this fragment before a new one
        // is created.
        reactInstanceManager?.let {
            it.onHostDestroy(activity)
            it.removeReactInstanceEventListener(this)
            it.destroy()
        }
        reactInstanceManager = null
        mLoadingTimer?.release()
        val rootView = ReactRootView(context)
        reactRootView = rootView
        // Both callbacks given to the detector call onPanelLoadingFinish, so whichever outcome the
        // detector reports ends the loading state.
        mLoadingTimer = ReactPanelLoadDetector(
            rootView,
            10000L,
            { onPanelLoadingFinish() },
            { onPanelLoadingFinish() },
        )
        mLoadingTimer?.start()

        // Any exception while creating the manager or starting the app becomes code -400, which
        // showErrorDialog maps to the init-panel error message.
        try {
            this.reactInstanceManager =
                ReactInstanceHelper.createReactInstanceManager(requireActivity(), bundleInfo, this)
            reactRootView?.startReactApplication(
                reactInstanceManager, bundleInfo.moduleName, bundleInfo.bundle
            )

            // The packages and this manager are published through the application object, so code
            // that reaches the app's React host sees this panel's instance.
            val reactNativeHost = BatchCallback(QuecBaseApp.getApplication())
            reactNativeHost.setPackages(solsaRa)
            reactNativeHost.setInstanceManager(reactInstanceManager)
            QuecBaseApp.getInstance().setReactNativeHost(reactNativeHost)
            // The root view is added to the container only after startReactApplication returns
            // without an exception.
            binding.container.addView(reactRootView)
            Logger2.w("QuecRNFragment", "initReactView::" + GsonUtils.toJson2(bundleInfo))
            reactInstanceManager?.addReactInstanceEventListener(this)
        } catch (e: Exception) {
            Logger2.e("QuecRNFragment", " init panel error " + e.message)
            Logger2.exception("QuecRNFragment", e)
            showErrorDialog(QuecResult(false, 0, -400, e.message))
        }
    }

    /**
     * The pop is built once and reused, so its data and callback stay bound to the first
     * QuecOtaInfo. Accepting opens the device upgrade screen and closes the panel; declining shows
     * confirmDialog again if one exists and is hidden. In both cases the pop is then dismissed.
     */
    private fun showUpdatePop(data: QuecOtaInfo) {
        if (updatePop == null) {
            updatePop = DeviceUpdatePop(requireActivity(), data, QuecCallback { result ->
                if (result.data) {
                    QuecDeviceUpgradeNavigator.navigate(
                        requireActivity(),
                        viewModel.deviceKey,
                        viewModel.productKey,
                        data.deviceStatus,
                        true,
                        data.planId,
                        viewModel.device,
                    )
                    finishActivity()
                } else {
                    if (confirmDialog != null && !confirmDialog!!.isShowing) {
                        confirmDialog?.show()
                    }
                }
                updatePop!!.dismiss()
            })
            updatePop?.bindLifecycleOwner(this)
        }
        // The loading state is cleared before the pop shows, so the loading pop is not left over
        // it.
        if (!updatePop!!.isShowing()) {
            viewModel.setLoadingState(false)
            updatePop?.showPopupWindow()
        }
    }

    /**
     * The work is posted to the main thread, whatever thread the detector calls from; the "start"
     * timer it ends was started in initData.
     */
    private fun onPanelLoadingFinish() {
        Logger2.i("QuecRNFragment", "setPanelLoadingFinish")
        ThreadUtils.postMain {
            viewModel.setLoadingState(false)
            PerfTimer.endTimer("start")
            viewModel.trackLoadFinished()
        }
    }

    /**
     * Does nothing when no callback is held, so repeated stop or hide calls are harmless.
     */
    private fun removeBackPressedCallback() {
        backPressedCallback?.let {
            it.remove()
            backPressedCallback = null
        }
    }

    /**
     * The null guard stops onStart and onHiddenChanged(false) from registering two callbacks.
     */
    private fun registerBackPressedCallback() {
        if (backPressedCallback == null) {
            backPressedCallback = requireActivity().addBackPressedListener { onBackPressed() }
        }
    }

    fun cancelListener() {}

    /**
     * Every React runtime error becomes code -600. postValue lets this run off the main thread,
     * and observeData passes the value on to showErrorDialog.
     */
    override fun onError(e: Exception?) {
        viewModel.dialogLiveData.postValue(QuecResult(false, null, -600))
    }

    /**
     * Does nothing when the activity is detached or finishing. Codes -100 to -400 get fixed
     * messages, and -600 gets the runtime title with "Error Code: -600". Any other code leaves msg
     * empty, so the subCode picks the text: for example, code 0 with subCode -702 shows "\n" plus
     * the no-network string.
     */
    private fun showErrorDialog(errorCode: QuecResult<*>) {
        activity?.apply {
            if (!isFinishing) {
                // No error dialog is shown while updatePop reports true from isShowing().
                if (updatePop != null && updatePop!!.isShowing()) return
                var title = getString(R.string.quec_panel_error_title)

                var msg = ""
                var positive = getString(R.string.quec_retry)
                var negative = getString(R.string.quec_cancel)
                when (errorCode.code) {
                    -100 -> msg =
                        getString(R.string.quec_panel_error_msg_ui_info)
                    -200 -> msg =
                        getString(R.string.quec_panel_error_msg_i18n)
                    -300 -> msg =
                        getString(R.string.quec_panel_error_msg_js_bundle)
                    -400 -> msg =
                        getString(R.string.quec_panel_init_panel_error)
                    -600 -> {
                        title = getString(R.string.quec_panel_error_runtime_title)
                        msg = "Error Code: " + errorCode.code
                    }
                }
                // Only codes without a fixed message reach this step, so each text built here
                // starts with a newline.
                if (msg.isEmpty()) {
                    when (errorCode.subCode) {
                        upgradeErrorCode -> {
                            title = getString(R.string.quec_panel_error_tips)
                            var upgradeError = getString(R.string.quec_error_service_exception)
                            // The subCode, as text, and the result's msg fill the two arguments of
                            // the service-exception string.
                            upgradeError = String.format(
                                upgradeError, errorCode.subCode.toString(), errorCode.msg
                            )
                            msg += "\n" + upgradeError
                            positive = getString(R.string.quec_update_now)
                            negative = getString(R.string.quec_later)
                        }
                        -702 -> {
                            msg += "\n" + getString(com.galrenex.ui.config.R.string.quec_no_network)
                        }
                        -701,
                        -301 -> {
                            msg += "\n" + errorCode.msg
                        }
                        else -> {
                            var tempMsg = getString(R.string.quec_error_service_exception)
                            tempMsg = String.format(
                                tempMsg, errorCode.subCode.toString(), errorCode.msg
                            )
                            msg += "\n" + tempMsg
                        }
                    }
                }
                // Each call replaces confirmDialog. The negative button leaves the panel and the
                // positive one goes to onErrorDialogConfirm.
                confirmDialog = ConfirmDialog(this).apply {
                    setContent(msg).setTitle(title).setNegative(negative) {
                        exitPanel()
                    }.setPositive(positive) {
                        onErrorDialogConfirm(errorCode, this@QuecRNFragment, this)
                    }.setCancelable(false)
                }
                // Loading is turned off before the dialog shows so the two never appear together.
                viewModel.setLoadingState(false)
                confirmDialog?.show()
                if (errorCode.code == -600) {
                    confirmDialog?.setProgress(8)
                }
            }
        }
    }

    /**
     * When AppRouter reports a main activity, it navigates to main; finishActivity then only posts
     * a list refresh for that case instead of finishing.
     */
    private fun exitPanel() {
        confirmDialog?.dismiss()
        if (AppRouter.getInstance().isMainActivity(requireActivity())) {
            AppRouter.getInstance().navigateToMain(requireActivity())
        }
        finishActivity()
    }

    /**
     * Integers from progressLiveData arrive here and are shown in the load-error dialog.
     */
    private fun onLoadErrorCode(errorCode: Int) {
        showLoadErrorDialog(errorCode)
    }

    /**
     * 错误弹框确定按钮的回调。
     * 如果是 升级业务异常，跳转到升级界面；如果是面板错误，重启重新加载即可。
     */
    private fun onErrorDialogConfirm(
        result: QuecResult<*>,
        fragment: QuecRNFragment,
        dialog: ConfirmDialog,
    ) {
        // Only the update dialog (a code without a fixed message, subCode upgradeErrorCode) opens
        // the app update screen, and that dialog stays open. For -600 the retry button leaves the
        // panel instead of reloading.
        if (result.code !in intArrayOf(-100, -200, -300, -400, -600) && result.subCode == upgradeErrorCode) {
            AppUpdateRouter.getInstance().open(
                requireActivity(),
            )
        } else {
            if (result.code == -600) {
                fragment.exitPanel()
            } else {
                // The reload uses the fragment's own arguments; if they are null, the dialog is
                // still dismissed but nothing reloads.
                fragment.arguments?.let { fragment.viewModel.loadPanel(it) }
                dialog.dismiss()
            }
        }
    }

    /**
     * No-op when the activity is detached or already finishing. With isShowInvalid a toast is
     * shown first. For an activity AppRouter reports as main, only a QuecDeviceListRefreshEvent is
     * posted and the activity stays open; any other activity is finished.
     */
    private fun finishActivity(isShowInvalid: Boolean = false) {
        Logger2.i("QuecRNFragment", "finishActivity")
        if (activity == null) return
        if (activity?.isFinishing == true) return

        if (isShowInvalid) {
            ToastUtils2.showShort(getString(R.string.quec_device_invalid_tip))
        }
        if (AppRouter.getInstance().isMainActivity(requireActivity())) {
            Logger2.i("QuecRNFragment", "finishActivity::requireActivity is not MainActivity!")
            val context = BasePopupSDK.getApplication()
            DeviceSession.getInstance().postEvent(context, QuecDeviceListRefreshEvent())
            return
        }
        requireActivity().finish()
    }

    override fun getViewModelClass(): Class<RNFragmentViewModel> = RNFragmentViewModel::class.java

    /** The panel's view is the React root view, added when the bundle is ready. */
    override fun initView(savedInstanceState: Bundle?) {}

    override fun skipVisible(): Boolean = true

    /**
     * Each observer uses this fragment as lifecycle owner, so updates stop once the fragment is
     * destroyed.
     */
    override fun observeData() {
        viewModel.bundleInfoLiveData.observe(this) {
            initReactView(it)
        }
        viewModel.progressLiveData.observe(this) {
            onLoadErrorCode(it)
        }
        viewModel.dialogLiveData.observe(this) {
            showErrorDialog(it)
        }
        viewModel.otaInfoLiveData.observe(this) {
            showUpdatePop(it)
        }
        viewModel.panelLoadingLiveData.observe(this) {
            showPanelLoading(it)
        }
    }

    private fun showPanelLoading(show: Boolean) {
        Logger2.w("QuecRNFragment", "showLoading::show=$show")
        setShowLoading(show)
    }

    /**
     * The "start" timer begins here and ends in onPanelLoadingFinish. Without arguments no panel
     * is loaded.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        PerfTimer.startTimer("start")
        arguments?.let { viewModel.loadPanel(it) }
    }

    /**
     * Permission checks from the React side are answered by the host activity.
     */
    override fun checkPermission(permission: String, pid: Int, uid: Int): Int {
        return requireActivity().checkPermission(permission, pid, uid)
    }

    @RequiresApi(23)
    override fun checkSelfPermission(permission: String): Int {
        return requireActivity().checkSelfPermission(permission)
    }

    /**
     * Sticky, so the last such event posted before this subscriber registers is still delivered.
     * Any such event closes the panel, whatever the device.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handlerDeleteDeviceEvent(event: RefreshUnbindDeviceEvent) {
        Logger2.i(
            "QuecRNFragment", "== 发送来删除设备成功事件 === handlerDeleteDeviceEvent"
        )
        finishActivity()
    }

    /**
     * Called by React when the JS side leaves back unhandled. This fragment's callback is switched
     * off around the dispatcher call so the press goes to the next handler and does not loop back
     * into onBackPressed; it is switched on again afterwards.
     */
    override fun invokeDefaultOnBackPressed() {
        Logger2.i("QuecRNFragment", "invokeDefaultOnBackPressed")
        val callback = backPressedCallback
        callback?.isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
        callback?.isEnabled = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val mReactInstanceManager = reactInstanceManager
        // Every result reaches the React manager, even the ones the checks below reject.
        mReactInstanceManager?.onActivityResult(
            activity, requestCode, resultCode, data
        )
        // Only RESULT_OK with request code 0x113 and a live activity reaches the device-selection
        // handling.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode != 0x113) return
        if (activity == null || activity?.isFinishing == true) return
        val context = context
        // A null context is only logged, and the event below is still posted with it.
        if (context == null) Logger2.e("QuecRNFragment", "context is null!")
        var selectDeviceList = ""
        if (data != null) {
            var bundle: Bundle? = data.extras
            if (bundle != null) {
                selectDeviceList = bundle.getString("selected_device", "")
                // A missing or empty "selected_device" string posts no event.
                if (!TextUtils.isEmpty(selectDeviceList)) {
                    val deviceEvent = QuecSelectedDeviceEvent()
                    deviceEvent.setJsonDeviceListStr(selectDeviceList)
                    DeviceSession.getInstance().postEvent(context, deviceEvent)
                }
            }
        }
    }

    /**
     * Returns true whenever a manager exists, handing the press to React, which may come back
     * through invokeDefaultOnBackPressed; returns false before the first bundle loads.
     */
    fun onBackPressed(): Boolean {
        val mReactInstanceManager = reactInstanceManager
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed()
            return true
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Other parts of the app receive the new configuration as a broadcast with action
        // "onConfigurationChanged".
        val intent = Intent("onConfigurationChanged")
        intent.putExtra("newConfig", newConfig)
        requireActivity().sendBroadcast(intent)
        // 横屏全屏
        val window = requireActivity().window
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else { // 退出横屏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // The manager is told about the change after the window flags are updated.
        val mReactInstanceManager = reactInstanceManager
        mReactInstanceManager?.onConfigurationChanged(requireActivity(), newConfig)
    }

    /**
     * Tears down the same objects that initReactView creates, pauses the service resumed there,
     * and posts the string "close_panel" on the default EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        val mReactInstanceManager = reactInstanceManager
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(activity)
            mReactInstanceManager.removeReactInstanceEventListener(this)
            mReactInstanceManager.destroy()
        }
        reactRootView?.unmountReactApplication()
        reactRootView = null
        rnApiService?.onHostPause()
        mLoadingTimer?.release()
        EventBus.getDefault().post("close_panel")
    }

    /**
     * Closes the panel with the invalid-device toast only when the action is ENDUSER_USER_BIND and
     * both product key and device key match this panel; any exception is logged and swallowed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onDpsEvent(dataPointsModel: QuecIotDataPointsModel) {
        try {
            if (dataPointsModel.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionENDUSER_USER_BIND && Objects.equals(
                    viewModel.productKey, dataPointsModel.pk
                ) && Objects.equals(viewModel.deviceKey, dataPointsModel.dk)
            ) {
                Logger2.e("QuecRNFragment", "onDpsEvent 设备解绑 关闭面板")
                finishActivity(true)
            }
        } catch (e: Exception) {
            Logger2.e("QuecRNFragment", "onDpsEvent error:" + e.message)
        }
    }

    /**
     * The back callback is held only while the fragment is visible, so a hidden panel does not
     * take back presses.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        Logger2.w("QuecRNFragment", "onHiddenChanged::hidden=$hidden")
        if (!hidden) {
            registerBackPressedCallback()
        } else {
            removeBackPressedCallback()
        }
    }

    /**
     * Unregistering here pairs with the registerReceiver call in onResume.
     */
    override fun onPause() {
        super.onPause()
        reactInstanceManager?.onHostPause(requireActivity())

        activity?.unregisterReceiver(bluetoothReceiver)
    }

    override fun onReactContextInitialized(context: ReactContext) {
        Logger2.w("QuecRNFragment", "onReactContextInitialized")
    }

    /**
     * The listener is dropped only when it returns true; a false result leaves it in place for a
     * later request.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super<QuecBaseVMFragment>.onRequestPermissionsResult(
            requestCode, permissions, grantResults
        )
        if (permissionListener != null && permissionListener!!.onRequestPermissionsResult(
                requestCode, permissions, grantResults
            )
        ) {
            permissionListener = null
        }
    }

    /**
     * The fragment is passed as the back-button handler, so React's default back action returns to
     * invokeDefaultOnBackPressed.
     */
    override fun onResume() {
        super.onResume()
        val mReactInstanceManager = reactInstanceManager
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(requireActivity(), this)
        }

        activity?.registerReceiver(bluetoothReceiver, bluetoothFilter)
    }

    /**
     * Together with onStop, this keeps the back callback registered only between start and stop.
     */
    override fun onStart() {
        super.onStart()
        registerBackPressedCallback()
    }

    override fun onStop() {
        super.onStop()
        removeBackPressedCallback()
    }

    /**
     * cmd_data must be JSON whose "data" field is a string holding nested JSON. A matching
     * "USER-BIND" subtype for this panel's product key and device key closes the panel with the
     * toast. A missing field or bad JSON raises JSONException, which is logged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onWebSockEvent(content: SuccessEventContent) {
        try {
            var data = JSONObject(content.cmd_data).get("data")
            if (data is String) {
                var dataJsonObj = JSONObject(data as String)
                if (Objects.equals(dataJsonObj.opt("subtype"), "USER-BIND")) {
                    val pk = dataJsonObj.optString("productKey")
                    val dk = dataJsonObj.optString("deviceKey")
                    if (Objects.equals(viewModel.productKey, pk) && Objects.equals(
                            viewModel.deviceKey, dk
                        )
                    ) {
                        finishActivity(true)
                        return
                    }
                }
            }
        } catch (e: JSONException) {
            Logger2.e("QuecRNFragment", e.toString())
        }
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentQuecRnBinding {
        return FragmentQuecRnBinding.inflateAndAttach(inflater, container, false)
    }

    /**
     * The two-argument call is the Fragment overload, so its result comes back through
     * onRequestPermissionsResult, which consults the stored listener.
     */
    override fun requestPermissions(
        permissions: Array<out String>, requestCode: Int, listener: PermissionListener
    ) {
        // The request goes through this fragment; the stored listener is kept until
        // onRequestPermissionsResult consumes it.
        permissionListener = listener
        requestPermissions(permissions, requestCode)
    }

    /**
     * Compared with the subCode in showErrorDialog and with the raw integer in showLoadErrorDialog
     * and onRetryClicked.
     */
    private val upgradeErrorCode = 5690

    /**
     * Built when the fragment is constructed and registered only between onResume and onPause;
     * each state change goes to onBluetoothStateChanged.
     */
    private val bluetoothReceiver = BluetoothReceiver().apply {
        setOnBleChangeStateListener { state ->
            onBluetoothStateChanged(this@QuecRNFragment, state)
        }
    }
    private val bluetoothFilter = IntentFilter().apply {
        addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
    }

    /**
     * Skipped when no device key is set. State 1 asks for the nearby-device permission after 1200
     * ms, and any other state asks at once; after the delay the activity is read again, so a
     * detached fragment asks nothing.
     */
    private fun onBluetoothStateChanged(fragment: QuecRNFragment, state: Int) {
        if (fragment.viewModel.deviceKey.isEmpty()) return

        if (state == 1) {
            ThreadUtils.postMainDelayed(1200L) {
                fragment.activity?.let {
                    PermissionChecker2.requestNearbyDevicePermission(it) { granted ->
                        Logger2.i("QuecRNFragment", "get permission ret: $granted")
                    }
                }
            }
        } else {
            fragment.activity?.let {
                PermissionChecker2.requestNearbyDevicePermission(it) { granted ->
                    Logger2.i("QuecRNFragment", "get permission ret2: $granted")
                }
            }
        }
    }

    /**
     * The dialog is always built and stored in confirmDialog, but shown only when the update pop
     * is not showing; showUpdatePop can show it later if the user declines the update.
     */
    private fun showLoadErrorDialog(errorCode: Int) {
        if (activity == null) return
        if (activity?.isFinishing == true) return
        // Code 5690 gets the tips text and the update-now and later buttons; every other code gets
        // the retry text.
        val errorCodeTips = when (errorCode) {
            upgradeErrorCode -> getString(R.string.quec_panel_error_tips)
            else -> getString(R.string.quec_load_panel_error_retry)
        }
        var okButtonText = getString(R.string.quec_retry)
        var cancelButtonText = getString(R.string.quec_cancel)

        if (errorCode == upgradeErrorCode) {
            okButtonText = getString(R.string.quec_update_now)
            cancelButtonText = getString(R.string.quec_later)
        }

        confirmDialog = ConfirmDialog(requireActivity()).apply {
            setContent(errorCodeTips).setNegative(cancelButtonText) {
                exitPanel()
            }.setPositive(okButtonText) {
                onRetryClicked(errorCode, this@QuecRNFragment, this)
            }
        }

        if (updatePop != null && updatePop!!.isShowing()) {
        } else {
            viewModel.setLoadingState(false)
            confirmDialog?.show()
        }
    }

    /**
     * For 5690 the app update screen opens and the dialog stays open; any other code reloads from
     * the arguments and dismisses the dialog.
     */
    private fun onRetryClicked(
        errorCode: Int,
        fragment: QuecRNFragment,
        dialog: ConfirmDialog,
    ) {
        when (errorCode) {
            upgradeErrorCode -> {
                AppUpdateRouter.getInstance().open(
                    fragment.requireActivity(),
                )
            }
            else -> {
                fragment.arguments?.let { fragment.viewModel.loadPanel(it) }
                dialog.dismiss()
            }
        }
    }

    init {
        Logger2.d("QuecRNFragment init")
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var devicePanelPop: DevicePanelPop? = null

        private fun setShowLoading(show: Boolean) {
            // The loading pop is held in the companion object, so every instance of this fragment
            // shares it. A request that matches the state the pop already reports from
            // isShowing() is ignored. Hiding the pop also drops it, so the next show builds a new
            // one.
            if (devicePanelPop?.isShowing() == show) {
                Logger2.w("QuecRNFragment", "setShowLoading , return")
                return
            }

            // When the pop is null, isShowing() yields null, which never equals show. So show=true
            // builds a new pop, and show=false just sets the field to null again.
            if (show) {
                if (devicePanelPop == null) {
                    devicePanelPop = DevicePanelPop().apply {
                        setShowing(true)
                    }
                }
                devicePanelPop?.setShowing(true)
            } else {
                devicePanelPop?.setShowing(false)
                devicePanelPop = null
            }
        }

        /**
         * Only mode 2 with a panel info resets the session and caches the device. The device JSON
         * is parsed to a DeviceModel; an empty gdid stores the converted model JSON under
         * "quecDeviceModel", and any other gdid stores an empty string there. The arguments are
         * kept for initData and for reloads.
         */
        fun newInstance(context: Context, args: Bundle): QuecRNFragment {
            val serializable = args.getSerializable("device_panel_info")
            val mode = args.getInt("device_panel_mode")
            if (serializable != null && mode == 2) {
                DeviceSession.getInstance().reset()
                val info = serializable as? QuecDevicePanelInfo
                val device = info?.device
                if (device != null) {
                    val model = GsonUtils.fromJson(device, DeviceModel::class.java)
                    if (model != null) {
                        if (TextUtils.isEmpty(model.gdid)) {
                            val json = GsonUtils.toJson2(model.toQuecDeviceModel())
                            PreferenceHelper.getInstance().putString("quecDeviceModel", json)
                        } else {
                            PreferenceHelper.getInstance().putString("quecDeviceModel", "")
                        }
                    }
                }
            }
            val fragment = QuecRNFragment()
            fragment.setLazyInit(true)
            fragment.arguments = args
            return fragment
        }
    }
}
