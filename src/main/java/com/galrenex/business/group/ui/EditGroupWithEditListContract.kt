/*
 * Activity result contract that opens GroupEditListActivity in edit type 2, passing the group bean
 * itself under the device key, with a null bean put as it is, and hands back the raw result code.
 */
package com.galrenex.business.group.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.galrenex.sdk.group.bean.QuecGroupBean

class EditGroupWithEditListContract : ActivityResultContract<QuecGroupBean?, Int>() {

    override fun createIntent(context: Context, input: QuecGroupBean?): Intent {
        val bundle = Bundle()
        bundle.putSerializable("device", input)
        val intent = Intent(context, GroupEditListActivity::class.java)
        bundle.putInt("editType", 2)
        intent.putExtras(bundle)
        return intent
    }

    /**
     * No extras are read, so callers decide from the code alone.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }

}
