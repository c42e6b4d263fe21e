/*
 * Drives the device panel against the cloud stub inherited from AppWithCloud. Each test signs in
 * and seeds the stub with published bundles, translations, bound devices, upgrade plans or pushes.
 * It then calls the panel manager, the device list or the subscriber, and waits until the stub has
 * recorded the expected request or the screen reaches the expected state. The stub keeps requests
 * from earlier tests, so checks pick calls by product key, panel id or a fresh id instead of
 * counting all of them. Panels are opened from the intent the device list starts, and each panel
 * must be added to QuecBaseApp's activity list before it is set up.
 */
package com.galrenex.business.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.device.panel.R;
import com.galrenex.business.panel.ui.QuecRNActivity;
import com.galrenex.business.panel.bean.DevicePanelModel;
import com.galrenex.business.panel.utils.QuecPanelManager;
import com.galrenex.ioe.AppWithCloud;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import ServiceRegistry.TokenManager;
import session.UserSession;
import cloud.CloudStub;
import cloud.DeviceApi;
import cloud.OtaApi;
import cloud.PanelApi;
import panel.DevicePanelSubscriber;
import session.DeviceSession;

import com.galrenex.app.websocket.websocket.SocketEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import razerdp.basepopup.BasePopupWindow;

import org.junit.Test;

/** Device panel: the bundle published for the device's product (or group) is what the panel gets to load, a pending
 * firmware upgrade shows its prompt, and the device the panel shows gets its reports over the device WebSocket once the
 * main screen subscribes it (on resume). */
public class DevicePanelTest extends AppWithCloud {

    /**
     * Creates an account in the stub under the session's user domain, has the stub issue tokens
     * for it and stores them in TokenManager, so later requests go out as that user. The account
     * is returned for tests that bind devices to it.
     */
    @SuppressWarnings("unchecked")
    private static CloudStub.Account signIn() {
        CloudStub.Account account = cloud.newAccount(UserSession.getInstance().getUserDomain());
        // The raw cast is why the warning is suppressed. The result is read as token kind
        // ("accessToken", "refreshToken") mapped to the fields "token" and "expirationTime", and a
        // missing key would throw a NullPointerException below.
        Map<String, Map<String, Object>> tokens = (Map) cloud.issueTokens(account);
        TokenManager.INSTANCE.saveToken((String) tokens.get("accessToken").get("token"),
                (String) tokens.get("refreshToken").get("token"), (Long) tokens.get("accessToken").get("expirationTime"),
                (Long) tokens.get("refreshToken").get("expirationTime"));
        return account;
    }

    /**
     * Starts a remote load and blocks until the first result arrives; compareAndSet(null, ...)
     * keeps that first result even if the manager calls back again, so a later report cannot
     * replace it.
     */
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
        // Two bundles are published for the same product; the assertions expect the later one's
        // url and hash, with UI version 2, and nothing of the ".old" one.
        cloud.area(PanelApi.class).publish("pk-lamp", url + ".old", "0");
        cloud.area(PanelApi.class).publish("pk-lamp", url, "9f86d081");

