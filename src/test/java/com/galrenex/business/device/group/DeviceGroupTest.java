/*
 * Drives the device-group screens end to end under Robolectric against the cloud stub reached
 * through cloud. The tests create a group through its route and see it listed, and they check that
 * opening a group deleted meanwhile falls back to the error view. They also add two devices to a
 * group and set one property on both through batch control, and check that the number popup
 * accepts a value typed digit by digit. The first test leaves the group page in host, and the next
 * two call that test first and read host afterward. Screens opened by a tap are picked up with
 * next, and asynchronous results are awaited before each assertion.
 */
package com.galrenex.business.device.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.bean.NumSpecs;
import com.galrenex.app.device.deviceservice.DeviceGroupService;
import com.galrenex.business.device.group.model.DeviceGroupData;
import com.galrenex.business.device.group.popup.EvteMexNumberInputPop;
import com.galrenex.business.device.group.ui.control.EvteMexActivity;
import com.galrenex.business.device.group.ui.control.GroupControlCategoryActivity;
import com.galrenex.business.device.group.ui.device.GroupDeviceControlActivity;
import com.galrenex.business.device.group.ui.device.GroupDeviceListActivity;
import com.galrenex.business.device.group.ui.group.AddUpdateGroupActivity;
import com.galrenex.business.device.group.ui.group.DeviceGroupAdapter;
import com.galrenex.business.device.group.ui.group.DeviceGroupFragment;
import com.galrenex.business.device.list.DeviceManageTest;
import com.galrenex.business.personal.center.SignedIn;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.route.RouteManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cloud.BatchControlApi;
import cloud.CloudStub;
import com.google.gson.JsonParser;
import cloud.DeviceApi;
import cloud.DeviceBroker;
import iotdevice.TtlvDevice;
import java.math.BigDecimal;

public class DeviceGroupTest extends SignedIn {
    /**
     * Activity that holds the group page. It is set by the first test and read by the two tests
     * that call it, so it is only meaningful after that call.
     */
    private FragmentActivity host;

