/*
 * Common base activity that applies window, font and feedback behaviour for all screens: it scales
 * fonts through FontScaleHelper on both the base context and the resources, enables edge-to-edge
 * with light or dark bars, and routes system bar insets to onInsetsChanged. It implements MvvmView
 * with centred toasts and a loading dialog whose show and dismiss are delayed on a main-thread
 * coroutine scope. On Android 8.0 it detects translucent or floating windows by reflection, clears
 * the declared orientation before super.onCreate and ignores later orientation requests.
 * statusBarDarkMode and fitsSystemWindows are read in onCreate, so subclasses must set them before
 * calling super.onCreate.
 */
package com.galrenex.sdk.mvvm.activity

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import com.galrenex.sdk.mvvm.FontScaleHelper
import com.galrenex.sdk.mvvm.MvvmView
import com.galrenex.sdk.mvvm.QuecLoadingDialog
import com.galrenex.sdk.mvvm.WindowInsetsHelper
import logger.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

abstract class QuecBaseCommonActivity : AppCompatActivity(), MvvmView {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var context: AppCompatActivity
    private var loadingDialog: QuecLoadingDialog? = null
    /**
     * Latest requested loading state; the delayed show coroutine rechecks it, so a dismiss
     * arriving within loadingDelay cancels a pending show.
     */
    private var loading = false
    private var statusBarDarkMode = false
    /**
     * Keeps setupInsetsListener to one run; calling setEdgeToEdgeApplied(true) before onCreate
     * skips installing the insets listener.
     */
    private var edgeToEdgeApplied = false
    /**
     * Nothing in this class reassigns it, so the context wrapper and getResources both receive
     * 1.0f.
     */
    private var fontScale = 1.0f

    /**
     * Milliseconds waited before showing or dismissing; for example, a show at 0 ms and a dismiss
     * at 100 ms leave loading false when the show check runs at 200 ms, so the dialog never
     * appears.
     */
    private val loadingDelay: Long = 200
    // 用于标记 Activity 是否需要系统窗口适配（默认开启）
    private var fitsSystemWindows: Boolean = true
    
    /**
     * Created on first use, so screens that never use scope allocate nothing; onDestroy cancels it
     * only if it exists.
     */
    private val scopeLazy: Lazy<CoroutineScope> = lazy { CoroutineScope(Dispatchers.Main) }
    protected val scope: CoroutineScope get() = scopeLazy.value

    /**
     * 设置 WindowInsets 监听
     */
    private fun setupInsetsListener() {
        if (edgeToEdgeApplied) return
        edgeToEdgeApplied = true // 标记已应用，避免重复
        // android.R.id.content holds the setContentView layout; if it is absent no listener is
        // installed, yet the flag stays set.
        val rootView: ViewGroup? = window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
        rootView?.let {
            // 根据 fitsSystemWindows 设置窗口适配
            WindowInsetsHelper.setupWindowInsets(this, it, fitsSystemWindows) { insets ->
                onInsetsChanged(insets)
            }
        }
    }

    /**
     * 进度条显示
     *
     * @param isShow 是否显示
     */
    override fun showLoading(isShow: Boolean) {
        // An empty message gives the plain loading dialog.
        if (isShow) showLoadingWithMessage("") else dismissLoading()
    }


    /** The view model's loading flag (and a screen's own waits) show the loading dialog. */
    override fun showEmptyState(isShow: Boolean) = showLoading(isShow)

