/*
 * Builds a scene from nothing through the intelligence page's UI and checks what the app sends
 * when saving. A fan with one BOOL switch property, offering On and Off specs, is bound to a
 * freshly signed-in account. The test goes from the page's add menu to the scene editor, picks the
 * fan in the device list, confirms its switch action, names the scene and saves. The device
 * picker's result is handed back to the editor with receiveResult, since the two activities are
 * built separately. The saved sceneCreate request must carry the name, the fan's device key and
 * the value true.
 */
package com.galrenex.business.scene;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.home.page.ui.SceneDeviceListActivity;
import static com.galrenex.business.device.list.DeviceManageTest.shown;
import com.galrenex.business.scene.ui.CreateSceneActivity;
import com.galrenex.ioe.AppWithCloud;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;


import cloud.CloudStub;
import cloud.DeviceApi;

/** A scene made from scratch: the "+" menu of the intelligence page, the device picker, the device's action, a name. */
public class SceneCreateTest extends AppWithCloud {

    @Test
    public void aNewSceneSwitchesTheDevicePickedForIt() throws Exception {
        // SceneTest.signIn stores tokens directly, without going through a login screen.
        CloudStub.Account account = SceneTest.signIn();
        cloud.area(DeviceApi.class).bind(account, "pk3", "fan1", "Fan");
        // Product pk3 has switch id 1, read-write, whose specs are On with value true and Off with
        // value false.
        cloud.table("products").add(CloudStub.row("productKey", "pk3", "properties", JsonParser.parseString(
                "[{\"id\":1,\"code\":\"switch\",\"name\":\"Switch\",\"dataType\":\"BOOL\",\"subType\":\"RW\","
                        + "\"specs\":[{\"dataType\":\"BOOL\",\"value\":\"true\",\"name\":\"On\"},"
                        + "{\"dataType\":\"BOOL\",\"value\":\"false\",\"name\":\"Off\"}]}]")));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment page = SceneTest.openIntelligence(host);
        SceneTest.tap(page.requireView().findViewById(R.id.ivAdd));
        SceneTest.tap(shown(R.id.llCreateScene));
        // The editor is built from the intent the host started after the create-scene menu item.
        CreateSceneActivity create = Robolectric.buildActivity(CreateSceneActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        SceneTest.tap(create.findViewById(R.id.rlAdd));
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(SceneDeviceListActivity.class.getName(), pick.intent.getComponent().getClassName());
        SceneDeviceListActivity picker = Robolectric.buildActivity(SceneDeviceListActivity.class, pick.intent).setup().get();
        // Waits for exactly one row, the fan, in the picker's list.
        RecyclerView devices = SceneTest.list(picker, R.id.swipeRecyclerView, 1);
        SceneTest.tap(devices.getChildAt(0));
        SceneTest.tap(picker.findViewById(com.galrenex.business.home.page.R.id.tv_seleted));
        // Copies the picker's result code and intent into the editor's pending request, as a
        // finished picker would return them.
        shadowOf(create).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The editor now lists the fan as its one device.
        View row = SceneTest.list(create, R.id.swipeRecyclerView, 1).getChildAt(0);
        SceneTest.tap(((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_content)).getChildAt(0)); // its actions
        RecyclerView actions = (RecyclerView) shown(R.id.recyclerView);
        await(() -> actions.getChildCount() == 1);
        SceneTest.tap(actions.getChildAt(0).findViewById(R.id.llAction));
        RecyclerView values = (RecyclerView) shown(R.id.recycler);
        await(() -> values.getAdapter().getItemCount() == 2); // On (picked first), Off
        // Submits the picked value; tv_sure then confirms the device's actions.
        SceneTest.tap(shown(R.id.tvSubmit));
        SceneTest.tap(shown(R.id.tv_sure));

        SceneTest.tap(create.findViewById(R.id.llSceneName));
        ((EditText) shown(com.galrenex.business.family.R.id.edit_content)).setText("Breeze");
        SceneTest.tap(shown(com.galrenex.business.family.R.id.tv_sure));
        SceneTest.tap(create.findViewById(R.id.tvSave));
        await(create::isFinishing);

        // cloud.last gives the latest /sceneCreate request, with its JSON body.
        JsonObject saved = cloud.last("/sceneCreate").json.getAsJsonObject();
        assertEquals("Breeze", saved.getAsJsonObject("sceneInfo").get("name").getAsString());
        JsonObject fan = saved.getAsJsonObject("sceneInfo").getAsJsonArray("metaDataList").get(0).getAsJsonObject();
        assertEquals("fan1", fan.get("deviceKey").getAsString());
        // The value is sent as the string true, the On spec's value.
        assertEquals("true", fan.getAsJsonArray("actionList").get(0).getAsJsonObject().get("value").getAsString());
    }
}


