package com.galrenex.business.device.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;

import com.galrenex.business.device.share.ui.ShareGuideActivity;
import com.galrenex.business.personal.center.SignedIn;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.route.RouteManager;
import cloud.CloudStub;
import cloud.DeviceApi;

public class DeviceShareTest extends SignedIn {

    @Test
    public void aQrCodeShareShowsTheCodeTheCloudMadeForTheDevice() throws Exception {
        String pk = "p6pk", dk = "lamp" + user.uid;
        cloud.area(DeviceApi.class).bind(user, pk, dk, "Lamp");
        // the device list's share item opens the share guide from its screen by the route, with these extras
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("pk", pk);
        args.putString("dk", dk);
        args.putString("deviceName", "Lamp");
        args.putBoolean("isOnline", true);
        RouteManager.getInstance().navigate(list, "device_share_activity", args);
        ShareGuideActivity guide = next(ShareGuideActivity.class);

        tap(guide.binding.clQrShare);
        DeviceShareActivity screen = next(DeviceShareActivity.class);
        await(() -> screen.binding.ivQrCode.getDrawable() != null);

        CloudStub.Call call = cloud.last("shareInfo");
        assertNotNull(call);
        assertEquals(pk, call.params.get("pk"));
        assertEquals(dk, call.params.get("dk"));
        assertFalse(screen.viewModel.shareCode.getValue().isEmpty());
    }
}