    @Test
    public void aGroupMadeFromTheCreateMenuIsListedOnTheGroupPage() throws Exception {
        // the smart tab's create menu opens the group editor by its route, with an empty intent
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the group editor by route name, the way the create menu does. The editor that
        // opens is then picked up with next.
        RouteManager.getInstance().navigateWithIntent(tab, "QUEC_DEVICE_GROUP_DEVICE_ADD_GROUP", new Intent());
        AddUpdateGroupActivity screen = next(AddUpdateGroupActivity.class);
        // The sure button is disabled while the name is empty. The two asserts on either side of
        // setText check that it turns on once a name is typed.
        assertFalse(screen.binding.tvSure.isEnabled());

        screen.binding.etName.setText("Lights");
        assertTrue(screen.binding.tvSure.isEnabled());
        // Waiting for the editor to finish means the add request has been made before the recorded
        // call is read.
        tap(screen.binding.tvSure);
        await(screen::isFinishing);

        // The last addDeviceGroup request the stub recorded must carry the typed name as its name
        // parameter.
        CloudStub.Call call = cloud.last("addDeviceGroup");
        assertNotNull(call);
        assertEquals("Lights", call.params.get("name"));

        // the smart tab makes its group page by the route and shows it
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The route builds the page with null arguments. commitNow attaches it synchronously, so
        // binding exists for the wait below.
        Fragment page = RouteManager.getInstance().createFragment(host, "QUEC_DEVICE_GROUP_DEVICE_GROUP_FRAMENT", null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        DeviceGroupFragment groups = (DeviceGroupFragment) page;
        // Polls the adapter until the load brings in exactly one group. The count of 1 relies on
        // this user having no other group.
        await(() -> groups.binding.swipeRecyclerView.getOriginAdapter().getItemCount() == 1);
        DeviceGroupData listed = ((DeviceGroupAdapter) groups.binding.swipeRecyclerView.getOriginAdapter()).getData().get(0);
        assertEquals("Lights", listed.getName());
        // the loaded page hides the error view that showing it put over the list
        assertEquals(View.GONE, groups.binding.deviceErrorView.getVisibility());
    }

    @Test
    public void aGroupDeletedOnAnotherPhoneShowsTheErrorViewWhenOpened() throws Exception {
        // Makes and lists the group first. The host field that this leaves set is where the
        // fragment lookup below comes from.
        aGroupMadeFromTheCreateMenuIsListedOnTheGroupPage();
        DeviceGroupFragment groups = (DeviceGroupFragment) host.getSupportFragmentManager().getFragments().get(0);
        String dgid = ((DeviceGroupAdapter) groups.binding.swipeRecyclerView.getOriginAdapter()).getData().get(0).getDgid();
        List<Object> done = new ArrayList<>();
        // Deleting through the service leaves the already loaded list still showing the row, as
        // when another phone deletes the group. done collects the callback result, and the wait
        // ends once it arrives.
        DeviceGroupService.INSTANCE.deleteDeviceGroup(dgid, done::add);
        await(() -> !done.isEmpty());

        tap(DeviceManageTest.card(groups.binding.swipeRecyclerView, 0));
        GroupDeviceListActivity group = next(GroupDeviceListActivity.class);
        // Pending cloud calls are awaited, so the group page has handled its failed load before
        // the views are checked.
        awaitCalls();
        // the failed load leaves the error view, whose tap loads again, in place of the list
        assertEquals(View.VISIBLE, group.binding.deviceErrorView.getVisibility());
        assertEquals(View.GONE, group.binding.smartRefreshLayout.getVisibility());
    }

    @Test
    public void devicesAddedToAGroupAreControlledTogetherByProduct() throws Exception {
        // Binds devices a<uid> and b<uid> of product p6lamp, both marked Online, before the group
        // is made. This way the add-device screen has two to list.
        for (String dk : List.of("a", "b")) cloud.area(DeviceApi.class).bind(user, "p6lamp", dk + user.uid, dk).put("deviceStatus", "Online");
        // The product's one property has id 2 and is a settable INT level, with range 10 to 90 in
        // steps of 20.
        cloud.table("products").add(CloudStub.row("productKey", "p6lamp", "properties", JsonParser.parseString(
                "[{\"id\":2,\"code\":\"level\",\"name\":\"Level\",\"dataType\":\"INT\",\"subType\":\"RW\","
                        + "\"specs\":{\"min\":\"10\",\"max\":\"90\",\"step\":\"20\",\"unit\":\"%\"}}]")));
        aGroupMadeFromTheCreateMenuIsListedOnTheGroupPage();
        // the group page's row opens the group's devices
        tap(DeviceManageTest.card(((DeviceGroupFragment) host.getSupportFragmentManager().getFragments().get(0)).binding.swipeRecyclerView, 0));
        GroupDeviceListActivity group = next(GroupDeviceListActivity.class);

        tap(group.findViewById(R.id.layAdd));
        GroupDeviceControlActivity add = next(GroupDeviceControlActivity.class);
        RecyclerView devices = add.findViewById(R.id.recyclerView);
        await(() -> devices.getAdapter().getItemCount() == 2);
        // Select all, then confirm, adds both devices to the group.
        tap(add.findViewById(com.galrenex.basic.ui.R.id.rightIcon1)); // select all
        tap(add.findViewById(R.id.tvAddDelete));
        await(add::isFinishing);
        // The group page gets RESULT_OK through its shadow. The wait below then sees it reload two
        // members.
        shadowOf(group).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        RecyclerView members = group.findViewById(R.id.recyclerView);
        await(() -> members.getAdapter().getItemCount() == 2);

        tap(group.findViewById(R.id.tvEvteMex)); // batch control: one row per product
        GroupControlCategoryActivity products = next(GroupControlCategoryActivity.class);
        RecyclerView rows = products.findViewById(R.id.recycler);
        // Both devices share p6lamp, so the category screen shows exactly one product row.
        assertEquals(1, rows.getAdapter().getItemCount());
        tap(rows.getChildAt(0));
        GroupDeviceControlActivity control = next(GroupDeviceControlActivity.class);
        RecyclerView picked = control.findViewById(R.id.recyclerView);
        await(() -> picked.getAdapter().getItemCount() == 2);
        tap(control.findViewById(com.galrenex.basic.ui.R.id.rightIcon1));
        tap(control.findViewById(R.id.tvAddDelete));
        EvteMexActivity batch = next(EvteMexActivity.class);
        // The batch screen receives the two picked devices in its devicelist extra.
        assertEquals(2, ((List<?>) batch.getIntent().getSerializableExtra("devicelist")).size());

        // the product's settable level is set on both devices at once: one step up from its minimum
        RecyclerView properties = batch.findViewById(R.id.recycler);
        await(() -> properties.getAdapter().getItemCount() == 1);
        // Opens the level's popup, raises it with plus and submits. With min 10 and step 20, one
        // plus tap gives 30, the value expected in both commands.
        tap(DeviceManageTest.card(properties, 0));
        tap(DeviceManageTest.shown(R.id.add_image));
        tap(DeviceManageTest.shown(R.id.submit_text));
        List<Object> sent = new ArrayList<>();
        // Keeps only commands whose device key ends in this user's uid. The list is cleared on
        // each poll, so every check counts afresh rather than piling up repeats.
        await(() -> {
            sent.clear();
            for (Map<String, Object> c : cloud.area(BatchControlApi.class).commands) {
                if (String.valueOf(c.get("deviceKey")).endsWith(String.valueOf(user.uid))) sent.add(c.get("deviceKey") + " " + c.get("data"));
            }
            return sent.size() == 2;
        });
        // Each command's data is a one-object JSON array with the level as the string "30". Device
        // a comes before b in the order the commands were recorded.
        assertEquals(List.of("a" + user.uid + " [{\"level\":\"30\"}]", "b" + user.uid + " [{\"level\":\"30\"}]"), sent);
        // and each device took it
        for (String dk : List.of("a", "b")) {
            // Data point 2 is the property id defined for p6lamp above, and both simulated devices
            // must hold 30.
            assertEquals(new BigDecimal(30), TtlvDevice.value(DeviceBroker.device("p6lamp", dk + user.uid).dataPoints.get(2)));
        }
    }

    @Test
    public void aLevelInRangeIsTypedDigitByDigit() throws Exception {
        // The range has only min and max, 10 and 90, with no step.
        NumSpecs range = new NumSpecs();
        range.setMin("10");
        range.setMax("90");
        ModelBasic<NumSpecs> level = new ModelBasic<>();
        level.setDataType("INT");
        level.setSpecs(List.of(range));
        String[] typed = new String[1];
        // The callback stores the submitted result's data in typed[0], which stays null if submit
        // is refused.
        new EvteMexNumberInputPop(Robolectric.buildActivity(Activity.class).setup().get(), level, "", r -> typed[0] = r.getData()).showPopupWindow();
        EditText number = (EditText) DeviceManageTest.shown(R.id.number_edit);
        number.getText().append("5"); // on the way to 50, below the minimum
        number.getText().append("0");
        tap(DeviceManageTest.shown(R.id.submit_text));
        // 5 alone would be below 10, but 50 lies in 10..90, so the two typed digits are submitted
        // together.
        assertEquals("50", typed[0]);
    }
}
