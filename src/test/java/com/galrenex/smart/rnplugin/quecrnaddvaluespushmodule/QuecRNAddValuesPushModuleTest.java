package com.galrenex.smart.rnplugin.quecrnaddvaluespushmodule;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import app.solsara.PanelHost;

import org.junit.Test;

/** The value-added push module: a receiver JS adds for e-mail pushes is in the list it reads back. */
public class QuecRNAddValuesPushModuleTest extends PanelHost {

    @Test
    public void anAddedReceiverIsListed() throws Exception {
        QuecRNAddValuesPushModule push = module(QuecRNAddValuesPushModule.class);
        Reply added = new Reply();
        push.addPushReceiver("EMAIL", "ann@example.org", "Ann", "", "", added.promise);
        added.value();

        Reply list = new Reply();
        push.getPushReceiverList("EMAIL", list.promise);
        ReadableArray receivers = ((ReadableMap) list.value()).getArray("data");
        assertEquals(1, receivers.size());
        assertEquals("ann@example.org", receivers.getMap(0).getString("receiver"));
    }
}
