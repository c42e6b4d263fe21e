/*
 * Holds one mutable, process-wide environment type, defaulting to "pro".
 */
package com.galrenex.sdk.payment

object PaymentEnvironment {
    var envType: String = "pro"
}
