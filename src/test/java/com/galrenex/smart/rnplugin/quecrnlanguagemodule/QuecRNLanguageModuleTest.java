package com.galrenex.smart.rnplugin.quecrnlanguagemodule;

import com.facebook.react.bridge.ReadableMap;
import com.galrenex.business.panel.utils.QuecPanelManager;

import app.solsara.PanelHost;
import cloud.PanelApi;

import org.junit.Test;

/** The language module: once the panel of a product is loaded, the constants JS reads hold that panel's translations. */
public class QuecRNLanguageModuleTest extends PanelHost {

    @Test
    public void theConstantsHoldTheLoadedPanelsTranslations() throws Exception {
        String pk = "pk-lang" + user.uid;
        cloud.area(PanelApi.class).publish(pk, cloud.baseUrl() + "/files/lang.zip", "0");
        cloud.area(PanelApi.class).translate(pk, "{\"power\":\"Power switch\"}");
        QuecRNLanguageModule language = module(QuecRNLanguageModule.class);
        QuecPanelManager.INSTANCE.loadRemoteDevicePanel(pk, result -> { });
        // the panel's translations come after the panel itself, in place of the panel loaded before
        await(() -> language.getConstants().get("languageContent") instanceof ReadableMap content
                && content.hasKey("power") && "Power switch".equals(content.getString("power")));
    }
}
