/*
 * Forwards each message to Logger2 under the fixed tag "QuecBleManager".
 */
package com.galrenex.app.blesdk.v2.impl

import logger.Logger2

fun log(message: String) {
    writeLog(message)
}

private fun writeLog(info: String) {
    Logger2.log("QuecBleManager", info)
}
