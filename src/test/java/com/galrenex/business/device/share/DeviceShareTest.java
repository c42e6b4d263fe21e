/*
 * Drives the device share flow end to end. A bound device's share guide is opened by its route. A
 * second account takes the QR code or the share code through the scanner or the share-code path.
 * The cloud object is then asked whether that account now sees the device. Later steps open the
 * share manager and the per-person permission screen from the guide to check who is listed, when a
 * share ends and how it is deleted. Each signIn() changes user, so every test keeps the owner and
 * receiver accounts in locals before or right after the switch.
 */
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
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.app.usersdk.service.UserService;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.device.share.bean.CreateShare;
import com.galrenex.business.device.share.ui.ShareGuideActivity;
import com.galrenex.business.device.share.ui.ShareManagerActivity;
import com.galrenex.business.device.share.ui.UserPermissionActivity;
import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.business.scan.code.activity.QuecScanCodeActivity;
import com.galrenex.business.smart.config.device.add.DeviceAddActivity;
import com.galrenex.oem.config.QuecOemAppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.concurrent.atomic.AtomicReference;

import app.route.RouteManager;
import app.smartconfig.SmartConfigManager;
import cloud.CloudStub;
import cloud.DeviceApi;
import repository.ShareRepository;
import scan.ScanRouter;

/**
 * Each test binds its device to the account signed in at its start and puts user.uid into device
 * keys and file names, so records left by one test do not collide with another's.
 */
public class DeviceShareTest extends SignedIn {

    /** The share guide, opened by its route as the device list (or a group's settings) opens it. */
    private static ShareGuideActivity guide(Bundle args) {
        // The route is navigated from a freshly created plain Activity, and next() then takes the
        // screen that navigation started. args carries the extras the guide reads: pk and dk for a
        // single device, or deviceName and gdid for a group device, as the callers fill it.
        RouteManager.getInstance().navigate(Robolectric.buildActivity(Activity.class).setup().get(), "device_share_activity", args);
        return next(ShareGuideActivity.class);
    }

    /** The guide's QR code screen, once it shows the code. */
    private static DeviceShareActivity shareScreen(Bundle args) throws Exception {
        // Tapping the QR share tile starts DeviceShareActivity. The wait ends only once its image
        // view has a drawable, so callers can read the drawn code or the view model's share code
        // straight away.
        tap(guide(args).binding.clQrShare);
        DeviceShareActivity screen = next(DeviceShareActivity.class);
        await(() -> screen.binding.ivQrCode.getDrawable() != null);
        return screen;
    }

    /** Signs the app in again as an account that signed in before. */
    private static void login(CloudStub.Account account) throws Exception {
        // The callback may answer later, so its result is kept in an AtomicReference and polled;
        // null means no answer yet.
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
        // Opening the QR screen must have queried shareInfo with the same pk and dk the guide was
        // given; cloud.last returns the latest such call.
        CloudStub.Call call = cloud.last("shareInfo");
        assertNotNull(call);
        assertEquals(pk, call.params.get("pk"));
        assertEquals(dk, call.params.get("dk"));
        // a picture of the code on the screen, as another phone's camera takes it
        File picture = new File(screen.getCacheDir(), "share" + user.uid + ".png");
        // Written as PNG into the owner's cache directory; PNG is lossless, so the quality of 100
        // has no effect. The uid in the name keeps pictures of different accounts apart.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ((BitmapDrawable) screen.binding.ivQrCode.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        signIn(); // another account scans it from the add menu's scanner
        // signIn() replaced user, so the receiver can only be read after it.
        CloudStub.Account receiver = user;
        ScanRouter.getInstance().startScan(Robolectric.buildActivity(Activity.class).setup().get(), null, null);
        QuecScanCodeActivity scan = next(QuecScanCodeActivity.class);
        scan.binding.albumImage.performClick();
        // The album button starts a picker for a result; the test answers that request with
        // RESULT_OK and the picture's file Uri, as if the picture had been chosen from the album.
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The scanner closes once it has handled the picture, and the screen it started next must
        // be the add screen.
        await(scan::isFinishing);
        DeviceAddActivity add = next(DeviceAddActivity.class);
        add.binding.nameEdit.setText("Ann's lamp");
        tap(add.binding.confirmButton);
        await(add::isFinishing);
        // The check is made for the receiver, not the owner: the share counts as added only if the
        // second account now sees pk and dk.
        assertTrue(cloud.sees(receiver, pk, dk));
    }

