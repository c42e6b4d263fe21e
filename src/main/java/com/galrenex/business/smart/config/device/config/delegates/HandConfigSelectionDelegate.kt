/*
 * Drives the two-level product picker on the hand-config screen. Tapping a category in the left
 * list fills the right grid with its second-level items. Tapping a product either opens the scan
 * page or starts the manual reset flow. The tapped item's guidanceId, productKey and netWay are
 * kept in fields so that startHandAdd can put them into the intent. Both grid setup methods share
 * one right adapter and attach the same click listener.
 */
package com.galrenex.business.smart.config.device.config.delegates

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.guide.model.FirstLevelItem
import app.guide.model.SecondLevelItem
import logger.Logger2
import com.galrenex.business.smart.config.databinding.QuecSmartConfigActivityHandConfigBinding
import com.galrenex.business.smart.config.device.config.HandConfigActivity
import com.galrenex.business.smart.config.device.config.HandConfigViewModel
import com.galrenex.business.smart.config.device.config.adapter.LeftAdapter
import com.galrenex.business.smart.config.device.config.adapter.RightAdapter
import com.galrenex.business.smart.config.handConfig.ui.HandResetActivity
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.ui.config.R
import scan.ScanRouter

class HandConfigSelectionDelegate(
    private val activity: HandConfigActivity,
    private val binding: QuecSmartConfigActivityHandConfigBinding,
    private val viewModel: HandConfigViewModel,
    private val onStopScan: () -> Unit
) {
    val leftAdapter = LeftAdapter()
    val rightAdapter = RightAdapter()
    /**
     * Set from the last tapped second-level item and read by startHandAdd. It stays null until a
     * tap.
     */
    private var guidanceId: String? = null
    private var productKey: String? = null
    private var netWay = 0

    /**
     * 绑定右侧列表点击监听
     */
    private fun bindRightAdapterListener() {
        rightAdapter.setListener { item: SecondLevelItem ->
            if (viewModel.ensureLocationPermission(activity)) return@setListener
            guidanceId = item.guidanceId
            productKey = item.productKey
            // A non-numeric netWay becomes 0, so "abc" or "" goes to the scan page just like "2".
            netWay = item.netWay.toIntOrNull() ?: 0
            // netWay 为 1 或 5 时直接进入手动添加流程，其余跳转扫描页
            if (netWay != 1 && netWay != 5) {
                ScanRouter.instance().openScanPage(activity)
                return@setListener
            }
            // Called with an empty SSID and password, so neither Wi-Fi extra is added to the
            // intent.
            startHandAdd("", "")
        }
    }

    private fun startHandAdd(s1: String, s2: String) {
        Logger2.debug("startToHandAdd: $s1")
        // Runs the onStopScan callback before HandResetActivity is started.
        onStopScan()

        // 创建一个新的Intent来启动下一个Activity
        val intent = Intent(activity, HandResetActivity::class.java)

        // 将SSID和密码作为额外数据传递
        if (s1.isNotEmpty()) {
            intent.putExtra("WIFI_SSID_KEY", s1)
        }
        if (s2.isNotEmpty()) {
            intent.putExtra("WIFI_PWD_KEY", s2)
        }
        intent.putExtra("GUIDANCE_ID_KEY", guidanceId)
        // A null productKey is sent as an empty string, while a null guidanceId is put as a null
        // extra.
        intent.putExtra("PRODUCT_KEY_KEY", productKey ?: "")
        intent.putExtra("NET_WAY_KEY", netWay)

        activity.startActivity(intent)
    }

    /**
     * 进入“无配网向导”状态
     */
    fun showNoConfig() {
        binding.recyclerSecond.visibility = View.GONE
        binding.layoutHand.visibility = View.GONE
        binding.layoutNoConfig.visibility = View.VISIBLE
    }

    /**
     * 右侧二级列表默认布局，注册点击监听
     */
    fun setupRightGrid() {
        // Three columns: with 7 products the grid shows rows of 3, 3 and 1.
        binding.recyclerSecond.layoutManager = GridLayoutManager(activity, 3)
        bindRightAdapterListener()
        binding.recyclerSecond.adapter = rightAdapter
    }

    /**
     * 替代布局的右侧列表
     */
    fun setupAltRightGrid() {
        binding.recyclerRight.layoutManager = GridLayoutManager(activity, 3)
        bindRightAdapterListener()
        binding.recyclerRight.adapter = rightAdapter
    }

    /**
     * 左侧一级配网列表初始化 + 点击事件
     */
    fun setupLeftList() {
        val drawable = binding.recyclerLeft
        drawable.setBackgroundColor(
            ContextCompat.getColor(
                activity,
                if (QuecDarkModeUtil.isDarkMode(activity)) R.color.B1
                else com.galrenex.business.smart.config.R.color.quec_smart_config_color_left_config_bg
            )
        )
        binding.recyclerLeft.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Picking a category updates the header text and replaces the right grid's whole data set
        // with that category's second-level items.
        leftAdapter.setListener { item: FirstLevelItem ->
            binding.tvLeftSelect.text = item.showItemValue
            rightAdapter.setList(item.secondLevelItems)
        }
        binding.recyclerLeft.adapter = leftAdapter
    }

    companion object
}