    /**
     * 显示错误码
     * @param errCode 错误码
     */
    override fun showErrorCode(errCode: Int) {
        val toast = Toast.makeText(this, errCode.toString(), Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * 文本提示
     *
     * @param info 文本
     */
    override fun showMessage(info: String) {
        val toast = Toast.makeText(this, info, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Android 8.0 上透明或浮窗样式的 Activity 忽略 setRequestedOrientation 调用
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (shouldFixOrientation()) {
            Logger2.log(
                "BaseActivity",
                "setRequestedOrientation avoid calling setRequestedOrientation when Oreo"
            )
        } else {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    /**
     * 是否需要处理
     */
    open fun shouldFixOrientation(): Boolean {
        // Only API 26 exactly, and only for translucent or floating windows; 8.1 and other
        // versions pass orientation requests through.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()
    }

    /**
     * 页面是否校验合法
     */
    open fun checkValid(): Boolean {
        return true
    }
    
    /**
     * 是否启用 EventBus，子类可覆盖以控制是否启用
     */
    open fun isEventBusEnabled(): Boolean {
        return false
    }

    /** Called with the system bar insets once they are known; screens that need them override it. */
    open fun onInsetsChanged(insets: Insets) {
    }

    fun setEdgeToEdgeApplied(applied: Boolean) {
        edgeToEdgeApplied = applied
    }

    protected fun setFitsSystemWindows(fits: Boolean) {
        fitsSystemWindows = fits
    }

    protected fun setStatusBarDarkMode(dark: Boolean) {
        statusBarDarkMode = dark
    }

    /**
     * 展示加载框
     *
     * @param message 文字描述
     */
    open fun showLoadingWithMessage(message: String) {
        // Each call starts its own coroutine; repeated calls reuse the single dialog because
        // showLoadingDialog creates one only when none exists.
        loading = true
        scope.launch {
            delay(loadingDelay)
            if (loading) {
                showLoadingDialog(message)
            }
        }
    }

    /**
     * 关闭加载框
     */
    open fun dismissLoading() {
        loading = false
        scope.launch {
            delay(loadingDelay)
            // Runs regardless of later show calls, so a show issued inside this delay can have its
            // dialog dismissed here and recreated by its own coroutine afterwards.
            dismissDialog()
        }
    }

    private fun dismissDialog() {
        loadingDialog?.dismiss()
        // Cleared so the next show builds a fresh dialog instead of reusing a dismissed one.
        loadingDialog = null
    }

    /**
     * 显示加载对话框
     */
    fun showLoadingDialog(message: String) {
        // No dialog is created for an activity that is already closing.
        if (isFinishing) return
        if (loadingDialog == null) {
            loadingDialog = QuecLoadingDialog(this).also { dialog ->
                // 绑定宿主 Activity
                dialog.bindLifecycleOwner(this)
            }
        }
        // 对话框未在显示中时才设置文字
        if (loadingDialog?.isShowing() != true) {
            loadingDialog?.setMessage(message)
        }
    }

    /**
     * 通过反射判断当前 Activity 是否为透明或浮窗样式
     */
    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        var a: TypedArray? = null
        try {
            // Any failure here, such as a missing internal class, field or method, is caught and
            // leaves the result false, so orientation handling stays normal.
            val styleableRes =
                Class.forName("com.android.internal.R\$styleable").getField("Window").get(null)
            val styleableArray = styleableRes as IntArray
            a = obtainStyledAttributes(styleableArray)
            val m = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            m.isAccessible = true
            // isTranslucentOrFloating is static, hence the null receiver.
            isTranslucentOrFloating = m.invoke(null, a) as Boolean
            m.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycled in finally so the TypedArray is released on both success and failure.
            a?.recycle()
        }
        return isTranslucentOrFloating
    }


    override fun attachBaseContext(newBase: Context) {
        // Wrapping here applies the font scale to the context every later resource lookup is built
        // on.
        super.attachBaseContext(FontScaleHelper.wrapContext(newBase, fontScale))
    }

    /**
     * 所有 Activity 统一处理方向修复
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // Must run before super.onCreate, where the platform on 8.0 checks a fixed orientation
        // against translucent windows; clearing it first keeps that check from firing.
        if (shouldFixOrientation()) {
            val result = unlockScreenOrientation()
            Log.i("Activity", "onCreate fixOrientation when Oreo, result = $result")
        }

        super.onCreate(savedInstanceState)
        context = this@QuecBaseCommonActivity

        // 根据 statusBarDarkMode 决定是否使用深色状态栏
        if (statusBarDarkMode) {
            enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.dark(android.graphics.Color.TRANSPARENT),
                navigationBarStyle = SystemBarStyle.dark(android.graphics.Color.TRANSPARENT)
            )
        } else {
            enableEdgeToEdge()
        }
        // Runs after enableEdgeToEdge so insets reach onInsetsChanged under the edge-to-edge
        // layout.
        setupInsetsListener()
        // Registration happens only when a subclass opts in; the isRegistered check prevents a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this) && isEventBusEnabled()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun getResources(): Resources {
        val originResources = super.getResources()
        // Every resource lookup passes through adjustResources, keeping the scale consistent with
        // the wrapped base context.
        return FontScaleHelper.adjustResources(this, originResources, fontScale)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Checking isInitialized avoids creating a scope just to cancel it; cancelling stops any
        // pending loading show or dismiss.
        if (scopeLazy.isInitialized()) {
            scope.cancel()
        }
        // Mirrors the registration condition so only an opted-in, registered activity is
        // unregistered.
        if (EventBus.getDefault().isRegistered(this) && isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 使用反射来绕过 Android 8.0 Activity的方向不一致的崩溃问题
     */
    private fun unlockScreenOrientation(): Boolean {
        return try {
            // 获取 android.app.Activity 的 mActivityInfo 字段
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            // ActivityInfo 屏幕方向, 设置为 SCREEN_ORIENTATION_UNSPECIFIED
            (field[this] as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }



}
