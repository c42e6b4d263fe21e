package com.galrenex.business.device.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galrenex.business.device.group.model.DeviceGroupData;
import com.galrenex.business.device.group.ui.group.AddUpdateGroupActivity;
import com.galrenex.business.device.group.ui.group.DeviceGroupAdapter;
import com.galrenex.business.device.group.ui.group.DeviceGroupFragment;
import com.galrenex.business.personal.center.SignedIn;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.route.RouteManager;
import cloud.CloudStub;

public class DeviceGroupTest extends SignedIn {

    @Test
    public void aGroupMadeFromTheCreateMenuIsListedOnTheGroupPage() throws Exception {
        // the smart tab's create menu opens the group editor by its route, with an empty intent
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        RouteManager.getInstance().navigateWithIntent(tab, "QUEC_DEVICE_GROUP_DEVICE_ADD_GROUP", new Intent());
        AddUpdateGroupActivity screen = next(AddUpdateGroupActivity.class);
        assertFalse(screen.binding.tvSure.isEnabled());

        screen.binding.etName.setText("Lights");
        assertTrue(screen.binding.tvSure.isEnabled());
        tap(screen.binding.tvSure);
        await(screen::isFinishing);

        CloudStub.Call call = cloud.last("addDeviceGroup");
        assertNotNull(call);
        assertEquals("Lights", call.params.get("name"));

        // the smart tab makes its group page by the route and shows it
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = RouteManager.getInstance().createFragment(host, "QUEC_DEVICE_GROUP_DEVICE_GROUP_FRAMENT", null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        DeviceGroupFragment groups = (DeviceGroupFragment) page;
        await(() -> groups.binding.swipeRecyclerView.getOriginAdapter().getItemCount() == 1);
        DeviceGroupData listed = ((DeviceGroupAdapter) groups.binding.swipeRecyclerView.getOriginAdapter()).getData().get(0);
        assertEquals("Lights", listed.getName());
    }
}
