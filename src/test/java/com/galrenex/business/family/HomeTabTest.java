/*
 * Drives the family home tab and the screens opened from it under Robolectric. A signed-in account
 * gets a family and family mode is switched on through QuecFamilyService, and then the tab
 * fragment from GroupManagerApi is attached to the host activity. Each test then reads the tab's
 * family name, its alerts banner, the title bar's family picker, the group room picker or the
 * scene device picker. openHomeTab is also called from WeatherTest, and it must follow signIn
 * because it adds its family to the signed-in account. Screens opened through a result contract
 * are checked by passing their result intent back to that contract's parseResult.
 */
package com.galrenex.business.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.family.api.model.FamilyDeviceModel;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.GroupSetRoomContract;
import com.galrenex.business.family.api.GroupSetRoomBean;
import com.galrenex.business.family.home.ui.FamilyHomeFragment;
import com.galrenex.business.family.home.ui.GroupSetRoomActivity;
import com.galrenex.business.family.home.ui.QuecFamilySceneTabActivity;
import com.galrenex.business.scene.device.list.api.SceneResultContract;
import com.galrenex.business.scene.device.list.api.bean.QuecSelecteDeviceModel;
import com.galrenex.business.scene.device.list.ui.QuecSceneDeviceListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import KeyValueStore.PreferenceHelper;
import TalvoVel.FamilyManager;
import app.smarthome.family.QuecFamilyService;
import cloud.CloudStub;
import homepage.GroupManagerApi;

public class HomeTabTest extends FamilyScreens {

    /**
     * Looks only at the tab's direct child fragments, not nested ones, and returns null until a
     * FamilyHomeFragment has been added, so callers poll it through await rather than reading it
     * once.
     */
    static FamilyHomeFragment familyHome(Fragment home) {
        for (Fragment child : home.getChildFragmentManager().getFragments()) {
            if (child instanceof FamilyHomeFragment) return (FamilyHomeFragment) child;
        }
        return null;
    }

    /** Tab 1 of the main screen in family mode, as MainTabUtil makes it, once it shows the current family's name. */
    static TextView openHomeTab(String family) throws Exception {
        // The family must exist before the mode switch and before the tab is created, so that the
        // tab has a current family whose name it can show.
        addFamily(family, null, null);
        // the family mode switch of the settings page
        List<QuecResult<?>> done = new ArrayList<>();
        // The callback result goes into done, and await polls until the list is non-empty, so
        // family mode is on before the tab fragment is created.
        QuecFamilyService.INSTANCE.setFamilyModeEnabled(true, done::add);
        await(() -> !done.isEmpty());

        // The cast requires host() to return an AppCompatActivity; any other activity type throws
        // ClassCastException here.
        AppCompatActivity main = (AppCompatActivity) host();
        Fragment tab = GroupManagerApi.getInstance().createFragment(main, new Bundle());
        // commitNow attaches the tab synchronously, so its child fragment manager can be searched
        // straight after this line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Both checks are needed because the child fragment is listed before its view is created,
        // and findViewById below needs that view.
        await(() -> familyHome(tab) != null && familyHome(tab).getView() != null);
        TextView name = familyHome(tab).getView().findViewById(R.id.txt_family_name);
        // The name view starts empty and is filled only once the family load answers, so a
        // non-empty text marks that the current family has arrived.
        await(() -> name.getText().length() > 0);
        // the tab's loads (its family's home config among them) have answered, as they have before a user's first tap
        awaitCalls();
        return name;
    }

    @Test
    public void inFamilyModeTheHomeTabShowsTheCurrentFamily() throws Exception {
        signIn("home-owner@example.org");
        assertEquals("Garden House", openHomeTab("Garden House").getText().toString());
    }

    @Test
    public void theHomeTabShowsThePhoneAndSmsAlertsBannerTheUserHasNotClosed() throws Exception {
        signIn("banner-owner@example.org");
        PreferenceHelper.getPreferences().remove("home_page_fragment_home_page_show_phone_sms_push");
        TextView name = openHomeTab("Banner House");
        assertEquals(View.VISIBLE, name.getRootView().findViewById(R.id.cl_phone_sms_push).getVisibility());
    }

