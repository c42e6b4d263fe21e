/*
 * Shows a four-column grid of service shortcuts taken from the OEM user-center config, and opens a
 * device panel when one is tapped. initView first copies four optional sub-models from
 * QuecOemAppConfig.userCenter into fields. buildNavItems then turns each non-null one into a
 * ServiceNaviModel, in the fixed order call, SMS, store query, electronic fence. The finished list
 * is handed to the adapter. The adapter's click listener reads the clicked item's sub-model and
 * builds the panel request from it.
 */
package com.galrenex.business.personal.center.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.device.panel.api.entity.QuecDevicePanelInfo
import com.galrenex.business.personal.center.R
import com.galrenex.business.personal.center.adapter.ServiceNaviAdapter
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterFragmentServiceNavBinding
import com.galrenex.business.personal.center.model.ServiceNaviModel
import com.galrenex.business.personal.center.viewModel.ServiceNavViewModel
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.oem.config.common.QuecUserCenterSubModel
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.oem.config.utils.QuecUserCenterConfigUtil
import com.galrenex.sdk.mvvm.fragment.QuecBaseVMFragment
import session.DeviceSession
import logger.Logger2

open class ServiceNavFragment :
    QuecBaseVMFragment<QuecPersonalCenterFragmentServiceNavBinding, ServiceNavViewModel>() {

    /**
     * Stays null until initView runs; a null sub-model at that point means its shortcut is left
     * out of the grid.
     */
    private var smsSubModel: QuecUserCenterSubModel? =
        null

    private var callSubModel: QuecUserCenterSubModel? =
        null

    private var storeQuerySubModel: QuecUserCenterSubModel? =
        null

    private var electronicFenceSubModel: QuecUserCenterSubModel? =
        null

    /**
     * Reused across calls to buildNavItems, which clears it first so rebuilding never duplicates
     * entries.
     */
    private val navItems = ArrayList<ServiceNaviModel>()

    /**
     * Created with the fragment, so the click listener exists before initView sets the list.
     */
    private val navAdapter = ServiceNaviAdapter().also {

        // The lambda's navAdapter parameter is the adapter passed to the callback, so getItem
        // reads the list set in initView.
        it.setOnItemClickListener { navAdapter, view, position ->
            val model = navAdapter.getItem(position) as ServiceNaviModel

            val panelInfo = QuecDevicePanelInfo().apply {
                // panelId goes through GsonUtils.toJson, so the panel receives the JSON text of
                // the value rather than the raw object.
                panelId = GsonUtils.toJson(model.centerSubModel.panelId)
                // The map gets a "RoutName" entry only when the sub-model has params with a
                // non-null routerName; otherwise it stays empty.
                extraProps = hashMapOf<String, Any>().apply {
                    model.centerSubModel.params?.routerName?.let {
                        this["RoutName"] = it
                    }
                }
            }
            // requireActivity throws if the fragment is detached; clicks only arrive while the
            // grid is on screen, so the fragment is attached then.
            DeviceSession.getInstance().openPanel(requireActivity(), panelInfo)
        }
    }

    override fun getViewModelClass(): Class<ServiceNavViewModel> {
        return ServiceNavViewModel::class.java
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): QuecPersonalCenterFragmentServiceNavBinding {
        return QuecPersonalCenterFragmentServiceNavBinding.inflate(inflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // These four assignments must come before buildNavItems, which reads only these fields.
        smsSubModel = QuecOemAppConfig.userCenter.sms

        callSubModel = QuecOemAppConfig.userCenter.call

        storeQuerySubModel = QuecOemAppConfig.userCenter.storeQuery

        electronicFenceSubModel = QuecOemAppConfig.userCenter.electronicFence

        buildNavItems()

        Logger2.appD(
            "ServiceNavFragment",
            "QuecOemAppConfig." + QuecOemAppConfig::userCenter.name + ": ${QuecOemAppConfig.userCenter}"
        )

        // Four columns, so with every sub-model present all four shortcuts fill exactly one row,
        // and a fifth item would wrap to a second row.
        binding.binding.layoutManager = GridLayoutManager(context, 4)
        // The list is filled before the adapter is attached, so the grid shows every item on its
        // first layout.
        navAdapter.setList(navItems)
        binding.binding.adapter = navAdapter
    }

    override fun observeData() {

    }

    private fun buildNavItems(){
        navItems.clear()

        // Each let adds an item only for a non-null sub-model, and the order of these blocks is
        // the order on screen. The title comes from getServiceTitle using the config's title.
        callSubModel?.let {
            navItems.add(
                ServiceNaviModel(
                    QuecUserCenterConfigUtil.getServiceTitle(context, it.title),
                    R.mipmap.quec_personal_center_phone,
                    it
                )
            )
        }

        smsSubModel?.let {
            navItems.add(
                ServiceNaviModel(
                    QuecUserCenterConfigUtil.getServiceTitle(context, it.title),
                    R.mipmap.quec_personal_center_sms,
                    it
                )
            )
        }

        // Both themes use the dark icon
        storeQuerySubModel?.let {
            navItems.add(
                ServiceNaviModel(
                    QuecUserCenterConfigUtil.getServiceTitle(context, it.title),
                    if (QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())) {
                        R.drawable.quec_personal_center_store_query_dark
                    } else {
                        R.drawable.quec_personal_center_store_query_dark
                    },
                    it
                )
            )
        }

        // Both themes use the dark icon
        electronicFenceSubModel?.let {
            navItems.add(
                ServiceNaviModel(
                    QuecUserCenterConfigUtil.getServiceTitle(context, it.title),
                    if (QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())) {
                        R.drawable.quec_personal_center_electronic_fence_dark
                    } else {
                        R.drawable.quec_personal_center_electronic_fence_dark
                    },
                    it
                )
            )
        }
    }
}
