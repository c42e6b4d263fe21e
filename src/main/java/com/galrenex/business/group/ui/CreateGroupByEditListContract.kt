/*
 * Activity result contract that opens GroupEditListActivity in edit type 1 with a device list and
 * asks for a result back. It gets the devices the screen returns as a list.
 */
package com.galrenex.business.group.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.galrenex.business.group.bean.input.GroupCreateInput
import com.galrenex.sdk.group.bean.QuecGroupDeviceCheckBean

class CreateGroupByEditListContract :
    ActivityResultContract<GroupCreateInput, List<QuecGroupDeviceCheckBean>>() {

    override fun createIntent(context: Context, input: GroupCreateInput): Intent {
        val bundle = Bundle()
        // devices is copied into an ArrayList; null is sent as an empty list.
        bundle.putSerializable("device", ArrayList(input.devices.orEmpty()))
        val intent = Intent(context, GroupEditListActivity::class.java)
        bundle.putInt("editType", 1)
        bundle.putBoolean("resultNeed", true)
        // Both keys must be non-empty; if either is null or empty, neither is put, so the screen
        // never gets half a pair.
        if (!input.groupDeviceKey.isNullOrEmpty() && !input.groupProductKey.isNullOrEmpty()) {
            bundle.putString("groupProductKey", input.groupProductKey)
            bundle.putString("groupDeviceKey", input.groupDeviceKey)
        }
        intent.putExtras(bundle)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<QuecGroupDeviceCheckBean> {
        // Only result code 200 with extras yields the list stored under result; any other code, a
        // null intent or missing extras gives an empty list.
        if (resultCode == 200) {
            val bundle = intent?.extras
            if (bundle != null) return bundle.getSerializable("result") as List<QuecGroupDeviceCheckBean>
        }
        return emptyList()
    }

}
