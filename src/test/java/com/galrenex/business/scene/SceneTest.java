/*
 * Tests the intelligence page: listing, running, editing, testing and deleting scenes, its log,
 * and how the editor handles action values. Static helpers here are shared with SceneCreateTest:
 * signIn puts a new account's tokens and uid straight into storage, openIntelligence adds the
 * routed fragment to a bare host activity, list waits until a RecyclerView holds an exact row
 * count, and tap sleeps past the app's click throttle before clicking. Scenes are made through the
 * app's scene API rather than the UI, then opened from the page. Results are checked through the
 * scene commands the cloud stub records and through the simulated TTLV device.
 */
package com.galrenex.business.scene;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import static com.galrenex.business.device.list.DeviceManageTest.shown;
import com.galrenex.business.scene.ui.CreateSceneActivity;
import com.galrenex.business.scene.ui.SceneLogActivity;
import com.galrenex.ioe.AppWithCloud;
import com.galrenex.sdk.scene.bean.QuecMetaDataModel;
import com.galrenex.sdk.scene.bean.QuecSceneActionModel;
import com.galrenex.sdk.scene.bean.QuecSceneInfoModel;
import com.galrenex.sdk.scene.bean.QuecSceneModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import KeyValueStore.PreferenceHelper;
import ServiceRegistry.TokenManager;
import session.UserSession;
import app.route.RouteManager;
import cloud.CloudStub;
import cloud.DeviceApi;
import cloud.DeviceBroker;
import cloud.SceneApi;
import com.google.gson.JsonParser;
import iotdevice.TtlvDevice;

/** The intelligence page (main tab 2): the scene list, running a scene, and the scene log. */
public class SceneTest extends AppWithCloud {

    @SuppressWarnings("unchecked")
    public static CloudStub.Account signIn() {
        // The account takes the user domain the session is configured with.
        CloudStub.Account account = cloud.newAccount(UserSession.getInstance().getUserDomain());
        // Raw map cast; each token entry holds a token string and an expirationTime.
        Map<String, Map<String, Object>> tokens = (Map) cloud.issueTokens(account);
        // Arguments in order: access token, refresh token, then their two expiry times.
        TokenManager.INSTANCE.saveToken((String) tokens.get("accessToken").get("token"),
                (String) tokens.get("refreshToken").get("token"), (Long) tokens.get("accessToken").get("expirationTime"),
                (Long) tokens.get("refreshToken").get("expirationTime"));
        // The uid is stored as a string in the default preferences.
        PreferenceHelper.getDefault().putString("uid", String.valueOf(account.uid));
        return account;
    }