    @Test
    public void aSharedGroupDeviceCountsTheAccountThatAcceptedIt() throws Exception {
        Bundle args = new Bundle();
        // The helper returns with the owner signed in again and args holding the group device's
        // deviceName and gdid, so the guide below opens as the owner for that group device.
        String receiver = groupSharedWithAnother(args).email;
        // the owner's share guide counts them
        ShareGuideActivity guide = guide(args);
        // The manager label shows in parentheses how many people the device is shared with; one
        // acceptance makes it read (1), and the first share person must be the receiver.
        await(() -> guide.binding.tvManagerText.getText().toString().contains("(1)"));
        assertEquals(receiver, guide.viewModel.getSharePersons().getValue().get(0).getEmail());
    }

    @Test
    public void thePermissionScreenOfASharedGroupDeviceDeletesTheShare() throws Exception {
        Bundle args = new Bundle();
        CloudStub.Account receiver = groupSharedWithAnother(args);
        // The permission screen opens from a share manager row in the travel category. The
        // category is a static setting, so the finally block restores it for later tests even when
        // a step fails.
        String category = QuecOemAppConfig.business.getAppCategory();
        QuecOemAppConfig.business.setAppCategory("travel");
        try {
            tap(guide(args).binding.clManager);
            tap(firstRow(next(ShareManagerActivity.class)));
            tap(next(UserPermissionActivity.class).binding.btnDeleteShare);
            // Deleting asks for confirmation; the dialog's right button confirms.
            tap(dialogView(R.id.quec_core_dialog_right));
            // Success is judged by the cloud: the receiver must stop seeing the group device under
            // p6grp1 and the gdid the helper put in args.
            await(() -> !cloud.sees(receiver, "p6grp1", args.getString("gdid")));
        } finally {
            QuecOemAppConfig.business.setAppCategory(category);
        }
    }

    /**
     * The user's group device "Lights" (bound now) shared from its share guide (its extras put in args) and added by
     * another account from the code; the owner is signed in again. Returns the other account.
     */
    private CloudStub.Account groupSharedWithAnother(Bundle args) throws Exception {
        String gdid = "g" + user.uid;
        cloud.area(DeviceApi.class).bind(user, "p6grp1", gdid, "Lights").put("gdid", gdid);
        CloudStub.Account owner = user;
        // the group's settings open the share guide with the group device
        args.putString("deviceName", "Lights");
        args.putString("gdid", gdid);
        DeviceShareActivity screen = shareScreen(args);
        String code = screen.viewModel.shareCode.getValue();
        // The code is read from the view model rather than from the picture. A group device's
        // share code must start with share_gd_, and the code itself becomes the failure message.
        assertTrue(code, code.startsWith("share_gd_"));

        signIn(); // another account adds it as the scanner adds a share code
        // The code goes straight to SmartConfigManager from a freshly created Activity, the path a
        // scanned share code takes.
        SmartConfigManager.getInstance().addDeviceByShareCode(Robolectric.buildActivity(Activity.class).setup().get(), code);
        DeviceAddActivity add = next(DeviceAddActivity.class);
        // The add screen fills in the name from the share; waiting for Lights shows the share was
        // resolved before confirming.
        await(() -> "Lights".contentEquals(add.binding.nameEdit.getText()));
        tap(add.binding.confirmButton);
        await(add::isFinishing);
        CloudStub.Account receiver = user;
        // Signs the owner back in so the caller's guide and manager screens show the owner's
        // shares.
        login(owner);
        return receiver;
    }

