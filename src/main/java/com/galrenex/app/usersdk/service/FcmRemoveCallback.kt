/*
 * Logs the result string or the error of an FCM token removal request at debug level, and does
 * nothing else.
 */
package com.galrenex.app.usersdk.service

import app.family.callback2.ResponseCallback
import logger.Logger2

class FcmRemoveCallback : ResponseCallback {
    override fun onSuccess(result: String) {
        Logger2.d("QuecUserService", "remove fcm ret: $result")
    }

    override fun onError(e: Throwable) {
        Logger2.d("QuecUserService", "remove fcm ret: $e")
    }
}
