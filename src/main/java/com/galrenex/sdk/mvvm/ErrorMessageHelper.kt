/*
 * Turns an error code and message into the text shown to the user, and can show it as a short
 * toast. showErrorToast goes through getErrorMessage, which goes through mapErrorMessage; a null
 * or empty message and the listed connection failures become the app's default error string.
 */
package com.galrenex.sdk.mvvm

import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.utils.ToastUtils2

class ErrorMessageHelper {
    companion object {
        fun showErrorToast(code: Int, msg: String?) {
            val errorMessage = getErrorMessage(code, msg)
            ToastUtils2.showShort(errorMessage)
        }

        fun getErrorMessage(code: Int, msg: String?): String {
            // A blank but non-empty message such as " " is not caught here; it reaches
            // mapErrorMessage and is shown as is.
            return if (msg.isNullOrEmpty()) {
                QuecBaseApp.getInstance().resources.getString(R.string.quec_error_code_default)
            } else {
                mapErrorMessage(code, msg!!)
            }
        }

        // Connection failures are replaced by the generic error text
        fun mapErrorMessage(code: Int, msg: String): String {
            // Matches are substrings anywhere in the text and are tried in order, e.g. "java:
            // Failed to connect to host" yields the default string.
            return when {
                msg.contains("No address") -> QuecBaseApp.getInstance().resources.getString(R.string.quec_error_code_default)
                msg.contains("Failed to connect to") -> QuecBaseApp.getInstance().resources.getString(R.string.quec_error_code_default)
                else -> msg
            }
        }
    }
}
