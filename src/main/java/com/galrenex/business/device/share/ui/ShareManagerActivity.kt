/*
 * Shows the people a device is shared with. Users can pull to refresh the list, delete a share,
 * and, in the travel app category, open one person's permissions. The device is named either by a
 * group device id or by a product key plus device key, all read from intent extras. Every load and
 * delete picks its path by whether that group id is empty. The view model's sharePersons feeds the
 * adapter and ends a pull refresh, while an operationStatus starting with "success" triggers a
 * reload.
 */
package com.galrenex.business.device.share.ui

import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.content.Intent
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import dialog.ConfirmDialog
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.device.share.R
import com.galrenex.business.device.share.adapter.SharePeopleAdapter
import com.galrenex.business.device.share.bean.SharePerson
import com.galrenex.business.device.share.databinding.QuecDeviceShareActivityShareManagerBinding
import com.galrenex.business.device.share.viewModel.ShareManagerViewModel
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity

class ShareManagerActivity :
    QuecBaseVMActivity<QuecDeviceShareActivityShareManagerBinding, ShareManagerViewModel>() {
    private val tag = "ShareManagerActivity"
    private lateinit var adapter: SharePeopleAdapter

    /**
     * Set only when the user pulls to refresh, so it stays null until the first pull, and loads
     * started from onResume or after a delete then skip finishRefresh.
     */
    private var refreshLayout: RefreshLayout? = null

    private var productKey: String? = null
    private var deviceKey: String? = null
    private var groupDeviceId: String? = null

    private lateinit var dialog: ConfirmDialog

    override fun createBinding(): QuecDeviceShareActivityShareManagerBinding {
        return QuecDeviceShareActivityShareManagerBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initViews()
        initTitleBar()
        // The listeners registered in initViews read these fields when they fire, not when they
        // are set up, so reading the extras after initViews still reaches them.
        productKey = intent.getStringExtra("pk")
        deviceKey = intent.getStringExtra("dk")
        groupDeviceId = intent.getStringExtra("gdid")
    }

    private fun initViews() {
        if (QuecDarkModeUtil.isDarkMode(this)) {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow_dark)
        }
        binding.titleBar.build()
        binding.recyclerList.layoutManager = LinearLayoutManager(this)
        adapter = SharePeopleAdapter(this, ArrayList())
        binding.recyclerList.adapter = adapter
        adapter.setEmptyView(R.layout.quec_device_share_empty_view)
        adapter.addChildClickViewIds(R.id.iv_item_delete)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_item_delete) {
                // shareCode may be null here and is handed to the dialog as it is.
                val person = adapter.data[position] as SharePerson
                showDeleteDialog(person.shareCode)
            }
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            // Per-user permissions can only be opened in the travel app category
            if (QuecOemAppConfig.getBusiness().appCategory == "travel") {
                val person = adapter.data[position] as SharePerson
                val intent = Intent(this, UserPermissionActivity::class.java)
                // Forwards every extra this screen got (such as pk, dk and gdid) and adds the
                // tapped person as JSON, so the permission screen sees the same device.
                val extras = this@ShareManagerActivity.intent.extras
                if (extras != null) {
                    intent.putExtras(extras)
                }
                intent.putExtra("sharePerson", GsonUtils.toJson2(person))
                startActivity(intent)
            }
        }
        binding.refreshLayout.setOnRefreshListener {
            refreshLayout = it
            // A null or empty group id counts as "no group", so the device is loaded by its
            // product key and device key.
            if (TextUtils.isEmpty(groupDeviceId)) {
                viewModel.loadSharePersonsByKeys(productKey, deviceKey)
            } else {
                viewModel.loadSharePersons(groupDeviceId)
            }
        }
    }

    private fun initTitleBar() {
        binding.titleBar.setLeftClickListener {
            finish()
        }
        binding.titleBar.build()
    }

    private fun showDeleteDialog(code: String?) {
        // A new dialog replaces the field on each tap, and the button lambdas read the field, so
        // dismiss acts on the dialog just shown.
        dialog = ConfirmDialog(this, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog)
        dialog.setTitle(resources.getString(R.string.quec_util_share_delete))
        dialog.setMessage(resources.getString(R.string.quec_device_share_delete_alert))
        val string = resources.getString(com.galrenex.ui.config.R.string.quec_delete)
        dialog.setPositiveButton(string, resources.getColor(com.galrenex.ui.config.R.color.M0)) {
            dialog.dismiss()
            if (TextUtils.isEmpty(groupDeviceId)) {
                viewModel.deleteShare(code)
            } else {
                // In the group path the code must be non-null, because !! throws otherwise.
                viewModel.submitShareCode(code!!)
            }
        }
        val string2 = resources.getString(com.galrenex.ui.config.R.string.quec_key_cancel)
        dialog.setNegativeButton(string2, resources.getColor(com.galrenex.ui.config.R.color.W3)
        ) { dialog.dismiss() }
        dialog.show()
    }

    override fun observeData() {
        viewModel.sharePersons.observe(this) {
            // A null result is shown as an empty list, which brings up the adapter's empty view.
            if (it != null) {
                adapter.setList(it)
            } else {
                adapter.setList(ArrayList())
            }
            refreshLayout?.finishRefresh()
        }
        viewModel.operationStatus.observe(this) {
            // Only a status starting with "success" reloads the list, and any other value is
            // ignored here.
            if (it.startsWith("success")) {
                if (TextUtils.isEmpty(groupDeviceId)) {
                    viewModel.loadSharePersonsByKeys(productKey, deviceKey)
                } else {
                    viewModel.loadSharePersons(groupDeviceId)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and on every return, for example back from UserPermissionActivity,
        // so the list reloads each time. The branches are written in the opposite order from the
        // other loads but choose the same way.
        if (!TextUtils.isEmpty(groupDeviceId)) {
            viewModel.loadSharePersons(groupDeviceId)
        } else {
            viewModel.loadSharePersonsByKeys(productKey, deviceKey)
        }
    }

    override fun getViewModelClass(): Class<ShareManagerViewModel> {
        return ShareManagerViewModel::class.java
    }
}
