/*
 * Covers adding a device in family mode, from creating the family to the room it is saved in. It
 * creates a family with one room, reads its fid back from the family list and stores it with
 * family mode in preferences. With that set, a type 1 (pk plus sn) add leads on to
 * EditDeviceActivity instead of ending. The test picks the first room tag there, completes, and
 * polls the devices table through bound() until the row has a frid.
 */
package com.galrenex.business.smart.config.device.edit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.app.smart_home_sdk.bean.QuecFamilyItemModel;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyParamModel;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.device.add.DeviceAddActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import KeyValueStore.PreferenceHelper;
import app.smarthome.family.QuecFamilyService;
import cloud.CloudStub;

/** In family mode a device added by pk+sn goes on to the edit screen, where the room picked is where the device is saved. */
public class EditDeviceTest extends SignedIn {

    @Test
    public void aDeviceAddedBySerialIsPutInThePickedRoom() throws Exception {
        QuecFamilyParamModel family = new QuecFamilyParamModel();
        family.setFamilyName("Flat");
        family.setFamilyRoomList(Collections.singletonList("Bedroom"));
        AtomicReference<QuecResult<?>> done = new AtomicReference<>();
        // addFamily reports through a callback, so the result is held in an AtomicReference and
        // awaited.
        QuecFamilyService.INSTANCE.addFamily(family, done::set);
        await(() -> done.get() != null);
        AtomicReference<QuecResult<QuecPageResponse<QuecFamilyItemModel>>> families = new AtomicReference<>();
        // Reads page 1 with 10 per page and takes the first family, which assumes the user has
        // only the one made above.
        QuecFamilyService.INSTANCE.getFamilyList(null, 1, 10, families::set);
        await(() -> families.get() != null);
        String fid = families.get().getData().getList().get(0).getFid();
        // Both preferences must be set before the add screen opens, since family mode is what
        // routes the add to the edit screen.
        PreferenceHelper.getInstance().put("familyId", fid);
        PreferenceHelper.getInstance().put("familyModeEnabled", true);

        String pk = "snpk", sn = "SN" + user.uid;
        // The sn-only add resolves to this deviceKey, "lamp" plus the uid, which is the key
        // bound() looks up.
        cloud.table("factory").add(CloudStub.row("productKey", pk, "deviceKey", "lamp" + user.uid, "sn", sn));
        // the extras SmartConfigManager.addDeviceByPkSn hands to the add route (type 1)
        Bundle extras = new Bundle();
        extras.putString("pk", pk);
        extras.putString("sn", sn);
        extras.putInt("add_device_type", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceAddActivity.class).putExtras(extras);
        DeviceAddActivity add = Robolectric.buildActivity(DeviceAddActivity.class, intent).setup().get();
        add.binding.nameEdit.setText("Bed lamp");
        tap(add.binding.confirmButton);
        await(add::isFinishing);

        // The edit screen must be the next one started after the add screen finishes.
        EditDeviceActivity edit = next(EditDeviceActivity.class);
        RecyclerView list = edit.binding.deviceList;
        // Rooms load asynchronously, so each poll measures and lays out the list again until row 0
        // has inflated at least one room tag.
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row != null && ((ViewGroup) row.itemView.findViewById(R.id.tag_flow_layout)).getChildCount() > 0;
        });
        ViewGroup tags = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tag_flow_layout);
        // Clicking the first tag selects the first room, "Bedroom", the only room the family was
        // given.
        tags.getChildAt(0).performClick();
        tap(edit.binding.completeButton);
        // Waits for the frid, since the room is written after completing and the row may exist
        // before it has one.
        await(() -> bound().get("frid") != null);

        Map<String, Object> bound = bound();
        assertEquals("Bed lamp", bound.get("deviceName"));
        // The frid saved on the device must be that of the first room the edit screen's view model
        // loaded.
        assertEquals(edit.viewModel.roomsLiveData.getValue().get(0).getFrid(), bound.get("frid"));
    }

    /**
     * Reads the table again on each call so polling sees new rows; it returns the last row with
     * the key, or null if none matches.
     */
    private Map<String, Object> bound() {
        Map<String, Object> bound = null;
        for (Map<String, Object> d : cloud.table("devices")) if (("lamp" + user.uid).equals(d.get("deviceKey"))) bound = d;
        return bound;
    }
}
