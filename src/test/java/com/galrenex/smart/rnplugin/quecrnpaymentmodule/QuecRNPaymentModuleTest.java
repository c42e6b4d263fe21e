/*
 * Buys an SMS package through the panel modules against the cloud's pay area and checks that no
 * route leaves the order paid. Each test adds a package with PayApi, turns it into an order with
 * createBizOrder on the value-added module, and reads the order number from the reply. The PayPal
 * test follows the hand-off to QuecMiddleActivity, then expects the pay check to report fail. The
 * WeChat test sets an app id to enable the mini-program route, then runs a 3 s check to its
 * timeout while the order stays init. The Alipay test launches the QR twice, once through each
 * module, then cancels and expects FAIL and a closed order.
 */
package com.galrenex.smart.rnplugin.quecrnpaymentmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.facebook.react.bridge.ReadableMap;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.sdk.pay.ui.QuecMiddleActivity;
import com.galrenex.smart.rnplugin.quecrnaddvaluespushmodule.QuecRNAddValuesPushModule;

import java.time.Duration;
import java.util.Map;

import app.solsara.PanelHost;
import cloud.PayApi;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A value-added package bought from a panel as JS does it: the order from the value-added module, PayPal, WeChat or
 * Alipay from the payment (or value-added) module. Nobody can pay here, so no order ends paid. */
public class QuecRNPaymentModuleTest extends PanelHost {

    @Test
    public void anOrderPaidWithPayPalEndsUnpaid() throws Exception {
        // The pay.gatewayUrl property is pointed at the cloud's base URL and never cleared, so it
        // stays set for later tests in the same JVM.
        System.setProperty("pay.gatewayUrl", cloud.baseUrl());
        PayApi pay = cloud.area(PayApi.class);
        // The returned map holds the packageVersionId, which is read as a Number and then narrowed
        // to int.
        Map<String, Object> sms = pay.addPackage(QuecOemAppConfig.business.getMerchantNo(), "SMS", "100 SMS", 1.5, 100);
        Reply order = new Reply();
        module(QuecRNAddValuesPushModule.class).createBizOrder(((Number) sms.get("packageVersionId")).intValue(), 2, order.promise);
        String orderNo = ((ReadableMap) order.value()).getMap("data").getString("orderNo");

        QuecRNPaymentModule payment = module(QuecRNPaymentModule.class);
        Reply paying = new Reply();
        payment.payWithPaypal(orderNo, "100 SMS", paying.promise);
        // The reply is read before the started activity is taken, so the hand-off is checked only
        // after payWithPaypal has answered.
        paying.value();
        Intent handOff = shadowOf(panel).getNextStartedActivity();
        assertEquals(QuecMiddleActivity.class.getName(), handOff.getComponent().getClassName());
        // setup() takes QuecMiddleActivity through create, start and resume with the hand-off
        // intent, so whatever it does on launch runs here.
        Robolectric.buildActivity(QuecMiddleActivity.class, handOff).setup();

        Reply checked = new Reply();
        payment.startCheckPayResult(orderNo, 30, checked.promise);
        // This result is lower-case fail, while the Alipay test below expects upper-case FAIL
        // after a cancel.
        assertEquals("fail", ((ReadableMap) checked.value()).getMap("data").getMap("info").getString("result"));
        assertEquals("fail", pay.order(orderNo).get("payStatus"));
    }

    /**
     * Shared by the later tests, this helper adds the same SMS package and returns the new order's
     * number.
     */
    private String order(PayApi pay) throws Exception {
        Map<String, Object> sms = pay.addPackage(QuecOemAppConfig.business.getMerchantNo(), "SMS", "100 SMS", 1.5, 100);
        Reply order = new Reply();
        module(QuecRNAddValuesPushModule.class).createBizOrder(((Number) sms.get("packageVersionId")).intValue(), 2, order.promise);
        return ((ReadableMap) order.value()).getMap("data").getString("orderNo");
    }