    @Test
    public void theFamilyPickerOfTheTitleBarSwitchesTheHomeTab() throws Exception {
        signIn("switch-owner@example.org");
        addFamily("Town Flat", null, null);
        TextView name = openHomeTab("Farm House");
        // The test does not assume which family becomes current. Town Flat was added before Farm
        // House, so it picks whichever name the tab is not showing: if the tab shows "Farm House",
        // other is "Town Flat".
        String other = name.getText().toString().equals("Farm House") ? "Town Flat" : "Farm House";
        // the phone is online (the picker asks the cloud only then; offline it shows the cached list)
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        tap(name);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView families = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ry_family);
        // This account has exactly two families, so a count of 2 means the cloud's list has
        // replaced whatever the popup showed first.
        await(() -> families.getAdapter().getItemCount() == 2);
        // rows maps the adapter's items to family names in row order, so indexOf gives the
        // position of the row to tap.
        tapRow(families, rows(families, FamilyModel::getFamilyName).indexOf(other));
        await(() -> name.getText().toString().equals(other));
    }

    @Test
    public void aNewGroupsRoomIsPickedFromTheCurrentFamilysRooms() throws Exception {
        // the group creation screen asks for the group's room through its result contract
        GroupSetRoomActivity screen = saveAtticAsTheRoomOf(new GroupSetRoomBean(), "group-owner@example.org", "Group House");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The room name is read through the same contract that built the intent, so this checks
        // the whole path from the picker's result intent to the caller.
        assertEquals("Attic", new GroupSetRoomContract().parseResult(Activity.RESULT_OK, shadowOf(screen).getResultIntent()).getRoomName());
    }

    @Test
    public void aGroupDeviceTheCloudWontMoveShowsWhyAndKeepsTheRoomPickerOpen() throws Exception {
        // the group device was deleted on another phone while its screen was open here
        GroupSetRoomBean bean = new GroupSetRoomBean();
        // With a device model set, saving asks to move an existing group device, whose gdid the
        // test's cloud does not accept, instead of just returning the picked room.
        bean.setDeviceModel(new FamilyDeviceModel());
        bean.getDeviceModel().setGdid("404404");
        GroupSetRoomActivity screen = saveAtticAsTheRoomOf(bean, "group-mover@example.org", "Mover House");
        // Lets the move request answer before the toast is read; without this the latest toast
        // could still be an earlier one or none.
        awaitCalls();
        assertEquals("group device not found", ShadowToast.getTextOfLatestToast());
        // On the failed save the picker must stay open so the user can try again; finishing it
        // would lose the choice.
        assertFalse(screen.isFinishing());
    }

    /** Signs the owner in to a family with the one room Attic, opens the room picker for the group and saves Attic. */
    private GroupSetRoomActivity saveAtticAsTheRoomOf(GroupSetRoomBean group, String owner, String family) throws Exception {
        signIn(owner);
        openHomeTab(family);
        // The current family is the one openHomeTab has just loaded, so the room is added to the
        // family that the picker lists.
        String fid = FamilyManager.getInstance().getCurrentFamily().getFid();
        // The room is added before the picker opens, so the picker's list holds Attic and nothing
        // else.
        FamilyManagerTest.call(done -> QuecFamilyService.INSTANCE.addFamilyRoom(fid, "Attic", done::add));

        Intent intent = new GroupSetRoomContract().createIntent(host(), group);
        // setup drives the activity through create, start and resume, so its fragments get
        // attached and begin loading.
        GroupSetRoomActivity screen = Robolectric.buildActivity(GroupSetRoomActivity.class, intent).setup().get();
        await(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getView() != null));
        // The first fragment is taken to be the room list; the await above only proved that some
        // fragment has a view.
        RecyclerView rooms = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.srv_room);
        // A count of 1 is the single room Attic, which is why tapping row 0 picks it.
        await(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 1);
        tapRow(rooms, 0);
        tap(screen.getBinding().saveButton);
        return screen;
    }

    @Test
    public void theScenePickerListsTheFamilysDevicesAndHandsBackTheChosenOne() throws Exception {
        CloudStub.Account owner = signIn("pick-owner@example.org");
        openHomeTab("Pick House");
        String fid = FamilyManager.getInstance().getCurrentFamily().getFid();
        // The device row names this account's uid and the current family's fid, with an empty
        // frid, so it is a family device outside any room for the picker to list.
        cloud.table("devices").add(CloudStub.row("uid", owner.uid, "productKey", "pk-lamp", "deviceKey", "lamp9",
                "deviceName", "Desk Lamp", "fid", fid, "frid", "", "enabled", true));

        // the scene editor's device step opens the picker through its result contract
        Intent intent = new SceneResultContract().createIntent(host(), new ArrayList<>());
        ActivityController<QuecFamilySceneTabActivity> screen = Robolectric.buildActivity(QuecFamilySceneTabActivity.class, intent).setup();
        QuecFamilySceneTabActivity picker = screen.get();
        await(() -> picker.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof QuecSceneDeviceListFragment && f.getView() != null));
        RecyclerView list = picker.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(com.galrenex.business.scene.device.list.R.id.swipeRecyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        tapRow(list, 0);
        // Waits for the select button to become enabled after the row tap before tapping it.
        await(() -> picker.binding.tvSeleted.isEnabled());
        tap(picker.binding.tvSeleted);
        // This contract uses 200 as its result code, not Activity.RESULT_OK.
        assertEquals(200, shadowOf(picker).getResultCode());
        List<QuecSelecteDeviceModel> chosen = new SceneResultContract().parseResult(200, shadowOf(picker).getResultIntent());
        // The key, device key and type are joined into one string so a single assertion checks all
        // three; the expected type is 1.
        assertEquals("pk-lamp/lamp9/1", chosen.get(0).getPk() + "/" + chosen.get(0).getDk() + "/" + chosen.get(0).getDeviceType());
    }
}
