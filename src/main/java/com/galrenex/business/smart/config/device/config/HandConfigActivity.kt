/*
 * Shows a screen for picking a device category to pair by hand. Categories from the view model
 * appear either as a left list plus a right grid (mode 0) or as one flat grid, and scan results go
 * to the search delegate. initData builds the four delegates, with search created before selection
 * because the stop-scan callback calls into it, and initView then registers receivers. Scrolling
 * hides the top layout and tip behind a title-bar icon, and the icon or a downward drag brings
 * them back. On every resume, and on receiver state changes while resumed, the Bluetooth
 * permission and availability are checked before the search delegate checks its timeout.
 */
package com.galrenex.business.smart.config.device.config

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.databinding.QuecSmartConfigActivityHandConfigBinding
import com.galrenex.business.smart.config.device.config.delegates.HandConfigDelegate
import com.galrenex.business.smart.config.device.config.delegates.HandConfigListenerDelegate
import com.galrenex.business.smart.config.device.config.delegates.HandConfigNavigator
import com.galrenex.business.smart.config.device.config.delegates.HandConfigSelectionDelegate
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import kotlinx.coroutines.delay
import click.DebouncedClickListener
import logger.Logger2
import app.permission2.PermissionManagerProvider

/**
 * 手动配网页面
 */
