// Stand-in for the PayPal web payments SDK (not served by any registry): called members only; checkout is not available, so every payment ends unpaid.
package com.paypal.android.corepayments

enum class Environment { LIVE, SANDBOX }

class CoreConfig(val clientId: String, val environment: Environment = Environment.SANDBOX)

open class PayPalSDKError(val code: Int, val errorDescription: String) : Exception(errorDescription)
