package com.galrenex.smart.rnplugin.quecrnpaymentmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.sdk.pay.ui.QuecMiddleActivity;
import com.galrenex.smart.rnplugin.quecrnaddvaluespushmodule.QuecRNAddValuesPushModule;

import java.util.Map;

import app.solsara.PanelHost;
import cloud.PayApi;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A value-added package bought from a panel as JS does it: the order from the value-added module, PayPal from the
 * payment module. Nobody can pay here, so the pay check reports the order failed. */
public class QuecRNPaymentModuleTest extends PanelHost {

    @Test
    public void anOrderPaidWithPayPalEndsUnpaid() throws Exception {
        System.setProperty("pay.gatewayUrl", cloud.baseUrl());
        PayApi pay = cloud.area(PayApi.class);
        Map<String, Object> sms = pay.addPackage(QuecOemAppConfig.business.getMerchantNo(), "SMS", "100 SMS", 1.5, 100);
        Reply order = new Reply();
        module(QuecRNAddValuesPushModule.class).createBizOrder(((Number) sms.get("packageVersionId")).intValue(), 2, order.promise);
        String orderNo = ((ReadableMap) order.value()).getMap("data").getString("orderNo");

        QuecRNPaymentModule payment = module(QuecRNPaymentModule.class);
        Reply paying = new Reply();
        payment.payWithPaypal(orderNo, "100 SMS", paying.promise);
        paying.value();
        Intent handOff = shadowOf(panel).getNextStartedActivity();
        assertEquals(QuecMiddleActivity.class.getName(), handOff.getComponent().getClassName());
        Robolectric.buildActivity(QuecMiddleActivity.class, handOff).setup();

        Reply checked = new Reply();
        payment.startCheckPayResult(orderNo, 30, checked.promise);
        assertEquals("fail", ((ReadableMap) checked.value()).getMap("data").getMap("info").getString("result"));
        assertEquals("fail", pay.order(orderNo).get("payStatus"));
    }
}
