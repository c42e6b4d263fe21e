/*
 * Opens group screens by packing a Bundle of extras and starting one of three activities: the
 * create screen, the edit list or the share screen. The two list-based openers copy the device
 * list into the bundle with editType 1 and add the product and device keys only when they are
 * present. openDeviceDetail parses a JSON device string and picks the screen from its share code,
 * its group device count and the isEditList flag. createGroupFromDevice parses the same JSON, asks
 * GroupApi to create the group, reports the result to the callback, and on success opens the
 * editor with the returned devices.
 */
package PrideLia

import app.family.callback2.StatusCallback

import app.group.service.GroupApi

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.family.api.model.FamilyDeviceModel
import com.galrenex.business.group.ui.GroupCreateActivity
import com.galrenex.business.group.ui.GroupEditListActivity
import com.galrenex.business.group.ui.GroupShareActivity
import com.galrenex.sdk.group.bean.QuecGroupCreateDeviceBean
import com.galrenex.sdk.group.bean.QuecGroupDeviceBean
import com.galrenex.sdk.group.bean.QuecGroupDeviceCheckBean

import java.util.ArrayList

import groupapi.GroupNavigator

class GroupNavigatorImpl : GroupNavigator {
    override fun init(context: Context) {

    }

    override fun openGroupCreate(
        context: Context,
        device: List<QuecGroupDeviceBean>,
        groupProductKey: String?,
        groupDeviceKey: String?
    ) {
        val bundle = Bundle()
        // The list is copied into a java.util.ArrayList because putSerializable needs a
        // Serializable value, and the declared List type does not promise one.
        bundle.putSerializable("device", ArrayList(device))
        bundle.putInt("editType", 1)
        // Absent keys are left out rather than stored as null, so the receiving screen reads null
        // from getString for a missing key.
        if (groupDeviceKey != null) {
            bundle.putString("groupDeviceKey", groupDeviceKey)
        }
        if (groupProductKey != null) {
            bundle.putString("groupProductKey", groupProductKey)
        }
        val intent = Intent(context, GroupCreateActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    override fun openGroupEditor(
        context: Context,
        device: List<QuecGroupDeviceCheckBean>,
        groupProductKey: String?,
        groupDeviceKey: String?
    ) {
        // The create screen is chosen only when there are at least two devices and every check
        // code is 200. For example, codes 200, 200 and 500 give false, and so does a single device
        // with 200. The size check also routes an empty list to the edit list, because all() alone
        // would return true for an empty list.
        val shouldNavigateNewList =
            device.size >= 2 && device.all { it.code == 200 }

        val bundle = Bundle()
        bundle.putSerializable("device", ArrayList(device))
        bundle.putInt("editType", 1)
        if (groupDeviceKey != null) {
            bundle.putString("groupDeviceKey", groupDeviceKey)
        }
        if (groupProductKey != null) {
            bundle.putString("groupProductKey", groupProductKey)
        }

        val intent = Intent(
            context,
            if (shouldNavigateNewList) GroupCreateActivity::class.java
            else GroupEditListActivity::class.java
        )
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    override fun openDeviceGroupSettings(context: Context, device: String) {
        // isEditList is passed as false, so a device with a non-zero groupDeviceDeviceNum opens
        // the create screen with editType 2.
        openDeviceDetail(context, device, false)
    }

    override fun openDeviceDetail(context: Context, device: String, isEditList: Boolean) {
        // If the JSON does not parse, the method returns without navigating and gives no signal,
        // unlike createGroupFromDevice, which reports the failure.
        val model = GsonUtils.instance
            .fromJson2(device, FamilyDeviceModel::class.java) ?: return
        val bundle = Bundle()
        // The raw JSON string is forwarded, not the parsed model.
        bundle.putString("device", device)
        val intent: Intent
        // The branches are checked in order, so a non-empty shareCode wins even when the group
        // count is non-zero; the share screen gets no editType.
        if (!model.shareCode.isNullOrEmpty()) {
            intent = Intent(context, GroupShareActivity::class.java)
        } else if (model.groupDeviceDeviceNum != 0 && !isEditList) {
            bundle.putInt("editType", 2)
            intent = Intent(context, GroupCreateActivity::class.java)
        } else {
            // This branch is reached when the device count is 0 or the caller is in the edit list,
            // and it passes gdid so the list can identify the group.
            bundle.putInt("editType", 3)
            bundle.putString("gdid", model.gdid)
            intent = Intent(context, GroupEditListActivity::class.java)
        }
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    override fun createGroupFromDevice(context: Context, device: String, callback: StatusCallback) {
        val model = GsonUtils.instance.fromJson2(device, FamilyDeviceModel::class.java)
        if (model == null) {
            // -1 marks a local parse failure, as distinct from the server codes passed on below.
            callback.onFailure(-1, "JSON parse exception")
            return
        }

        val createDeviceBean = QuecGroupCreateDeviceBean().apply {
            deviceKey = model.deviceKey
            productKey = model.productKey
        }

        // The lambda runs when the request completes. It uses the caller's context, so navigation
        // happens only after the server answers.
        GroupApi.createGroupDevices(model.fid, listOf(createDeviceBean)) {
            if (it.isSuccess) {
                callback.onSuccess()
                val devices = it.data
                if (devices != null) {
                    // mapNotNull drops any device for which transform returns null, so the editor
                    // may receive fewer devices than the server returned.
                    val checkDevices = devices.mapNotNull { dev ->
                        QuecGroupDeviceCheckBean.transform(dev)
                    }
                    // openGroupEditor then applies its own rule: fewer than two devices, or any
                    // code other than 200, lands on the edit list. Null data sends an empty list,
                    // which always goes there.
                    openGroupEditor(context, checkDevices, model.productKey, model.deviceKey)
                } else openGroupEditor(context, ArrayList(), model.productKey, model.deviceKey)
            } else {
                // The server's code and message are passed through unchanged, and no screen is
                // opened.
                callback.onFailure(it.code, it.msg)
            }
        }
    }
}
