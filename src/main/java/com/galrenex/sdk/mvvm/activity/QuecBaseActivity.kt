/*
 * Base screen that builds its layout from a ViewBinding supplied by the subclass and runs setup in
 * a fixed order: validity check, binding creation and content view, optional EventBus
 * registration, then initData and initView. A failed checkValid finishes the screen before binding
 * is assigned.
 */
package com.galrenex.sdk.mvvm.activity

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.galrenex.sdk.mvvm.OtaStateListener
import router.AppRouter
import org.greenrobot.eventbus.EventBus

/**
 * 所有Activity的基类(ViewBinding)
 */
abstract class QuecBaseActivity<T : ViewBinding> : QuecBaseCommonActivity() {
    lateinit var binding: T

    /**
     * 创建ViewBinding（子类实现）
     */
    abstract fun createBinding(): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 页面被重建时，重新启动主页面
        if (savedInstanceState != null) {
            // On recreation the app's main screen is started in a new task, and CLEAR_TASK removes
            // the existing stack with this activity.
            val intent = Intent(this, AppRouter.get().getMainClass(this))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
        if (!checkValid()) {
            finish()
            return
        }
        binding = createBinding()
        setContentView(binding.root)
        // The base onCreate may already have registered this activity, so the isRegistered check
        // keeps the registration to one.
        if (!EventBus.getDefault().isRegistered(this) && isEventBusEnabled()) {
            EventBus.getDefault().register(this)
        }
        initData(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        OtaStateListener.onActivityResume(this)
    }

    abstract fun initData(savedInstanceState: Bundle?)
    abstract fun initView()
}
