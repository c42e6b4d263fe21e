package otaconfirm

import androidx.fragment.app.FragmentActivity
import com.galrenex.business.ota.upgrade.R
import dialog.ConfirmDialog

/**
 * Asks the user before a firmware upgrade that goes over Bluetooth (the phone must stay near the device until it
 * ends); the answer goes to the callback.
 */
object UpgradeConfirmHelper {
    fun interface ConfirmCallback {
        fun onResult(confirmed: Boolean)
    }

    fun showConfirm(activity: FragmentActivity, callback: ConfirmCallback) {
        val dialog = ConfirmDialog(activity)
        dialog.setTitle(activity.getString(R.string.quec_ota_warning))
        dialog.setMessage(activity.getString(R.string.quec_ble_ota_start_toast))
        dialog.setNegativeButton(activity.getString(com.galrenex.basic.ui.R.string.quec_cancel)) {
            dialog.dismiss()
            callback.onResult(false)
        }
        dialog.setPositiveButton(activity.getString(R.string.quec_ota_begin_update)) {
            dialog.dismiss()
            callback.onResult(true)
        }
        dialog.show()
    }
}
