/*
 * Shows one share recipient's access to a shared device and lets the owner change or remove it.
 * initView reads the recipient as JSON and an optional group id from the intent, draws the header,
 * wires the clicks, then posts the stored permission code and expiry time into the view model.
 * observeData turns those LiveData values into checkbox states and expiry text, and closes the
 * screen when an operation result starts with "success". Checkbox clicks, the expiry picker and
 * the delete dialog each send a request through the view model keyed by the recipient's share
 * code; sharePerson is lateinit, so it must be set in initView before any of these run.
 */
package com.galrenex.business.device.share.ui

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.device.share.R
import com.galrenex.basic.ui.R as BasicUiR
import com.galrenex.ui.config.R as ConfigR
import com.galrenex.business.device.share.bean.SharePerson
import com.galrenex.business.device.share.databinding.QuecDeviceShareActivityUserPermissionBinding
import com.galrenex.business.device.share.viewModel.UserPermissionViewModel
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import permission.codec.PermissionCodec
import dialog.ConfirmDialog
import picker.AutoAction
import AppStateCallbacks.ClickListener
import logger.Logger
import java.text.SimpleDateFormat

class UserPermissionActivity :
    QuecBaseVMActivity<QuecDeviceShareActivityUserPermissionBinding, UserPermissionViewModel>() {

    private val TAG = "UserPermissionActivity"
    private var deviceGroupId: String? = null
    /**
     * Decoded once in initView; every listener reads its shareCode, so touching it before initView
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sharePerson: SharePerson

    override fun createBinding(): QuecDeviceShareActivityUserPermissionBinding {
        return QuecDeviceShareActivityUserPermissionBinding.inflate(layoutInflater)
    }

    public override fun initView() {
        val shareUserStr = intent.getStringExtra("sharePerson")
        Logger.debug(TAG, "initData: $shareUserStr")
        // The !! throws if GsonUtils returns null, so a missing or undecodable "sharePerson" extra
        // stops the screen here.
        sharePerson = GsonUtils.fromJson(shareUserStr, SharePerson::class.java)!!
        deviceGroupId = intent.getStringExtra("gdid")

        refreshHeader()
        bindClickListeners()

        // postValue hands the values to the main thread later, and the observers in observeData
        // then set the checkboxes and expiry text from them.
        viewModel.permissionCode.postValue(sharePerson.permCode)
        viewModel.expiredTime.postValue(sharePerson.expiredTime)
    }

    override fun observeData() {
        viewModel.operationResult.observe(this) {
            // Any result not starting with "success" leaves the screen open with its current
            // state.
            if (it.startsWith("success")) {
                finish()
            }
        }

        viewModel.permissionCode.observe(this) {
            binding.cbLocation.isChecked = PermissionCodec.hasLocationPermission(it)
            binding.cbRideData.isChecked = PermissionCodec.hasRideDataPermission(it)
        }

        viewModel.expiredTime.observe(this) {
            // Only a positive value below this bound is shown as a date; zero, negative values and
            // anything at or above the bound show the "always" text.
            if (it < 4102416000000 && it > 0) {
                binding.tvPermissionTime.text = resources.getString(
                    R.string.quec_util_share_user_permissions_time,
                    SimpleDateFormat(resources.getString(R.string.quec_util_share_user_permissions_time_format)).format(
                        it
                    )
                )
            } else {
                binding.tvPermissionTime.text =
                    resources.getString(R.string.quec_util_share_user_permissions_time_always)
            }
        }
    }

    override fun getViewModelClass(): Class<UserPermissionViewModel> {
        return UserPermissionViewModel::class.java
    }

    private fun bindClickListeners() {
        binding.titleBar.setOnBackClickListener { onBackClick() }
        binding.titleBar.showBackButton()
        binding.tvPermissionTime.isClickable = true
        binding.tvPermissionTime.setOnClickListener { onExpireLabelClick() }
        binding.ivPermissionTimeSetting.setOnClickListener { onExpireButtonClick() }

        binding.cbLocation.setOnClickListener(object : ClickListener() {
            override fun onViewClick(v: View) {
                Logger.debug(TAG, "onViewClick: ${viewModel.permissionCode.value}")
                // The new code is built from the current code and the box's isChecked as it stands
                // when the click arrives.
                val code = PermissionCodec.encodeLocationPermission(
                    viewModel.permissionCode.value, binding.cbLocation.isChecked
                )
                viewModel.updatePermission(sharePerson.shareCode, code)
                // The box is flipped back here, so its checked state changes only when the
                // permissionCode observer sets it from a value.
                binding.cbLocation.isChecked = !binding.cbLocation.isChecked
            }
        })
        binding.cbRideData.setOnClickListener(object : ClickListener() {
            override fun onViewClick(v: View) {
                val code = PermissionCodec.encodeRideDataPermission(
                    viewModel.permissionCode.value, binding.cbRideData.isChecked
                )
                viewModel.updatePermission(sharePerson.shareCode, code)
                binding.cbRideData.isChecked = !binding.cbRideData.isChecked
            }
        })

        binding.btnDeleteShare.setOnClickListener(object : ClickListener() {
            override fun onViewClick(v: View) {
                showDeleteDialog(sharePerson.shareCode)
            }
        })
    }

    private fun refreshHeader() {
        if (QuecDarkModeUtil.isDarkMode(this)) {
            binding.titleBar.setBackIcon(R.mipmap.quec_back_arrow_dark)
            binding.ivHead.setImageResource(R.mipmap.quec_personal_center_default_head_dark)
            var headImage = sharePerson.headImage
            // Inserts "_dark" before the last '.', e.g. "head.png" becomes "head_dark.png". Names
            // already containing "dark" are left as they are.
            if (headImage != null && !headImage.contains("dark") && headImage.contains(".")) {
                val index = headImage.lastIndexOf(".")
                val s1 = headImage.substring(0, index)
                val s2 = headImage.substring(index)
                headImage = "${s1}_dark$s2"
            }

            // A null or empty image name keeps the default head set above; the placeholder and
            // error images are that same default.
            if (!headImage.isNullOrEmpty()) {
                val options = RequestOptions.bitmapTransform(
                    CircleCrop()
                )
                Glide.with(this).load(headImage)
                    .placeholder(R.mipmap.quec_personal_center_default_head_dark)
                    .error(R.mipmap.quec_personal_center_default_head_dark)
                    .apply(options)
                    .into(binding.ivHead)
            }
        } else {
            binding.titleBar.setBackIcon(R.mipmap.quec_back_arrow)
            binding.ivHead.setImageResource(R.mipmap.quec_device_share_default_header)
            var headImage = sharePerson.headImage
            // Cuts from the first "_dark" up to the last '.', so "head_dark.png" becomes
            // "head.png" and "a_dark_x.png" becomes "a.png".
            if (headImage != null && headImage.contains("_dark") && headImage.contains(".")) {
                val index = headImage.lastIndexOf(".")
                val i = headImage.indexOf("_dark")
                val s1 = headImage.substring(0, i)
                val s2 = headImage.substring(index)
                headImage = "${s1}${s2}"
            }

            if (!headImage.isNullOrEmpty()) {
                val options = RequestOptions.bitmapTransform(
                    CircleCrop()
                )
                Glide.with(this).load(headImage)
                    .placeholder(R.mipmap.quec_device_share_default_header)
                    .error(R.mipmap.quec_device_share_default_header)
                    .apply(options)
                    .into(binding.ivHead)
            }
        }
        binding.titleBar.showBackButton()

        // Shows the share time, or the current time when shareTimeTs is null; the expiredTime
        // observer later writes its own text into this same view.
        binding.tvPermissionTime.text = resources.getString(
            R.string.quec_util_share_user_permissions_time, SimpleDateFormat(
                resources.getString(
                    R.string.quec_util_share_user_permissions_time_format
                )
            ).format(
                sharePerson.shareTimeTs ?: System.currentTimeMillis()
            )
        )
    }

    private fun onBackClick() {
        finish()
    }

    private fun onExpireLabelClick() {
        showExpireDialog()
    }

    private fun onExpireButtonClick() {
        showExpireDialog()
    }

    /**
     * Both the expiry label and its setting icon open this picker, and the selected time goes
     * straight to the view model.
     */
    private fun showExpireDialog() {
        val autoAction = AutoAction(this)
        autoAction.setTimeSelectedListener { time ->
            onExpireTimeSelected(time)
        }
        autoAction.show()
    }

    private fun onExpireTimeSelected(time: Long?) {
        // Both !! throw if the share code or the picked time is null, so the picker has to deliver
        // a value.
        viewModel.setExpiredTime(sharePerson.shareCode!!, time!!)
    }

    /**
     * 显示删除确认对话框
     */
    private fun showDeleteDialog(shareCode: String?) {
        // The positive button deletes and the negative one only dismisses; the share code passes
        // through unchanged to onDeleteConfirmed.
        val dialog = ConfirmDialog(this, BasicUiR.style.quec_basic_ui_MyDialog)
        dialog.setTitle(this.getString(R.string.quec_util_share_delete))
        dialog.setMessage(this.getString(R.string.quec_device_share_delete_alert))
        dialog.setPositiveButton(
            this.getString(ConfigR.string.quec_delete),
            resources.getColor(ConfigR.color.M0)
        ) {
            onDeleteConfirmed(dialog, shareCode)
        }
        dialog.setNegativeButton(
            this.getString(ConfigR.string.quec_key_cancel),
            resources.getColor(ConfigR.color.W3)
        ) {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * 用户确认删除
     */
    private fun onDeleteConfirmed(dialog: ConfirmDialog, shareCode: String?) {
        dialog.dismiss()
        //取消分享
        if (deviceGroupId.isNullOrEmpty()) {
            viewModel.revokeShare(shareCode)
        } else {
            viewModel.applyShareCode(shareCode!!)
        }
    }

}
