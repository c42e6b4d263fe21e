/*
 * Holds the process-wide environment type read by payment requests.
 */
package com.galrenex.sdk.add.values.push

object PushEnvironment {

    /**
     * 环境类型，默认为 pro
     */
    var envType: String = "pro"

}
