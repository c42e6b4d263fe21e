package com.galrenex.business.device.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.device.share.bean.CreateShare;
import com.galrenex.business.device.share.ui.ShareGuideActivity;
import com.galrenex.business.device.share.ui.ShareManagerActivity;
import com.galrenex.business.device.share.ui.UserPermissionActivity;
import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.oem.config.QuecOemAppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.concurrent.atomic.AtomicReference;

import app.route.RouteManager;
import cloud.CloudStub;
import cloud.DeviceApi;
import repository.ShareRepository;

public class DeviceShareTest extends SignedIn {

    @Test
    public void aQrCodeShareShowsTheCodeTheCloudMadeForTheDevice() throws Exception {
        String pk = "p6pk", dk = "lamp" + user.uid;
        cloud.area(DeviceApi.class).bind(user, pk, dk, "Lamp");
        ShareGuideActivity guide = openShareGuide(pk, dk, "Lamp");

        tap(guide.binding.clQrShare);
        DeviceShareActivity screen = next(DeviceShareActivity.class);
        await(() -> screen.binding.ivQrCode.getDrawable() != null);

        CloudStub.Call call = cloud.last("shareInfo");
        assertNotNull(call);
        assertEquals(pk, call.params.get("pk"));
        assertEquals(dk, call.params.get("dk"));
        assertFalse(screen.viewModel.shareCode.getValue().isEmpty());
    }

    @Test
    public void theShareManagerListsTheAccountTheDeviceIsSharedWithAndItsDeleteTakesTheShareBack() throws Exception {
        String pk = "p6pk", dk = "fan" + user.uid;
        CloudStub.Account other = sharedWith(pk, dk, 0);
        assertTrue(cloud.sees(other, pk, dk));

        ShareManagerActivity manager = openShareManager(pk, dk);
        View row = firstRow(manager);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals(other.email, ((TextView) row.findViewById(R.id.tv_item_phone)).getText().toString());

        tap(row.findViewById(R.id.iv_item_delete));
        tap(dialogView(R.id.quec_core_dialog_right));
        await(() -> !cloud.sees(other, pk, dk));
        await(() -> manager.viewModel.getSharePersons().getValue().isEmpty());
    }

    @Test
    public void thePermissionScreenOfASharedDeviceShowsWhenTheShareEnds() throws Exception {
        String pk = "p6pk", dk = "bike" + user.uid;
        long until = System.currentTimeMillis() + 7L * 24 * 3600 * 1000;
        sharedWith(pk, dk, until);
        // a person's permissions open from the share manager in a travel app
        String category = QuecOemAppConfig.business.getAppCategory();
        QuecOemAppConfig.business.setAppCategory("travel");
        try {
            tap(firstRow(openShareManager(pk, dk)));
            UserPermissionActivity permissions = next(UserPermissionActivity.class);
            String day = new SimpleDateFormat("yyyy-MM-dd").format(until);
            await(() -> permissions.binding.tvPermissionTime.getText().toString().contains(day));
        } finally {
            QuecOemAppConfig.business.setAppCategory(category);
        }
    }

    /** The user's device (bound now) shared with a new account "Bob" through the app's account share, until that time (0: for good). */
    private CloudStub.Account sharedWith(String pk, String dk, long until) throws Exception {
        cloud.area(DeviceApi.class).bind(user, pk, dk, "Fan");
        CloudStub.Account other = cloud.newAccount(user.userDomain);
        other.email = "b" + other.uid + "@example.org";
        other.nikeName = "Bob";
        AtomicReference<QuecResult<String>> done = new AtomicReference<>();
        ShareRepository.Companion.getInstance().createShare(new CreateShare(0, pk, dk, 0, until), other.email, done::set);
        await(() -> done.get() != null);
        assertTrue(done.get().isSuccess());
        return other;
    }

    /** The share guide as the device list's share item opens it from its screen: by the route, with these extras. */
    private static ShareGuideActivity openShareGuide(String pk, String dk, String name) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("pk", pk);
        args.putString("dk", dk);
        args.putString("deviceName", name);
        args.putBoolean("isOnline", true);
        RouteManager.getInstance().navigate(list, "device_share_activity", args);
        return next(ShareGuideActivity.class);
    }

    /** The share manager, opened from the share guide. */
    private static ShareManagerActivity openShareManager(String pk, String dk) throws Exception {
        tap(openShareGuide(pk, dk, "Fan").binding.clManager);
        return next(ShareManagerActivity.class);
    }

    private static View firstRow(ShareManagerActivity manager) throws Exception {
        RecyclerView list = manager.binding.recyclerList;
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_item_name) != null);
        return list.getChildAt(0);
    }
}
