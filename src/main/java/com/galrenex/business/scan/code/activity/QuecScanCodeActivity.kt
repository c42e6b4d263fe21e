/*
 * Shows a full-screen scanner that reads a code from the back camera's live frames or from a
 * picked gallery image. It then either hands back the raw text or routes it into a device-adding
 * flow. On every resume it checks the camera permission, showing a permission popup when it is
 * missing, and otherwise binds preview, capture and analysis use cases; frame analysis runs on a
 * single-thread executor. Camera frames and file decodes both end in handleScanResult, where an
 * atomic flag lets only the first result through. With filtering off, the text goes to the
 * listener from ScanCallbackHub and the screen closes; with filtering on, parseScanCode tries
 * formats in a fixed order and shows an error popup when none match.
 */
package com.galrenex.business.scan.code.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.business.scan.code.R
import com.galrenex.business.scan.code.databinding.QuecScanCodeViewActivityBinding
import com.galrenex.business.scan.code.popup.CameraPhotoPermissionPopup
import com.galrenex.business.scan.code.popup.DefaultScanErrorPopup
import com.galrenex.business.scan.code.utils.BarcodeDecoder
import com.galrenex.business.personal.center.util.PicResultContract
import com.galrenex.business.scan.code.utils.QuecBarcodeAnalyser
import com.galrenex.business.scan.code.utils.ScanCodeMatcher
import com.galrenex.business.scan.code.utils.ScanPermissionHelper
import com.galrenex.business.scan.code.utils.UriFileCopier
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.sdk.mvvm.QuecBaseViewModel
import com.galrenex.sdk.mvvm.WindowInsetsHelper
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import logger.Logger2
import permission.PermissionHelper
import scancallback.ScanCallbackHub
import scancallback.ScanResultListener
import ui.screen.ScreenSizeUtil
import service.MatterEventListener
import registry.ServiceRegistry
import app.smartconfig.SmartConfigManager

class QuecScanCodeActivity : QuecBaseVMActivity<QuecScanCodeViewActivityBinding, QuecBaseViewModel>() {
    val tag = "QuecScanCodeActivity"
    /**
     * True by default, including when the extra is absent: results are parsed into device-adding
     * flows. False returns the raw text to the listener and lets the custom title and tip be
     * shown.
     */
    private var isFilter = true
    private var title = ""
    private var tip = ""
    private var scanResultListener: ScanResultListener? = null

    //防止多次回调
    private val resultHandled = AtomicBoolean(false)
    /**
     * The picked uri is copied into a local file so the decoder can work from a path. A null uri
     * does nothing, and an empty path only shows an empty toast.
     */
    private val pickImageLauncher = registerForActivityResult(PicResultContract.PickImage()) { uri ->
        if (uri != null) {
            val f = UriFileCopier.copyToFile(this@QuecScanCodeActivity, uri)
            val realPath = f.path
            Log.i(tag, "select-path=$realPath")
            if (realPath.isNotEmpty()) {
                decodeImageFile(realPath)
            } else {
                ToastUtils2.showShort(baseContext, "")
            }
        }
    }
    /**
     * Created in initView and shut down in onDestroy; being lateinit, any use before initView
     * throws.
     */
    private lateinit var cameraExecutor: ExecutorService
    private var permissionPopup: CameraPhotoPermissionPopup? = null
    private var imageCapture: ImageCapture? = null
    private var scanErrorPopup: DefaultScanErrorPopup? = null
    override fun getViewModelClass(): Class<QuecBaseViewModel> {
        return QuecBaseViewModel::class.java
    }

    override fun observeData() {
    }

