/*
 * Screen that either creates a device group or renames an existing one, depending on whether the
 * launching intent carries an "item" extra. initData picks the mode and sets the title and name
 * field. It also keeps the confirm button enabled only while the name is non-empty, and on click
 * passes the name to GroupViewModel. observeData watches the addSuccess and editSuccess results.
 * On a true value it shows a toast, posts a DeviceGroupUpdateEvent on the default EventBus, and
 * finishes.
 */
package com.galrenex.business.device.group.ui.group

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.basic.common.utils.setDebouncedClickListener
import com.galrenex.business.device.group.R
import com.galrenex.business.device.group.databinding.QuecDeviceGroupActivityAddGroupBinding
import com.galrenex.business.device.group.model.DeviceGroupData
import com.galrenex.business.device.group.viewModel.GroupViewModel
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import org.greenrobot.eventbus.EventBus

class AddUpdateGroupActivity :
    QuecBaseVMActivity<QuecDeviceGroupActivityAddGroupBinding, GroupViewModel>() {
    /**
     * Group being edited, or null in add mode. On click, its presence (not isEditMode) chooses
     * rename over add.
     */
    private var deviceGroup: DeviceGroupData? = null
    private var isEditMode = false

    override fun getViewModelClass(): Class<GroupViewModel> {
        return GroupViewModel::class.java
    }

    override fun createBinding(): QuecDeviceGroupActivityAddGroupBinding {
        return QuecDeviceGroupActivityAddGroupBinding.inflate(layoutInflater)
    }

    override fun initView() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val topTitle = if (intent.hasExtra("item")) {
            isEditMode = true
            // The extra must hold a DeviceGroupData, or this cast throws.
            deviceGroup = intent.getSerializableExtra("item") as DeviceGroupData
            getString(R.string.quec_edit_group)
        } else {
            isEditMode = false
            getString(R.string.quec_add_group)
        }

        binding.titleBar.apply {
            setBackListener { finish() }
            setCenterText(topTitle)
            updateViews()
        }

        // Prefills the current name in edit mode; in add mode the null name leaves the field
        // empty.
        binding.etName.setText(deviceGroup?.name)
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (binding.etName.getText().toString().length > 0) {
                    binding.tvSure.setAlpha(1.0f)
                    binding.tvSure.setEnabled(true)
                } else {
                    // Dimmed and disabled once the text is empty, for example after the user
                    // deletes the last character.
                    binding.tvSure.setAlpha(0.45f)
                    binding.tvSure.setEnabled(false)
                }
            }
        })
        binding.tvSure.setDebouncedClickListener(listener = {
            val groupName = binding.etName.getText().toString()
            if (TextUtils.isEmpty(groupName)) {
                // Second guard besides the watcher: an empty name only shows a tip and sends no
                // request.
                ToastUtils2.showShort(getString(R.string.quec_group_name_input_tip))
                return@setDebouncedClickListener
            }

            if (deviceGroup == null) {
                viewModel.addGroup(groupName)
            } else {
                // dgid identifies the group passed in, and the typed text becomes its new name.
                viewModel.renameGroup(deviceGroup!!.dgid, groupName)
            }
        })

    }

    override fun observeData() {
        viewModel.addSuccess.observe(this) {
            // Only true counts; false leaves the screen open with no message.
            if (it) {
                ToastUtils2.showShort(this, getString(R.string.quec_add_success))
                EventBus.getDefault().post(com.galrenex.business.device.group.api.bean.DeviceGroupUpdateEvent())
                finish()
            }
        }

        viewModel.editSuccess.observe(this) {
            if (it) {
                ToastUtils2.showShort(this, getString(R.string.quec_change_success))
                EventBus.getDefault().post(com.galrenex.business.device.group.api.bean.DeviceGroupUpdateEvent())
                finish()
            }
        }
    }
}
