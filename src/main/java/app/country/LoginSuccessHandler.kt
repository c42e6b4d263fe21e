/*
 * Runs the steps after a successful login: it updates privacy agreement state, shows a success
 * toast and stores the logged-in flag. It then either hands a Google Home app-flip result back to
 * the calling activity, or opens the main screen in a fresh task.
 */
package app.country

import android.app.Activity
import android.content.Intent
import app.route.RouteManager
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.business.login.R
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import java.io.Serializable
import KeyValueStore.PreferenceHelper
import privacy.PrivacyManager
import ui.toast.ToastUtils2

object LoginSuccessHandler {
    fun onLoginSuccess(activity: Activity, account: String, alexaUri: String?, googleFlipResult: Serializable?) {
        // Email accounts reset the privacy agreement, while any other account submits the pending
        // status instead.
        if (AccountValidator.isEmail(account)) {
            PrivacyManager.getInstance().resetAgreement()
        } else {
            PrivacyManager.getInstance().submitPendingStatus()
        }
        ToastUtils2.showSuccessRes(R.string.quec_login_success, QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance()))
        PreferenceHelper.getInstance().put("isLogin", true)
        val intent = Intent()
        // The Alexa URI wins when both are non-null, so the flip result is then ignored and normal
        // navigation happens.
        when {
            alexaUri != null -> intent.putExtra("AlexaToAppString", alexaUri)
            googleFlipResult != null -> {
                intent.putExtra("quec_google_home_app_flip_result", googleFlipResult)
                // The app-flip path returns RESULT_OK to the caller and finishes without routing
                // anywhere.
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
                return
            }
        }
        // Clearing the task drops the login screens from the back stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        RouteManager.getInstance().navigateWithIntent(activity, "QUEC_MAIN_MAIN_ACTIVITY", intent)
    }
}