    /**
     * The title and tip extras take effect only when filtering is off and they are non-empty. The
     * listener is read from the hub once here and reused for every result.
     */
    override fun initView() {
        val bundle = this.intent.extras
        if (bundle != null) {
            this.isFilter = bundle.getBoolean("INTENT_EXTRA_KEY_SCAN_IS_FILTER", true)
            this.title = bundle.getString("INTENT_EXTRA_KEY_SCAN_TITLE", "")
            this.tip = bundle.getString("INTENT_EXTRA_KEY_SCAN_TIP", "")
        }
        if (!this.isFilter) {
            if (!TextUtils.isEmpty(this.title)) {
                binding.titleText.text = this.title
            }
            if (!TextUtils.isEmpty(this.tip)) {
                binding.tipText.text = this.tip
            }
        }
        scanResultListener = ScanCallbackHub.getInstance().resultListener
        binding.albumImage.setOnClickListener(this::onPickImageClick)
        binding.closeImage.setOnClickListener { v: View? ->
            finish()
        }
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    override fun createBinding(): QuecScanCodeViewActivityBinding {
        return QuecScanCodeViewActivityBinding.inflate(layoutInflater)
    }

    override fun onInsetsChanged(insets: Insets) {
        super.onInsetsChanged(insets)
        // Needed because onCreate turns off fitsSystemWindows, so the title bar has to grow by the
        // top inset itself.
        WindowInsetsHelper.adjustViewHeight(this, binding.titleBarView, insets.top, true)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the system settings re-checks the permission
        // and restarts the camera.
        resumeCameraOrPopup()
    }

    private fun onPickImageClick(v: View?) {
        launchImagePicker()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This path handles PictureSelector results only. The first selected item's real path is
        // decoded, and an empty selection shows an empty toast.
        if (resultCode == RESULT_OK && requestCode == 274) {
            val list = ArrayList<LocalMedia>(PictureSelector.obtainSelectorList(data))
            if (list.isNotEmpty()) {
                decodeImageFile(list[0].realPath)
                return
            }
            ToastUtils2.showShort(baseContext, "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        resultHandled.set(false)
        cameraExecutor.shutdown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setFitsSystemWindows(false)
        setStatusBarDarkMode(true)
        super.onCreate(savedInstanceState)
    }

    private fun decodeImageFile(filePath: String) {
        if (TextUtils.isEmpty(filePath)) return
        // Decoding runs off the main thread; decodeQrFromFile posts the result back to the UI
        // thread.
        ThreadUtils.runOnBackground(Runnable {
            decodeQrFromFile(filePath)
        })
    }

    private fun launchImagePicker() {
        pickImageLauncher.launch(null)
    }

    private fun startCamera() {
        initCameraProvider()
    }

    private fun showPermissionPopup(permission: String, tip: String, callback: QuecCallback<Boolean>) {
        permissionPopup = CameraPhotoPermissionPopup(this, callback, permission, tip)
        permissionPopup?.showPopupWindow()
    }

    private fun decodeQrFromFile(filePath: String) {
        BarcodeDecoder.scanFile(filePath) { s: String? ->
            Logger2.d(tag, "parseQRCodeFromFile: $s")
            // File results reach handleScanResult on the UI thread, while camera results reach it
            // on cameraExecutor, so the atomic flag is what keeps the two paths from both being
            // accepted.
            runOnUiThread { handleScanResult(s) }
        }
    }

    private fun checkCameraPermission() {
        if (PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
            startCamera()
        } else {
            val tip = getString(R.string.quec_app_camera_usage_description)
            showPermissionPopup(Manifest.permission.CAMERA, tip, QuecCallback { result: QuecResult<Boolean> ->
                if (result.data) {
                    permissionPopup?.dismiss()
                    startCamera()
                } else {
                    ScanPermissionHelper.openPermissionSettings(this@QuecScanCodeActivity)
                }
            })
        }
    }

    // Picks the preview ratio (4:3 or 16:9) closest to the screen's ratio
    private fun chooseAspectRatio(width: Int, height: Int): Int {
        // Example: 1080x2340 gives 2.167, which is 0.833 from 4:3 and 0.389 from 16:9, so 16:9
        // wins; 1536x2048 gives 1.333, so 4:3 wins. Ties go to 4:3.
        val ratio = max(width, height).toDouble() / min(width, height)
        if (abs(ratio - 4.0 / 3.0) <= abs(ratio - 16.0 / 9.0)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    private fun initCameraProvider() {
        val screenWidth = ScreenSizeUtil.getScreenWidth(this)
        val screenHeight = ScreenSizeUtil.getScreenHeight(this)
        val aspectRatio = chooseAspectRatio(screenWidth, screenHeight)
        val previewWidth = binding.finderView.measuredWidth
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor. unbindAll before binding keeps repeated resumes
        // from stacking use cases, and KEEP_ONLY_LATEST drops frames while the analyser is busy.
        cameraProviderFuture.addListener(Runnable {
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().setTargetAspectRatio(aspectRatio).build()
            imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).setTargetAspectRatio(aspectRatio).build()
            val analysis = ImageAnalysis.Builder().setTargetAspectRatio(aspectRatio).setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
            analysis.setAnalyzer(cameraExecutor, QuecBarcodeAnalyser(this) { s: String ->
                handleScanResult(s)
            })
            cameraProvider.unbindAll()
            try {
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture, analysis)
                preview.setSurfaceProvider(binding.finderView.surfaceProvider)
            } catch (e: Exception) {
                // A binding failure is only logged, so the screen stays open with no preview.
                SentryLogcatAdapter.e(tag, "Use case binding failed", e)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun resumeCameraOrPopup() {
        // With no popup, or one that is hidden, the full permission check runs; a popup that is
        // showing re-checks by itself instead.
        if (permissionPopup == null || !permissionPopup!!.isShowing()) {
            checkCameraPermission()
        } else if (permissionPopup != null && permissionPopup!!.isShowing()) {
            permissionPopup!!.checkPermissionAndNotify()
        }
    }

    private fun parseScanCode(result: String) {
        // The text is split on '&', with trailing empty parts dropped. If the last part is "v=2"
        // (any case), the first part minus "sn=" is the serial, e.g. "sn=AB12&v=2" gives "AB12".
        // Otherwise exactly three parts give sn from the first and pk from the second. Any other
        // count returns with no action and no popup.
        if (ScanCodeMatcher.isSnVersionFormat(result)) {
            val vararray = result.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val v_key = vararray[vararray.size - 1]
            if ("v=2" == v_key.lowercase(Locale.ROOT)) {
                SmartConfigManager.getInstance().addDeviceBySerial(this, (vararray[0]).substring("sn=".length))
                this.finish()
                return
            }
            when (vararray.size) {
                3 -> {
                    val sn: String = vararray[0].substring("sn=".length)
                    val pk: String = vararray[1].substring("pk=".length)
                    SmartConfigManager.getInstance().addDeviceByPkSn(this, pk, sn)
                    this.finish()
                }
            }
            return
        }
        // The checks run in order and the first match wins, so a share code is never tried as a
        // Matter code.
        if (ScanCodeMatcher.isShareCode(result)) {
            SmartConfigManager.getInstance().addDeviceByShareCode(this, result)
            this.finish()
            return
        }
        // Matter codes are used only when the registered service reports support; otherwise the
        // text falls through to the later checks.
        if (ScanCodeMatcher.isMtPrefixed(result) && ServiceRegistry.getService(MatterEventListener::class.java).isSupported) {
            SmartConfigManager.getInstance().addMatterDevice(this, result)
            this.finish()
            return
        }
        // The first two parts each lose their first three characters, e.g. "pk=P1&dk=D1&x" gives
        // pk "P1" and dk "D1". Only a three-part split acts.
        if (ScanCodeMatcher.isPkDkVersionFormat(result)) {
            val vararray = result.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            when (vararray.size) {
                3 -> {
                    val pk = vararray[0].substring(3)
                    val dk: String = vararray[1].substring(3)
                    SmartConfigManager.getInstance().addDeviceByDk(this, pk, dk)
                    this.finish()
                }
            }
            return
        }

        // A bare serial number is accepted only in the "travel" app category.
        if ("travel" == QuecOemAppConfig.business.appCategory  && ScanCodeMatcher.isSerialNumber(result)) {
            SmartConfigManager.getInstance().openSelectProduct(this, result)
            this.finish()
            return
        }
        // Reached only when no format matched.
        showScanErrorPopup()
    }

    private fun showScanErrorPopup() {
        // The popup is created once and reused. Both buttons clear the flag: retry closes the
        // screen, and close dismisses the popup so the next frame can be accepted.
        if (scanErrorPopup == null) {
            scanErrorPopup = DefaultScanErrorPopup(this).apply {
                setPopupGravity(Gravity.CENTER)
                setListener(object : DefaultScanErrorPopup.OnScanErrorListener {
                    override fun onRetry() {
                        resultHandled.set(false)
                        this@QuecScanCodeActivity.finish()
                    }

                    override fun onClose() {
                        resultHandled.set(false)
                        dismiss()
                    }
                })
            }
        }
        if (!scanErrorPopup!!.isShowing()) scanErrorPopup?.showPopupWindow()
    }

    private fun handleScanResult(resultText: String?) {
        // Only the caller that flips the flag from false to true continues.
        if (!resultHandled.compareAndSet(false, true)) return
        if (!isFilter) {
            // A null or empty result is sent as "", and the screen then closes.
            if (TextUtils.isEmpty(resultText)) {
                scanResultListener?.onResult("")
            } else {
                scanResultListener?.onResult(resultText)
            }
            finish()
            return
        }
        // The flag stays set here, so scanning pauses until a popup button clears it.
        if (TextUtils.isEmpty(resultText)) {
            showScanErrorPopup()
            return
        }
        // The listener gets the raw text before parsing, even when parsing ends in the error
        // popup.
        scanResultListener?.onResult(resultText)
        if (resultText != null) {
            parseScanCode(resultText)
        }
    }
}
