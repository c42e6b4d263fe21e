package com.galrenex.business.device.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;

import com.galrenex.app.usersdk.service.UserService;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.device.share.ui.ShareGuideActivity;
import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.business.scan.code.activity.QuecScanCodeActivity;
import com.galrenex.business.smart.config.device.add.DeviceAddActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import app.route.RouteManager;
import app.smartconfig.SmartConfigManager;
import cloud.CloudStub;
import cloud.DeviceApi;
import scan.ScanRouter;

public class DeviceShareTest extends SignedIn {

    /** The share guide, opened by its route as the device list (or a group's settings) opens it. */
    private static ShareGuideActivity guide(Bundle args) {
        RouteManager.getInstance().navigate(Robolectric.buildActivity(Activity.class).setup().get(), "device_share_activity", args);
        return next(ShareGuideActivity.class);
    }

    /** The guide's QR code screen, once it shows the code. */
    private static DeviceShareActivity shareScreen(Bundle args) throws Exception {
        tap(guide(args).binding.clQrShare);
        DeviceShareActivity screen = next(DeviceShareActivity.class);
        await(() -> screen.binding.ivQrCode.getDrawable() != null);
        return screen;
    }

    /** Signs the app in again as an account that signed in before. */
    private static void login(CloudStub.Account account) throws Exception {
        AtomicReference<QuecResult<?>> done = new AtomicReference<>();
        UserService.INSTANCE.loginWithEmailPassword(account.email, account.password, done::set);
        await(() -> done.get() != null);
        assertTrue(done.get().isSuccess());
    }

    @Test
    public void aQrCodeShareScannedByAnotherAccountAddsTheDevice() throws Exception {
        String pk = "p6pk", dk = "lamp" + user.uid;
        cloud.area(DeviceApi.class).bind(user, pk, dk, "Lamp");
        Bundle args = new Bundle();
        args.putString("pk", pk);
        args.putString("dk", dk);
        args.putString("deviceName", "Lamp");
        args.putBoolean("isOnline", true);
        DeviceShareActivity screen = shareScreen(args);
        CloudStub.Call call = cloud.last("shareInfo");
        assertNotNull(call);
        assertEquals(pk, call.params.get("pk"));
        assertEquals(dk, call.params.get("dk"));
        // a picture of the code on the screen, as another phone's camera takes it
        File picture = new File(screen.getCacheDir(), "share" + user.uid + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ((BitmapDrawable) screen.binding.ivQrCode.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        signIn(); // another account scans it from the add menu's scanner
        CloudStub.Account receiver = user;
        ScanRouter.getInstance().startScan(Robolectric.buildActivity(Activity.class).setup().get(), null, null);
        QuecScanCodeActivity scan = next(QuecScanCodeActivity.class);
        scan.binding.albumImage.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(scan::isFinishing);
        DeviceAddActivity add = next(DeviceAddActivity.class);
        add.binding.nameEdit.setText("Ann's lamp");
        tap(add.binding.confirmButton);
        await(add::isFinishing);
        assertTrue(cloud.sees(receiver, pk, dk));
    }

    @Test
    public void aSharedGroupDeviceCountsTheAccountThatAcceptedIt() throws Exception {
        String gdid = "g" + user.uid;
        cloud.area(DeviceApi.class).bind(user, "p6grp1", gdid, "Lights").put("gdid", gdid);
        CloudStub.Account owner = user;
        // the group's settings open the share guide with the group device
        Bundle args = new Bundle();
        args.putString("deviceName", "Lights");
        args.putString("gdid", gdid);
        DeviceShareActivity screen = shareScreen(args);
        String code = screen.viewModel.shareCode.getValue();
        assertTrue(code, code.startsWith("share_gd_"));

        signIn(); // another account adds it as the scanner adds a share code
        SmartConfigManager.getInstance().addDeviceByShareCode(Robolectric.buildActivity(Activity.class).setup().get(), code);
        DeviceAddActivity add = next(DeviceAddActivity.class);
        await(() -> "Lights".contentEquals(add.binding.nameEdit.getText()));
        tap(add.binding.confirmButton);
        await(add::isFinishing);
        String receiver = user.email;

        login(owner); // the owner's share guide counts them
        ShareGuideActivity guide = guide(args);
        await(() -> guide.binding.tvManagerText.getText().toString().contains("(1)"));
        assertEquals(receiver, guide.viewModel.getSharePersons().getValue().get(0).getEmail());
    }
}