        QuecResult<DevicePanelModel> result = load("pk-lamp");
        // The result's message is passed as the failure text, so a failed load shows why.
        assertTrue(result.getMsg(), result.isSuccess());
        DevicePanelModel.ResultVersionInfoBean version = result.getData().getResultVersionInfo();
        assertEquals(url, version.getUrl());
        assertEquals("2", version.getUiver());
        assertEquals("9f86d081", version.getFilehash());
    }

    @Test
    public void productWithoutPanelFails() throws Exception {
        signIn();
        // The product has no published panel, and load only returns once a result arrives, so this
        // also requires the failure to be reported rather than dropped.
        assertFalse(load("pk-none").isSuccess());
    }

    @Test
    public void aProductPanelWithoutTranslationsIsReportedOnceAsLoaded() throws Exception {
        signIn();
        cloud.area(PanelApi.class).publish("pk-plain", System.getProperty("cloud.baseUrl") + "/files/plain.zip", "0");
        // The callback may run off the test thread while size() is read, hence a concurrent list.
        List<QuecResult<DevicePanelModel>> results = new CopyOnWriteArrayList<>();
        QuecPanelManager.INSTANCE.loadRemoteDevicePanel("pk-plain", results::add);
        // the panel comes, then its translations are asked for: there are none
        await(() -> cloud.last("product-panel") != null && "pk-plain".equals(cloud.last("product-panel").params.get("pk")));
        // Waiting for pending calls and then 300 ms more gives a duplicate second report time to
        // arrive before the count is checked.
        awaitCalls();
        Thread.sleep(300);
        assertEquals(1, results.size());
        assertTrue(results.get(0).isSuccess());
    }

    @Test
    public void openingADeviceFromTheListStartsItsPanelWhichAsksTheCloudForThatProductsBundle() throws Exception {
        signIn();
        cloud.area(PanelApi.class).publish("p12345", System.getProperty("cloud.baseUrl") + "/files/p.zip", "0");
        // A plain Activity hosts the click, so the intent it starts can be read from its shadow
        // instead of being launched.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceModel lamp = GsonUtils.INSTANCE.fromJson2("{\"productKey\":\"p12345\",\"deviceKey\":\"dk7\"}", DeviceModel.class);
        DeviceListManager.getInstance().onDeviceClick(list, lamp);

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(QuecRNActivity.class.getName(), next.getComponent().getClassName());
        // Built but not set up, so the instance can be registered with QuecBaseApp before its
        // lifecycle runs.
        ActivityController<QuecRNActivity> panel = Robolectric.buildActivity(QuecRNActivity.class, next);
        // QuecBaseApp tracks the activities of the first Application only; each test has its own
        QuecBaseApp.getActivityList().add(panel.get());
        panel.setup();
        // the cloud keeps the calls of earlier tests, which may have asked for another product's panel
        await(() -> cloud.last("appQueryProductPanel") != null && "p12345".equals(cloud.last("appQueryProductPanel").params.get("pk")));
        assertEquals("p12345", cloud.last("appQueryProductPanel").params.get("pk"));
    }

    /** Opens the panel of the list's device as the device list does. */
    private static QuecRNActivity open(String deviceJson) throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceListManager.getInstance().onDeviceClick(list, GsonUtils.INSTANCE.fromJson2(deviceJson, DeviceModel.class));
        Intent next = shadowOf(list).getNextStartedActivity();
        ActivityController<QuecRNActivity> panel = Robolectric.buildActivity(QuecRNActivity.class, next);
        QuecBaseApp.getActivityList().add(panel.get());
        // setup() drives the activity through create, start and resume before it is returned.
        return panel.setup().get();
    }

    @Test
    public void openingAGroupLoadsTheGroupsPanelAndItsTranslations() throws Exception {
        signIn();
        // A fresh group id keeps the bundle path and the i18n panelId distinct from what earlier
        // tests left in the stub.
        String gdid = "g" + cloud.newId();
        cloud.area(PanelApi.class).publish(gdid, System.getProperty("cloud.baseUrl") + "/files/" + gdid + ".zip", "0");
        cloud.area(PanelApi.class).translate(gdid, "{\"power\":\"Power\"}");
        open("{\"gdid\":\"" + gdid + "\"}");
        // the panel's bundle is fetched once the group's panel and translations are in
        await(() -> cloud.last("/files/" + gdid + ".zip") != null);
        // The translation request must name the group as its panelId.
        assertEquals(gdid, cloud.last("getAppPanelI18n").params.get("panelId"));
    }

    @Test
    public void aDeviceWithAnUpgradePlanShowsTheUpgradePromptOnItsPanel() throws Exception {
        CloudStub.Account account = signIn();
        cloud.area(DeviceApi.class).bind(account, "pk-ota", "dk-ota", "Lamp");
        // The plan's last argument is the note the upgrade prompt is expected to show.
        cloud.area(OtaApi.class).addPlan("pk-ota", "dk-ota", 7, "2.0", "fixes");
        cloud.area(PanelApi.class).publish("pk-ota", System.getProperty("cloud.baseUrl") + "/files/ota.zip", "0");
        QuecRNActivity panel = open("{\"productKey\":\"pk-ota\",\"deviceKey\":\"dk-ota\"}");
        // The first fragment of the panel activity owns the upgrade popup, which is read through
        // its "updatePop" field.
        Fragment fragment = panel.getSupportFragmentManager().getFragments().get(0);
        // The field is checked for null before the cast, so waiting can start before the popup
        // exists.
        await(() -> ReflectionHelpers.getField(fragment, "updatePop") != null
                && ((BasePopupWindow) ReflectionHelpers.getField(fragment, "updatePop")).isShowing());
        View prompt = ((BasePopupWindow) ReflectionHelpers.getField(fragment, "updatePop")).getContentView();
        assertEquals("fixes", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * EventBus subscriber that collects every SocketEvent. EventBus delivers on the posting thread
     * by default, so the list is concurrent for the test thread's reads.
     */
    public static class Pushes {
        final List<SocketEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(SocketEvent event) {
            events.add(event);
        }
    }

    @Test
    public void panelDeviceGetsItsReportsOnceTheMainScreenSubscribes() throws Exception {
        CloudStub.Account account = signIn();
        // The stub's device table links dk-7 to the signed-in account, and the session's current
        // device is set to the same keys for the subscriber to use.
        cloud.table("devices").add(CloudStub.row("uid", account.uid, "productKey", "pk-lamp", "deviceKey", "dk-7"));
        DeviceSession.getInstance().setDevice("{\"productKey\":\"pk-lamp\",\"deviceKey\":\"dk-7\"}");
        Pushes pushes = new Pushes();
        // Registered before subscribing, so no push can be missed.
        EventBus.getDefault().register(pushes);

        DevicePanelSubscriber.getInstance().subscribe(RuntimeEnvironment.getApplication());
        // Waits until the stub's socket has received a "subscribe" frame that mentions the device.
        await(() -> cloud.wsReceived().stream().anyMatch(f -> f.get("cmd").getAsString().equals("subscribe")
                && f.toString().contains("dk-7")));
        Thread.sleep(200);
        // The stub pushes an MATTR report with power on for that device.
        cloud.push("pk-lamp", "dk-7", "MATTR", CloudStub.row("power", true));
        await(() -> pushes.events.stream().anyMatch(e -> e.getType().equals("websocketPushEmitter")
                && e.getData().contains("dk-7")));
        // EventBus.getDefault() is process-wide, so the subscriber is removed to keep it from
        // collecting later tests' events.
        EventBus.getDefault().unregister(pushes);
    }
}