    @Test
    public void theShareManagerListsTheAccountTheDeviceIsSharedWithAndItsDeleteTakesTheShareBack() throws Exception {
        String pk = "p6pk", dk = "fan" + user.uid;
        // until 0 makes the share permanent. The precheck makes sure the share exists before any
        // screen is involved.
        CloudStub.Account other = sharedWith(pk, dk, 0);
        assertTrue(cloud.sees(other, pk, dk));

        ShareManagerActivity manager = openShareManager(pk, dk);
        View row = firstRow(manager);
        // The row shows the receiver's nickname in the name view and the email in the phone view.
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals(other.email, ((TextView) row.findViewById(R.id.tv_item_phone)).getText().toString());

        tap(row.findViewById(R.id.iv_item_delete));
        tap(dialogView(R.id.quec_core_dialog_right));
        await(() -> !cloud.sees(other, pk, dk));
        // Both the cloud record and the manager's list must empty; the list is read from the view
        // model, not from the rows.
        await(() -> manager.viewModel.getSharePersons().getValue().isEmpty());
    }

    @Test
    public void thePermissionScreenOfASharedDeviceShowsWhenTheShareEnds() throws Exception {
        String pk = "p6pk", dk = "bike" + user.uid;
        // Seven days ahead: 7 × 24 × 3600 × 1000 = 604800000 ms added to now.
        long until = System.currentTimeMillis() + 7L * 24 * 3600 * 1000;
        sharedWith(pk, dk, until);
        // a person's permissions open from the share manager in a travel app
        String category = QuecOemAppConfig.business.getAppCategory();
        QuecOemAppConfig.business.setAppCategory("travel");
        try {
            tap(firstRow(openShareManager(pk, dk)));
            UserPermissionActivity permissions = next(UserPermissionActivity.class);
            // The end day is formatted in the default time zone; the wait passes once the
            // permission time text contains it.
            String day = new SimpleDateFormat("yyyy-MM-dd").format(until);
            await(() -> permissions.binding.tvPermissionTime.getText().toString().contains(day));
        } finally {
            QuecOemAppConfig.business.setAppCategory(category);
        }
    }

    /** The user's device (bound now) shared with a new account "Bob" through the app's account share, until that time (0: for good). */
    private CloudStub.Account sharedWith(String pk, String dk, long until) throws Exception {
        cloud.area(DeviceApi.class).bind(user, pk, dk, "Fan");
        // The new account shares the owner's user domain and is never signed in, so createShare
        // runs as the owner.
        CloudStub.Account other = cloud.newAccount(user.userDomain);
        other.email = "b" + other.uid + "@example.org";
        other.nikeName = "Bob";
        AtomicReference<QuecResult<String>> done = new AtomicReference<>();
        // The share goes by email through ShareRepository rather than by a QR code; the callback's
        // QuecResult is kept and must report success.
        ShareRepository.Companion.getInstance().createShare(new CreateShare(0, pk, dk, 0, until), other.email, done::set);
        await(() -> done.get() != null);
        assertTrue(done.get().isSuccess());
        return other;
    }

    /** The share manager, opened from the share guide. */
    private static ShareManagerActivity openShareManager(String pk, String dk) throws Exception {
        Bundle args = new Bundle();
        args.putString("pk", pk);
        args.putString("dk", dk);
        // Fan matches the name sharedWith binds; the extras have the same shape as the
        // single-device guide in the QR test.
        args.putString("deviceName", "Fan");
        args.putBoolean("isOnline", true);
        tap(guide(args).binding.clManager);
        return next(ShareManagerActivity.class);
    }

    private static View firstRow(ShareManagerActivity manager) throws Exception {
        RecyclerView list = manager.binding.recyclerList;
        // Waits for the list to have rows and for the first child to hold tv_item_name, so the
        // returned view is a person row with its name and delete views.
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_item_name) != null);
        return list.getChildAt(0);
    }
}
