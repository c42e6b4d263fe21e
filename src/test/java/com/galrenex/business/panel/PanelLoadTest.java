package com.galrenex.business.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.panel.bean.DevicePanelModel;
import com.galrenex.business.panel.utils.QuecPanelManager;
import com.galrenex.ioe.AppWithCloud;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import ServiceRegistry.TokenManager;
import Y8BOTX0oNv.UserSession;
import cloud.CloudStub;
import cloud.PanelApi;

import org.junit.Test;

/** Device panel: the bundle published for the device's product is what the panel screen is given to load. */
public class PanelLoadTest extends AppWithCloud {

    @SuppressWarnings("unchecked")
    private static void signIn() {
        CloudStub.Account account = cloud.newAccount(UserSession.getInstance().getUserDomain());
        Map<String, Map<String, Object>> tokens = (Map) cloud.issueTokens(account);
        TokenManager.INSTANCE.saveToken((String) tokens.get("accessToken").get("token"),
                (String) tokens.get("refreshToken").get("token"), (Long) tokens.get("accessToken").get("expirationTime"),
                (Long) tokens.get("refreshToken").get("expirationTime"));
    }

    private static QuecResult<DevicePanelModel> load(String pk) throws InterruptedException {
        AtomicReference<QuecResult<DevicePanelModel>> first = new AtomicReference<>();
        QuecPanelManager.INSTANCE.loadRemoteDevicePanel(pk, result -> first.compareAndSet(null, result));
        await(() -> first.get() != null);
        return first.get();
    }

    @Test
    public void latestPublishedBundleOfTheProductIsLoaded() throws Exception {
        signIn();
        String url = System.getProperty("cloud.baseUrl") + "/files/lamp-panel.zip";
        cloud.area(PanelApi.class).publish("pk-lamp", url + ".old", "0");
        cloud.area(PanelApi.class).publish("pk-lamp", url, "9f86d081");

        QuecResult<DevicePanelModel> result = load("pk-lamp");
        assertTrue(result.getMsg(), result.isSuccess());
        DevicePanelModel.ResultVersionInfoBean version = result.getData().getResultVersionInfo();
        assertEquals(url, version.getUrl());
        assertEquals("2", version.getUiver());
        assertEquals("9f86d081", version.getFilehash());
    }

    @Test
    public void productWithoutPanelFails() throws Exception {
        signIn();
        assertFalse(load("pk-none").isSuccess());
    }
}
