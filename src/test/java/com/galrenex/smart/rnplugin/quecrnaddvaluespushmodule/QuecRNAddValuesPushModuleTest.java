/*
 * Calls the value-added push module the way JS does. Each call gets the promise of a Reply, and
 * that Reply's value is read before the next call, so every add or link is answered before it is
 * read back. One test adds an e-mail receiver and finds it in the e-mail list. The other takes the
 * rule the cloud lists for a bound SMS device and links that rule's action id to the device, then
 * reads the link back. It then adds an SMS receiver, deletes it by type and number, and finds the
 * SMS list empty.
 */
package com.galrenex.smart.rnplugin.quecrnaddvaluespushmodule;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import app.solsara.PanelHost;
import cloud.CloudStub;
import cloud.PayApi;

import org.junit.Test;

/** The value-added push module: a receiver JS adds for e-mail pushes is in the list it reads back; the alerts of a
 * device picked for SMS are kept for it; a deleted SMS receiver leaves the list. */
public class QuecRNAddValuesPushModuleTest extends PanelHost {

    @Test
    public void anAddedReceiverIsListed() throws Exception {
        QuecRNAddValuesPushModule push = module(QuecRNAddValuesPushModule.class);
        Reply added = new Reply();
        // The receiver is added under the EMAIL type, and only that type's list is read back.
        push.addPushReceiver("EMAIL", "ann@example.org", "Ann", "", "", added.promise);
        added.value();

        Reply list = new Reply();
        push.getPushReceiverList("EMAIL", list.promise);
        ReadableArray receivers = ((ReadableMap) list.value()).getArray("data");
        assertEquals(1, receivers.size());
        assertEquals("ann@example.org", receivers.getMap(0).getString("receiver"));
    }

    @Test
    public void alertsPickedForSmsAreKeptAndADeletedReceiverLeaves() throws Exception {
        QuecRNAddValuesPushModule push = module(QuecRNAddValuesPushModule.class);
        // The rule sits under product pSms1, and the device row ties pSms1 and this user's key to
        // the user. The rule query below names that same pair.
        cloud.area(PayApi.class).addRule("pSms1", "a1", "Smoke");
        cloud.table("devices").add(CloudStub.row("uid", user.uid, "productKey", "pSms1", "deviceKey", "dk" + user.uid));
        Reply rules = new Reply();
        push.getProductRuleList(JavaOnlyMap.of("devices", JavaOnlyArray.of(JavaOnlyMap.of("productKey", "pSms1", "deviceKey", "dk" + user.uid))), rules.promise);
        // The rule is taken from the first device's rule list, so its actionId is the one the
        // cloud gave it, a1.
        ReadableMap rule = ((ReadableMap) rules.value()).getArray("data").getMap(0).getArray("rules").getMap(0);
        assertEquals("Smoke", rule.getString("title"));
        Reply picked = new Reply();
        // The action id is read from the listed rule, not typed in, so the relation holds whatever
        // id the cloud returned.
        push.addUserRuleRelation("SMS", "pSms1", "dk" + user.uid, JavaOnlyArray.of(rule.getString("actionId")), picked.promise);
        picked.value();
        Reply relations = new Reply();
        // This query names the device by pk and dk, not by productKey and deviceKey as the rule
        // query does.
        push.getUserRuleRelation(JavaOnlyMap.of("type", "SMS", "deviceList", JavaOnlyArray.of(JavaOnlyMap.of("pk", "pSms1", "dk", "dk" + user.uid))), relations.promise);
        assertEquals("a1", ((ReadableMap) relations.value()).getArray("data").getMap(0).getArray("actionIdList").getString(0));

        Reply added = new Reply();
        push.addPushReceiver("SMS", "5550100", "Bo", "123456", "+1", added.promise);
        added.value();
        Reply deleted = new Reply();
        // The delete names the receiver by type and number alone. The list is then read for the
        // same SMS type.
        push.deletePushReceiver("SMS", "5550100", deleted.promise);
        deleted.value();
        Reply list = new Reply();
        push.getPushReceiverList("SMS", list.promise);
        assertEquals(0, ((ReadableMap) list.value()).getArray("data").size());
    }
}
