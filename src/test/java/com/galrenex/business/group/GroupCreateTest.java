/*
 * Tests the group screens, reached through the GroupNavigator service looked up in ServiceManager,
 * against the cloud tables. SignedIn supplies user, whose uid is added to every device key, and
 * devices are bound to that account through the DeviceApi area before a screen opens. The tests
 * cover making a group from checked devices, a group whose details never come, adding a device on
 * the edit list, which devices a fan's group is offered, and making a group from the home tab's
 * multi-select. Results are checked in the groupDeviceMembers and devices tables and on the
 * screens' own lists.
 */
package com.galrenex.business.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.basic.common.utils.FamilyUtils;
import com.galrenex.business.device.list.DeviceManageTest;
import com.galrenex.business.device.list.ui.DeviceListFragment;
import com.galrenex.business.group.bean.GroupAddableBean;
import com.galrenex.business.group.ui.EditGroupWithEditListContract;
import com.galrenex.business.group.ui.GroupCreateActivity;
import com.galrenex.business.group.ui.GroupEditListActivity;
import com.galrenex.sdk.group.bean.QuecGroupBean;
import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.sdk.group.bean.QuecGroupDeviceCheckBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cloud.CloudStub;
import cloud.DeviceApi;
import dialog.ConfirmDialog;
import groupapi.GroupNavigator;
import homepage.GroupManagerApi;
import service.locator.ServiceManager;
import servicekeys.ServiceNames;

public class GroupCreateTest extends SignedIn {

    /**
     * Binds the device to user under product p6light in the cloud and returns a check bean with
     * the same key and name. Callers add user.uid to each key, so keys differ from those of other
     * accounts in the tables.
     */
    private QuecGroupDeviceCheckBean device(String dk, String name) {
        cloud.area(DeviceApi.class).bind(user, "p6light", dk, name);
        QuecGroupDeviceCheckBean bean = new QuecGroupDeviceCheckBean();
        bean.setProductKey("p6light");
        bean.setDeviceKey(dk);
        bean.setDeviceName(name);
        bean.setCode(200);
        return bean;
    }

    @Test
    public void twoCheckedDevicesBecomeOneGroupDevice() throws Exception {
        List<QuecGroupDeviceCheckBean> devices = new ArrayList<>();
        devices.add(device("a" + user.uid, "Left"));
        devices.add(device("b" + user.uid, "Right"));
        // a panel hands the devices it checked to the group service the app registers at start
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        // The service is looked up by its registered key with the panel as context; tests get the
        // same entry point a panel would.
        GroupNavigator groups = ServiceManager.getInstance().getService(panel, ServiceNames.GroupNavigator.key());
        groups.openGroupEditor(panel, devices, null, null);
        GroupCreateActivity screen = next(GroupCreateActivity.class);

        tap(screen.binding.tvSave);
        // The dialog that shows after Save marks that the create call has answered.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        List<String> grouped = new ArrayList<>();
        // Member rows of every group are collected, so the test checks that both keys are present,
        // not that they are the only members.
        for (Map<String, Object> m : cloud.table("groupDeviceMembers")) grouped.add((String) m.get("deviceKey"));
        assertTrue(grouped.contains("a" + user.uid));
        assertTrue(grouped.contains("b" + user.uid));
    }

    @Test
    public void aGroupWhoseDetailsDidNotComeLeavesItsRowsInert() throws Exception {
        // the list still shows a group another phone has dissolved: its details don't come
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        GroupNavigator groups = ServiceManager.getInstance().getService(list, ServiceNames.GroupNavigator.key());
        // The JSON names a gdid for which the cloud holds no group, so the details request comes
        // back without a group.
        groups.openDeviceGroupSettings(list, "{\"productKey\":\"group\",\"deviceKey\":\"gone\",\"gdid\":\"gone" + user.uid + "\",\"groupDeviceDeviceNum\":2}");
        GroupCreateActivity screen = next(GroupCreateActivity.class);
        // Lets the details request answer before the rows are tapped.
        awaitCalls();

        tap(screen.binding.clShareManager);
        tap(screen.binding.clRoomName);
        // Neither tap started a screen, so the rows stay inert without group details.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aDeviceAddedOnTheEditListJoinsTheGroupInTheCloud() throws Exception {
        String gdid = "g" + user.uid;
        QuecGroupBean group = new QuecGroupBean();
        group.setGdid(gdid);
        group.setDeviceName("Pair");
        group.setFid(FamilyUtils.getFamilyId());
        group.getDeviceList().add(device("l" + user.uid, "Lamp"));
        group.getDeviceList().add(device("r" + user.uid, "Lamp 2"));
        device("s" + user.uid, "Spare");
        // The group device row carries its gdid, and the two member rows below link the two lamps
        // to it, so the cloud already holds a two-device group.
        cloud.area(DeviceApi.class).bind(user, "group", gdid, "Pair").put("gdid", gdid);
        cloud.table("groupDeviceMembers").add(CloudStub.row("gdid", gdid, "productKey", "p6light", "deviceKey", "l" + user.uid));
        cloud.table("groupDeviceMembers").add(CloudStub.row("gdid", gdid, "productKey", "p6light", "deviceKey", "r" + user.uid));
        // the group screen's device row opens the edit list with the group it shows
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivity(new EditGroupWithEditListContract().createIntent(from, group));
        GroupEditListActivity screen = next(GroupEditListActivity.class);

        // Waits until the spare device is offered, which means the addable list has loaded.
        await(() -> screen.getAddableDevices().stream().anyMatch(b -> b.getCheckBean().getDeviceKey().equals("s" + user.uid)));
        // Iterates over a copy because each invoke moves the item out of the addable list;
        // changing a list while iterating it directly would fail.
        for (GroupAddableBean b : new ArrayList<>(screen.getAddableDevices())) screen.getRemoveAction().invoke(b);
        // Runs the main looper's posted work so both lists reflect the moves before they are read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // with the last addable device added, the group's own devices are not offered again
        assertEquals(3, screen.getCheckedDevices().size());
        assertTrue(screen.getAddableDevices().isEmpty());
        tap(screen.binding.tvSave);

        // Waits for a member row linking the spare device to this group's gdid.
        await(() -> cloud.table("groupDeviceMembers").stream().anyMatch(m -> gdid.equals(m.get("gdid")) && ("s" + user.uid).equals(m.get("deviceKey"))));
        await(screen::isFinishing);
    }

