/*
 * Drives a value-added package purchase end to end against the test cloud. A new account's tokens
 * are stored, and a package is added through the pay area. The push SDK then lists that package
 * and turns its version id and a count into an order number. The payment SDK hands that order to a
 * middle activity, and a callback reports the outcome. Each step needs the order number, or the
 * tokens, that an earlier step produced, so the calls must stay in this order.
 */
package com.galrenex.sdk.payment

import ServiceRegistry.TokenManager
import android.app.Activity
import cloud.PayApi
import com.galrenex.ioe.AppWithCloud
import com.galrenex.sdk.add.values.push.QuecAddValuesPushSdk
import com.galrenex.sdk.pay.ui.QuecMiddleActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pay.result.QuecPayResult

/**
 * Buying a value-added package as the RN value-added and payment modules do: the package list, an
 * order, PayPal. Nobody can pay here, so the order ends unpaid.
 */
class ValueAddedOrderTest : AppWithCloud() {

    @Test
    fun aPackageOrderPaidWithPayPalEndsUnpaid() {
        val account = cloud.newAccount("C.DM.1.1")
        @Suppress("UNCHECKED_CAST")
        val tokens = cloud.issueTokens(account)
        val access = tokens["accessToken"] as Map<String, Any>
        val refresh = tokens["refreshToken"] as Map<String, Any>
        // The tokens are stored before any SDK call below, so that those calls run as this
        // account.
        TokenManager.saveToken(access["token"] as String, refresh["token"] as String,
            access["expirationTime"] as Long, refresh["expirationTime"] as Long)
        // The payment gateway is pointed at the test cloud before the payment SDK is first used.
        System.setProperty("pay.gatewayUrl", cloud.baseUrl())
        val payApi = cloud.area(PayApi::class.java)
        // The price is 1.5 per unit. The order below asks for 2 of this package, so the cloud's
        // orderPrice must read 1.5 × 2 = 3.0.
        payApi.addPackage("M1", "SMS", "100 SMS", 1.5, 100)
        val activity = Robolectric.setupActivity(Activity::class.java)

        val packages = runBlocking { QuecAddValuesPushSdk.queryAddValuesPackages("M1", "", "SMS") }
        assertEquals("100 SMS", packages[0].packageName)
        val orderNo = runBlocking { QuecAddValuesPushSdk.queryPackageToken("M1", packages[0].packageVersionId, 2) }
        assertEquals(3.0, payApi.order(orderNo)["orderPrice"])

        runBlocking { QuecPaymentSdk.payByApp(activity, orderNo, "100 SMS") }
        // payByApp starts the middle activity, and that activity is then built from the same
        // intent, so the order it started with reaches it.
        val handOff = shadowOf(activity).nextStartedActivity
        assertEquals(QuecMiddleActivity::class.java.name, handOff.component!!.className)
        Robolectric.buildActivity(QuecMiddleActivity::class.java, handOff).setup()

        var result: QuecPayResult? = null
        // The callback is not run on the test thread, so the result is kept in a variable and
        // await holds the test until the variable is set.
        QuecPaymentSdk.payAsync(orderNo, "M1", 30) { payResult, _ -> result = payResult }
        await { result != null }
        // No payment can be completed here, so the callback gives FAIL and the cloud's own order
        // row shows payStatus fail.
        assertEquals(QuecPayResult.ResultCode.FAIL, result!!.result)
        assertEquals("fail", payApi.order(orderNo)["payStatus"])
    }
}
