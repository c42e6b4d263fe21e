package permission

import androidx.fragment.app.FragmentActivity
import app.permission2.PermissionManagerProvider

/** Dialog-backed helpers that the pairing entry points call before they touch a device. */
object DialogHelpers {

    object PermissionHelper {
        /**
         * Runs the pairing permission checklist (Bluetooth and location) and reports whether all
         * of it was granted.
         */
        fun requestPermission(activity: FragmentActivity, callback: (Boolean) -> Unit) {
            PermissionManagerProvider.checkConfigPermission(activity, false, null) { granted, _ ->
                callback(granted)
            }
        }
    }
}
