package com.galrenex.app.usersdk.service

import app.family.callback2.ResponseCallback as Callback
import logger.Logger2

/**
 * Both outcomes are only logged. A failed removal is not retried.
 */
class FcmRemoveCallback : Callback {
    override fun onSuccess(result: String) {
        Logger2.d("QuecUserService", "remove fcm ret: $result")
    }

    override fun onError(e: Throwable) {
        Logger2.d("QuecUserService", "remove fcm ret: $e")
    }
}