class HandConfigActivity :
    QuecBaseVMActivity<QuecSmartConfigActivityHandConfigBinding, HandConfigViewModel>() {

    companion object {
        private const val TAG = "HandConfigActivity"
    }

    /**
     * touchDownY holds the ACTION_DOWN position so that ACTION_UP can measure the drag.
     * scrollOffset is how far tvByHand has moved up on screen since vLineY was sampled. vLineY is
     * tvByHand's screen Y, taken once shortly after bindEvent.
     */
    private var touchDownY = 0f //ACTION_DOWN 时的 Y 坐标
    private var scrollOffset = 0
    private var vLineY = 0

    /**
     * rightBtnShown is true while the top layout and tip are visible and the title icon is
     * cleared. It becomes false once scrolling collapses them. firstResume lets only the first
     * onResume pop the permission dialog by itself.
     */
    private var rightBtnShown = true
    private var firstResume = true

    // 子代理
    private lateinit var listenerDelegate: HandConfigListenerDelegate
    private lateinit var categoryDelegate: HandConfigSelectionDelegate
    private lateinit var searchDelegate: HandConfigDelegate
    private lateinit var permissionDelegate: HandConfigNavigator


    override fun createBinding(): QuecSmartConfigActivityHandConfigBinding {
        return QuecSmartConfigActivityHandConfigBinding.inflate(layoutInflater)
    }

    /**
     * Uses listenerDelegate, so it only works after initData has assigned that lateinit field.
     */
    override fun initView() {
        listenerDelegate.registerBluetoothReceiver()
        listenerDelegate.registerWifiReceiver()
        listenerDelegate.registerLocationObserver()
        viewModel.loadPairingConfig()
        viewModel.resetLocalState()
    }

    /**
     * Restores the collapsed header only when the header is collapsed, the finger moved down more
     * than 80 px and the scroll view is already at its top. For example, down at 300 and up at 420
     * gives 120, which restores it. The event is always passed to super, so child views still get
     * it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> touchDownY = ev.y
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val deltaY = ev.y - touchDownY
                if (!rightBtnShown && deltaY > 80f && !binding.scrollView.canScrollVertically(-1)) {
                    rightBtnShown = true
                    binding.layoutTop.visibility = View.VISIBLE
                    showHideRightBtn(false)
                    // 显示底部温馨提示
                    setTipVisible(true)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())
        // Back presses and the title's left click both end up in exitPage.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitPage()
            }
        })
        binding.titleView.setOnLeftClickListener { exitPage() }.commit()

        //权限导航
        permissionDelegate = HandConfigNavigator(
            activity = this,
            binding = binding,
            viewModel = viewModel
        )

        //搜索
        searchDelegate = HandConfigDelegate(this, binding, viewModel)

        //分类
        categoryDelegate = HandConfigSelectionDelegate(
            activity = this,
            binding = binding,
            viewModel = viewModel,
            onStopScan = {
                searchDelegate.resetSearch()
            }
        )

        //监听器
        listenerDelegate = HandConfigListenerDelegate(
            activity = this,
            viewModel = viewModel,
            onStateChanged = {
                // 仅在 Activity 处于 resumed 状态时检查
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // Passes true, so every Bluetooth, Wi-Fi or location change seen while resumed
                    // can pop the permission dialog again.
                    checkBleAndSearch(autoPopBle = true)
                }
            }
        )

        // 设置适配器
        categoryDelegate.setupLeftList()
        categoryDelegate.setupAltRightGrid()
        categoryDelegate.setupRightGrid()

        bindEvent()
        searchDelegate.bindViews()
    }

    /**
     * A null model is logged and ignored. Mode 0 fills the two-level layout, and any other mode
     * uses the flat grid.
     */
    override fun observeData() {
        viewModel.resultLiveData.observe(this) { categoryModel ->
            if (categoryModel == null) {
                Logger2.warn(TAG, "categoryModel == null,没有品类数据")
                return@observe
            }
            when (categoryModel.mode) {
                0 -> { //2级分类
                    val firstLevelList = categoryModel.firstLevelItems
                    if (firstLevelList.isNullOrEmpty()) {
                        Logger2.warn(TAG, "没有品类数据")
                        categoryDelegate.showNoConfig()
                        return@observe
                    }
                    //过滤二级分类为空的一级分类
                    val filteredFirst = firstLevelList.filter { !it?.secondLevelItems.isNullOrEmpty() }
                        .filterNotNull()
                        .toMutableList()
                    if (filteredFirst.isEmpty()) {
                        Logger2.warn(TAG, "过滤后，没有数据")
                        categoryDelegate.showNoConfig()
                        return@observe
                    }
                    binding.recyclerSecond.visibility = View.GONE
                    binding.layoutHand.visibility = View.VISIBLE
                    binding.layoutNoConfig.visibility = View.GONE
                    // 默认选中第一个品类
                    filteredFirst[0].isSelect = true
                    categoryDelegate.leftAdapter.setList(filteredFirst)
                    binding.tvLeftSelect.text = filteredFirst[0].showItemValue
                    categoryDelegate.rightAdapter.setList(filteredFirst[0].secondLevelItems)
                }

                else -> {                          //平铺模式
                    val secondLevelItems = categoryModel.secondLevelItems
                    if (secondLevelItems.isNullOrEmpty()) {
                        Logger2.warn(TAG, "平铺模式,没有品类数据")
                        categoryDelegate.showNoConfig()
                        return@observe
                    }
                    binding.layoutHand.visibility = View.GONE
                    binding.recyclerSecond.visibility = View.VISIBLE
                    binding.layoutNoConfig.visibility = View.GONE
                    categoryDelegate.rightAdapter.setList(categoryModel.secondLevelItems)
                }
            }
        }
        // Each emission of categoriesLiveData is handed to the search delegate as the found
        // devices.
        viewModel.categoriesLiveData.observe(this) { scanResults ->
            searchDelegate.onDevicesFound(scanResults)
        }
    }

    /**
     * Runs the pending permission action, unregisters the receivers registered in initView, and
     * resets the search.
     */
    override fun onDestroy() {
        super.onDestroy()
        permissionDelegate.launchPendingAction()
        listenerDelegate.unregisterReceivers()
        searchDelegate.resetSearch()
    }

    override fun onPause() {
        super.onPause()
        searchDelegate.pauseAnimations()
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume auto-pops the dialog when the permission is missing. Later resumes
        // just refresh the search delegate's permission state.
        checkBleAndSearch(firstResume)
        firstResume = false
    }

    override fun getViewModelClass(): Class<HandConfigViewModel> {
        return HandConfigViewModel::class.java
    }

    private fun bindEvent() {
        binding.tvOpenBle.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                permissionDelegate.showNoticeDialog()
            }
        })
        binding.tvOpenWifi.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // 跳转到WiFi设置页
                permissionDelegate.startActivitySafely(
                    this@HandConfigActivity,
                    Intent(Settings.ACTION_WIFI_SETTINGS)
                )
            }
        })

        //初始化vLineY
        QuecScope.launch {
            // Samples tvByHand 100 ms after binding. Until then vLineY is 0, so scrollOffset
            // computed before this comes out negative.
            delay(100)
            vLineY = getViewScreenY(binding.tvByHand)
            Logger2.info(TAG, "oldTvByHandY=$vLineY")
        }

        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            Logger2.info(TAG, "onScrollChange(),scrollY=$scrollY oldScrollY=$oldScrollY")
            val tvByHandY = getViewScreenY(binding.tvByHand)
            // For example, vLineY 400 and a current Y of 150 give 250. The icon's click then
            // scrolls by -250.
            scrollOffset = vLineY - tvByHandY
            Logger2.info(TAG, "oldVLineY-newVLineY=$scrollOffset")
            //滚动的时候，只显示右箭头图标
            if (scrollY >= 12 && rightBtnShown) {
                rightBtnShown = false
                binding.layoutTop.visibility = View.GONE
                showHideRightBtn(true)
                // 隐藏底部温馨提示
                setTipVisible(false)
            }
        })
    }

    /**
     * Without the Bluetooth permission it only updates the search delegate, and optionally shows
     * the dialog, and returns before any search work. With the permission, the footer is shown
     * when Bluetooth is unavailable.
     */
    private fun checkBleAndSearch(autoPopBle: Boolean) {
        val permissionState = PermissionManagerProvider.getPermissionState(this)
        // 缺少蓝牙权限
        if (!permissionState.hasBluetoothPermissions()) {
            searchDelegate.onPermissionChanged(permissionState)
            if (autoPopBle) {
                permissionDelegate.showNoticeDialog()
            }
            return
        }
        permissionDelegate.launchPendingAction()
        val isBleAvailable = PermissionManagerProvider.isBluetoothAvailable(this)
        searchDelegate.setFooterVisible(!isBleAvailable)
        searchDelegate.checkSearchTimeout()
    }

    /**
     * getLocationOnScreen fills x at index 0 and y at index 1, so this returns the absolute screen
     * Y.
     */
    private fun getViewScreenY(view: View): Int {
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        return loc[1]
    }

    /**
     * 显示/隐藏标题栏右侧图标；点击图标时滚回顶部，显示TopLayout
     */
    private fun showHideRightBtn(show: Boolean) {
        // The icon is chosen by dark mode on each call, so it matches the theme at the time of
        // collapse.
        if (show) {
            val icon = if (QuecDarkModeUtil.isDarkMode(this)) {
                R.mipmap.quec_smart_config_slide_icon_dark
            } else {
                R.mipmap.quec_smart_config_slide_icon
            }
            binding.titleView.setRightIcon(icon)
                .setOnRightClickListener {
                    //滑到顶部
                    binding.scrollView.smoothScrollBy(0, -scrollOffset, 600)
                    binding.layoutTop.visibility = View.VISIBLE
                    // Waits the same 600 ms as the smooth scroll before setting rightBtnShown. If
                    // the flag turned true earlier, scroll events still at 12 px or more during
                    // the animation would collapse the header again.
                    QuecScope.launch {
                        delay(600)
                        rightBtnShown = true
                        // 隐藏右侧图标
                        showHideRightBtn(false)
                        // 显示底部温馨提示
                        setTipVisible(true)
                    }
                }
                .commit()
        } else {
            binding.titleView.setRightIcon(0)
                .commit()
        }
    }

    /**
     * 设置底部温馨提示是否显示(滚动的时候控制的显示)
     */
    private fun setTipVisible(show: Boolean) {
        // Called together with the header state, so the tip is hidden while collapsed and shown
        // when restored.
        binding.llSmartConfigWifiTip.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Both the back callback and the title's left button reach finish only through here.
     */
    private fun exitPage() {
        finish()
    }

}