    @Test
    public void aGroupMadeFromAFanIsOfferedOnlyTheFamilysOtherFans() throws Exception {
        // Turns family mode on and returns the family id used for the devices below.
        String fid = DeviceManageTest.familyModeOn();
        DeviceApi devices = cloud.area(DeviceApi.class);
        devices.bind(user, "p6fan", "f" + user.uid, "Fan").put("fid", fid);
        devices.bind(user, "p6fan", "g" + user.uid, "Fan 2").put("fid", fid);
        devices.bind(user, "p6light", "l" + user.uid, "Lamp").put("fid", fid);
        devices.bind(user, "p6light", "m" + user.uid, "Lamp 2").put("fid", fid);
        // This fan has no fid, so it belongs to no family.
        devices.bind(user, "p6fan", "o" + user.uid, "Fan of no family");
        QuecGroupDeviceCheckBean fan = new QuecGroupDeviceCheckBean();
        fan.setProductKey("p6fan");
        fan.setDeviceKey("f" + user.uid);
        // Only the fan's product key, device key and code are set.
        fan.setCode(200);
        // the fan's panel asks the group service for a group of it: the edit list offers the devices that may join
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        GroupNavigator groups = ServiceManager.getInstance().getService(panel, ServiceNames.GroupNavigator.key());
        groups.openGroupEditor(panel, List.of(fan), null, null);
        GroupEditListActivity screen = next(GroupEditListActivity.class);

        awaitCalls();
        List<String> offered = new ArrayList<>();
        for (GroupAddableBean b : screen.getAddableDevices()) offered.add(b.getCheckBean().getDeviceKey());
        // Only g is offered: f is the fan the group starts from, the lamps are another product and
        // o has no family.
        assertEquals(List.of("g" + user.uid), offered);
    }

    @Test
    public void twoLampsPickedOnTheHomeTabBecomeAGroupDeviceInTheList() throws Exception {
        // The network is reported as online for this test.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        String fid = DeviceManageTest.familyModeOn();
        for (String dk : new String[]{"m" + user.uid, "n" + user.uid}) {
            Map<String, Object> lamp = cloud.area(DeviceApi.class).bind(user, "p6light", dk, "Lamp " + dk);
            lamp.put("fid", fid);
            // Both lamps are in the family and marked as common devices, so the tab's first page
            // lists them.
            lamp.put("isCommonUsed", true);
        }
        // the home tab in family mode: its first page lists the family's common devices
        FragmentActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = GroupManagerApi.getInstance().createFragment(main, new Bundle());
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        DeviceListFragment[] page = new DeviceListFragment[1];
        // A one-item array holds the found page because a lambda cannot assign a local variable.
        await(() -> (page[0] = listOf(tab)) != null && page[0].binding.deviceRecyclerView.getAdapter() != null
                && page[0].binding.deviceRecyclerView.getAdapter().getItemCount() == 2);
        RecyclerView list = page[0].binding.deviceRecyclerView;

        // long-press one lamp, pick the other, and the menu's "Create group"
        tap(new View(main));
        DeviceManageTest.card(list, 0).performLongClick();
        // Advances the main looper's clock by 500 ms so work posted with a delay after the long
        // press runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(DeviceManageTest.card(list, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View create = DeviceManageTest.shown(com.galrenex.business.family.R.id.ll_add_group);
        assertTrue(create.isClickable());
        tap(create);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        GroupCreateActivity screen = next(GroupCreateActivity.class);
        // The title counts the two picked lamps.
        assertEquals("Create group (2 devices)", String.valueOf(screen.binding.toolbar.getTitle()));

        // Save makes the group device; the success dialog's "next time" goes back to the list, where the new group device shows
        tap(screen.binding.tvSave);
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's left button closes it and finishes the create screen.
        tap(ShadowDialog.getLatestDialog().findViewById(com.galrenex.ioe.R.id.quec_core_dialog_left));
        assertTrue(screen.isFinishing());
        // The group is found as this account's device row with a gdid; get() throws if the cloud
        // made none.
        Map<String, Object> group = cloud.table("devices").stream().filter(d -> String.valueOf(user.uid).equals(d.get("uid")) && d.get("gdid") != null)
                .findFirst().get();
        // The list grows from 2 to 3 rows, and the third card must show the name the cloud gave
        // the group.
        await(() -> list.getAdapter().getItemCount() == 3 && group.get("deviceName").equals(String.valueOf(((TextView) DeviceManageTest.card(list, 2)
                .findViewById(com.galrenex.business.device.list.R.id.tv_device_name)).getText())));
    }

    /**
     * Searches child fragment managers depth-first and returns the first DeviceListFragment that
     * has a view; one without a view is searched further down, like any other child.
     */
    private static DeviceListFragment listOf(Fragment parent) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            DeviceListFragment found = child instanceof DeviceListFragment && child.getView() != null ? (DeviceListFragment) child : listOf(child);
            if (found != null) return found;
        }
        return null;
    }
}