    @Test
    public void anOrderPaidInTheWeChatMiniProgramStaysUnpaid() throws Exception {
        PayApi pay = cloud.area(PayApi.class);
        String orderNo = order(pay);
        // With an app id set, getSupportInfo is expected to report isSupportWx. The finally block
        // puts back the empty id so that later tests see none.
        QuecOemAppConfig.thirdPlatform.setWxAppId("wx-stand-in");
        try {
            QuecRNPaymentModule payment = module(QuecRNPaymentModule.class);
            Reply support = new Reply();
            payment.getSupportInfo(support.promise);
            assertEquals(true, ((ReadableMap) support.value()).getMap("data").getBoolean("isSupportWx"));
            // WeChat isn't installed: its SDK takes no request, and the launch waits for a reply that never comes
            payment.payWithWxMini(orderNo, "100 SMS", 0, new Reply().promise);
            // The cashType becoming MINI shows that the launch reached the cloud, even though the
            // launch itself never returns.
            await(() -> "MINI".equals(pay.order(orderNo).get("cashType")));
        } finally {
            QuecOemAppConfig.thirdPlatform.setWxAppId("");
        }

        // nothing ever settles the order: once the check polls it, its 3 s timeout ends the check
        Reply checked = new Reply();
        // The 3 s limit keeps the idle below short. The module is fetched anew, after the app id
        // was cleared.
        module(QuecRNPaymentModule.class).startCheckPayResult(orderNo, 3, checked.promise);
        // The clock is advanced only after this first poll is seen. Idling earlier could run out
        // the 3 s before the check had started its timer.
        await(() -> cloud.received().stream().anyMatch(c -> c.path.endsWith("queryBizOrderDetail") && orderNo.equals(c.param("orderNo"))));
        // Advances the main looper's clock by the full 3 s, which runs the delayed timeout at once
        // instead of waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("timeout", ((ReadableMap) checked.value()).getMap("data").getMap("info").getString("message"));
        // The order stays init: the launch changed its cash type but not its pay status.
        assertEquals("init", pay.order(orderNo).get("payStatus"));
    }

    @Test
    public void anOrderPaidWithAlipayIsHandedToAlipayAndEndsUnpaidWhenCancelled() throws Exception {
        System.setProperty("pay.gatewayUrl", cloud.baseUrl());
        PayApi pay = cloud.area(PayApi.class);
        String orderNo = order(pay);
        QuecRNAddValuesPushModule push = module(QuecRNAddValuesPushModule.class);
        // Two rounds run on the same order, the first through the payment module and the second
        // through the value-added module, and each must build the same QR link from the order's
        // tradeNo.
        for (int i = 0; i < 2; i++) {
            Reply paying = new Reply();
            if (i == 0) module(QuecRNPaymentModule.class).payWithAlipayQr(orderNo, "100 SMS", paying.promise);
            else push.payWithAlipayQr(orderNo, "100 SMS", paying.promise);
            paying.value();
            Uri handOff = shadowOf(panel).getNextStartedActivity().getData();
            assertEquals("alipays", handOff.getScheme());
            // tradeNo is read after each launch, so the check still holds if launching sets or
            // changes it.
            assertEquals("https://qr.pay.example/" + pay.order(orderNo).get("tradeNo"), handOff.getQueryParameter("qrcode"));
        }
        // After two launches the order is paying, not paid.
        assertEquals("paying", pay.order(orderNo).get("payStatus"));

        Reply cancel = new Reply();
        push.cancelBizOrder(orderNo, cancel.promise);
        cancel.value();
        Reply checked = new Reply();
        // Here the check runs on the value-added module, with the same 30 s limit as the PayPal
        // test.
        push.startCheckPayResult(orderNo, 30, checked.promise);
        assertEquals("FAIL", ((ReadableMap) checked.value()).getMap("data").getMap("info").getString("result"));
        // close is the status after the cancel, apart from fail and init in the other tests.
        assertEquals("close", pay.order(orderNo).get("payStatus"));
    }
}