    /** The intelligence page as main tab 2 asks for it. */
    public static Fragment openIntelligence(AppCompatActivity host) {
        Fragment page = RouteManager.getInstance().createFragment(host, "QUEC_SCENEINTELLIGENCE_FRAGMENT", new Bundle());
        // commitNow makes the fragment's view exist by the time the method returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    public static RecyclerView list(Activity activity, int id, int rows) throws InterruptedException {
        // The adapter's count and the laid-out children must both equal rows, so callers can use
        // getChildAt on the result; a missing list keeps the wait going.
        await(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows;
        });
        return activity.findViewById(id);
    }

    /** A tap, after the 800 ms within which the app's ClickListener drops a second click. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(800);
        view.performClick();
    }

    /** lamp1, a device the account sees; its product pk1 has a switch, data point 1. */
    public static void lamp(CloudStub.Account account) {
        // lamp1 is tied to the account by a raw devices row, not through DeviceApi.bind.
        cloud.table("devices").add(CloudStub.row("uid", account.uid, "productKey", "pk1", "deviceKey", "lamp1"));
        cloud.table("products").add(CloudStub.row("productKey", "pk1", "properties",
                JsonParser.parseString("[{\"id\":1,\"code\":\"switch\",\"name\":\"Switch\",\"dataType\":\"BOOL\"}]")));
    }

    /** A scene that switches on lamp1 (a device the account sees), made through the app's scene API. */
    public static void createScene(CloudStub.Account account, String name) throws InterruptedException {
        // lamp adds both rows before the scene names pk1 and lamp1.
        lamp(account);
        createScene(name, "pk1", "lamp1");
    }

    /** A scene that switches on that device. */
    static void createScene(String name, String productKey, String deviceKey) throws InterruptedException {
        // The scene's one action sets switch to true.
        QuecSceneActionModel on = new QuecSceneActionModel();
        on.setCode("switch");
        on.setName("Switch");
        on.setDataType("BOOL");
        // Set as a Boolean here; the command the stub records carries it as the string true.
        on.setValue(true);
        QuecMetaDataModel lamp = new QuecMetaDataModel();
        lamp.setProductKey(productKey);
        lamp.setDeviceKey(deviceKey);
        lamp.setDeviceName("Lamp");
        lamp.setActionList(Collections.singletonList(on));
        QuecSceneInfoModel info = new QuecSceneInfoModel();
        info.setName(name);
        info.setMetaDataList(Collections.singletonList(lamp));
        QuecSceneModel evening = new QuecSceneModel();
        evening.setSceneInfo(info);
        AtomicBoolean created = new AtomicBoolean();
        // The callback sets created only on success, so a failed creation leaves the wait pending.
        scene.api.SceneApi.INSTANCE.createScene(evening, result -> created.set(result.isSuccess()));
        await(created::get);
    }

    @Test
    public void aListedSceneRunsOnItsDeviceAndIsLogged() throws Exception {
        CloudStub.Account account = signIn();
        createScene(account, "Evening");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment page = openIntelligence(host);
        RecyclerView scenes = list(host, R.id.swipeRecyclerView, 1);
        // The simulated lamp; its count of received frames is read before the run.
        TtlvDevice lamp = DeviceBroker.device("pk1", "lamp1");
        int frames = lamp.received.size();
        List<Map<String, Object>> commands = cloud.area(SceneApi.class).commands;
        // Commands recorded before the tap are skipped by index.
        int sent = commands.size();
        tap(scenes.getChildAt(0).findViewById(R.id.cardView));
        await(() -> commands.size() > sent);
        // The first new command carries the device, the switch code, the value as a string, and ok
        // set to true.
        assertEquals(CloudStub.row("productKey", "pk1", "deviceKey", "lamp1", "code", "switch", "value", "true", "ok", true),
                commands.get(sent));
        // the lamp took the write: its switch is on
        assertEquals(frames + 1, lamp.received.size());
        // Data point 1 is the switch that lamp() declared.
        assertEquals(Boolean.TRUE, TtlvDevice.value(lamp.dataPoints.get(1)));

        tap(page.requireView().findViewById(R.id.ivLog));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SceneLogActivity.class.getName(), next.getComponent().getClassName());
        SceneLogActivity logs = Robolectric.buildActivity(SceneLogActivity.class, next).setup().get();
        list(logs, R.id.swipeRecyclerView, 2); // the day and the run
    }

    @Test
    public void aSceneOpenedFromTheListIsTestedOnItsDeviceAndDeleted() throws Exception {
        CloudStub.Account account = signIn();
        createScene(account, "Night");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        openIntelligence(host);
        tap(list(host, R.id.swipeRecyclerView, 1).getChildAt(0).findViewById(R.id.ivEdit));
        CreateSceneActivity edit = Robolectric.buildActivity(CreateSceneActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        // The scene id that the edit button passed, compared later with the delete request.
        String sceneId = edit.getIntent().getStringExtra("id");
        TextView name = edit.findViewById(R.id.tvSetName);
        // The name appears only after the scene has loaded.
        await(() -> "Night".contentEquals(name.getText()));

        int sent = cloud.area(SceneApi.class).commands.size();
        // The test button is clicked directly, without tap's sleep.
        edit.findViewById(R.id.tvTest).performClick();
        await(() -> cloud.area(SceneApi.class).commands.size() == sent + 1);
        assertEquals("lamp1", cloud.area(SceneApi.class).commands.get(sent).get("deviceKey"));

        tap(edit.findViewById(R.id.tv_delete));
        // Confirms the delete dialog.
        dialogView(com.galrenex.ioe.R.id.quec_core_dialog_right).performClick();
        await(edit::isFinishing);
        // param reads the sceneId parameter of the latest /sceneDelete request.
        assertEquals(sceneId, cloud.last("/sceneDelete").param("sceneId"));
        await(() -> host.findViewById(R.id.layoutNoData).getVisibility() == View.VISIBLE); // the list reloads empty
    }

    @Test
    public void aValuePickedForAnActionAndThenCancelledLeavesTheSceneAsItWas() throws Exception {
        CloudStub.Account account = signIn();
        // pk5's switch has On and Off specs, which give two value rows.
        cloud.area(DeviceApi.class).bind(account, "pk5", "porch1", "Porch");
        cloud.table("products").add(CloudStub.row("productKey", "pk5", "properties", JsonParser.parseString(
                "[{\"id\":1,\"code\":\"switch\",\"name\":\"Switch\",\"dataType\":\"BOOL\",\"subType\":\"RW\","
                        + "\"specs\":[{\"dataType\":\"BOOL\",\"value\":\"true\",\"name\":\"On\"},"
                        + "{\"dataType\":\"BOOL\",\"value\":\"false\",\"name\":\"Off\"}]}]")));
        createScene("Porch", "pk5", "porch1");
        CreateSceneActivity edit = editScene();
        pickTheAction(edit);
        RecyclerView values = (RecyclerView) shown(R.id.recycler);
        await(() -> values.getChildCount() == 2);
        tap(values.getChildAt(1)); // Off
        tap(shown(R.id.tvSubmit));
        tap(shown(R.id.tv_cancel)); // the device's actions are left unconfirmed

        // Testing the scene sends its stored action; a value of true shows that the cancelled Off
        // was not kept.
        int sent = cloud.area(SceneApi.class).commands.size();
        edit.findViewById(R.id.tvTest).performClick();
        await(() -> cloud.area(SceneApi.class).commands.size() == sent + 1);
        assertEquals("true", cloud.area(SceneApi.class).commands.get(sent).get("value"));
    }

    @Test
    public void anArrayElementLeftAtAMinusSignIsSavedEmpty() throws Exception {
        // Size 2 and min -10 give two INT elements ranging from -10 to 10.
        RecyclerView actions = pickAnArrayAction("pk6", "hall1", "Hall", 2, -10);
        RecyclerView elements = (RecyclerView) shown(R.id.recycler);
        // Both element rows must be laid out before typing into them.
        await(() -> elements.getChildCount() == 2);
        ((EditText) elements.getChildAt(0).findViewById(R.id.editContent)).setText("-");
        ((EditText) elements.getChildAt(1).findViewById(R.id.editContent)).setText("3");
        tap(shown(R.id.tvSubmit));
        // The lone minus sign comes back as null, next to 3.
        await(() -> "null,3".contentEquals(((TextView) actions.getChildAt(0).findViewById(R.id.tvContent)).getText()));
    }

    @Test
    public void anArrayElementScrolledOffKeepsWhatWasTypedInIt() throws Exception {
        // Twenty elements from 0 to 10; scrolling to the last one takes the first row's view away.
        RecyclerView actions = pickAnArrayAction("pk7", "stair1", "Stair", 20, 0);
        RecyclerView elements = (RecyclerView) shown(R.id.recycler);
        await(() -> elements.getChildCount() > 0);
        ((EditText) elements.getChildAt(0).findViewById(R.id.editContent)).setText("7");
        elements.scrollToPosition(19); // down to the last element, past the first
        // Position 0 no longer has a view holder, so its typed 7 has to survive in the adapter's
        // data.
        await(() -> elements.findViewHolderForAdapterPosition(19) != null && elements.findViewHolderForAdapterPosition(0) == null);
        ((EditText) elements.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.editContent)).setText("9");
        tap(shown(R.id.tvSubmit));
        // Untouched elements show as null; the first and last keep 7 and 9.
        await(() -> "7,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,9"
                .contentEquals(((TextView) actions.getChildAt(0).findViewById(R.id.tvContent)).getText()));
    }

    /** Signs in with a device whose one action is an array of INT elements (size, min to 10), makes a scene on it
     * and picks that action in the scene's editor; gives the editor's list of actions. */
    private static RecyclerView pickAnArrayAction(String productKey, String deviceKey, String name, int size, int min) throws Exception {
        CloudStub.Account account = signIn();
        cloud.area(DeviceApi.class).bind(account, productKey, deviceKey, name);
        // An ARRAY property with id 2, whose INT element specs take size and min from the
        // arguments, with max 10 and step 1.
        cloud.table("products").add(CloudStub.row("productKey", productKey, "properties", JsonParser.parseString(
                "[{\"id\":2,\"code\":\"levels\",\"name\":\"Levels\",\"dataType\":\"ARRAY\",\"subType\":\"RW\","
                        + "\"specs\":{\"dataType\":\"INT\",\"size\":\"" + size + "\",\"numberSpecs\":{\"min\":\"" + min
                        + "\",\"max\":\"10\",\"step\":\"1\"}}}]")));
        createScene(name, productKey, deviceKey);
        return pickTheAction(editScene());
    }

    /** The editor of the account's one scene, opened from the Intelligence tab's edit button. */
    private static CreateSceneActivity editScene() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        openIntelligence(host);
        // The edit button of the one listed scene starts the editor.
        tap(list(host, R.id.swipeRecyclerView, 1).getChildAt(0).findViewById(R.id.ivEdit));
        return Robolectric.buildActivity(CreateSceneActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Opens the editor's first device's actions and taps its one action; gives the list of actions. */
    private static RecyclerView pickTheAction(CreateSceneActivity edit) throws Exception {
        // The editor lists one device row; the first child of its swipe content opens the actions.
        View row = list(edit, R.id.swipeRecyclerView, 1).getChildAt(0);
        tap(((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_content)).getChildAt(0)); // its actions
        RecyclerView actions = (RecyclerView) shown(R.id.recyclerView);
        // The device offers exactly one action.
        await(() -> actions.getChildCount() == 1);
        tap(actions.getChildAt(0).findViewById(R.id.llAction));
        return actions;
    }
}
