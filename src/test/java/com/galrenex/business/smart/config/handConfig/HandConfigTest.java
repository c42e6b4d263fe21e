package com.galrenex.business.smart.config.handConfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galrenex.business.personal.center.SignedIn;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.device.config.HandConfigActivity;
import com.galrenex.business.smart.config.handConfig.ui.HandBindActivity;
import com.galrenex.business.smart.config.handConfig.ui.HandResetActivity;
import com.galrenex.business.smart.config.handConfig.ui.VideoFullscreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

import cloud.CloudStub;
import cloud.PairingGuideApi;

/** Manual configuration: a product picked from the cloud's category list leads through its reset guide (its video in the player) to the bind search. */
public class HandConfigTest extends SignedIn {

    @Test
    public void pickedProductShowsItsResetGuideThenTheBindSearchEndsInTheNotFoundGuide() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        PairingGuideApi guide = cloud.area(PairingGuideApi.class);
        guide.firstLevelItems.add(CloudStub.row("itemCode", "light", "showItemValue", "Lights", "secondLevelItems",
                Collections.singletonList(CloudStub.row("itemCode", "bulb", "showItemValue", "Bulb", "guidanceId", "g1",
                        "productKey", "pkbulb", "netWay", "1"))));
        guide.guidanceDetails.put("g1", CloudStub.row("guidanceId", "g1", "netWay", "1", "guidanceDetailVOS",
                Collections.singletonList(CloudStub.row("guidanceOrder", 1, "guideContent", "Hold the button for 5 s",
                        "guideResourceVideo", HandConfigTest.class.getResource("reset.mp4").toString()))));

        HandConfigActivity screen = Robolectric.buildActivity(HandConfigActivity.class).setup().get();
        await(() -> screen.binding.tvLeftSelect.getText().toString().equals("Lights"));
        View item = screen.binding.recyclerRight.getLayoutManager().findViewByPosition(0);
        tap(item.findViewById(R.id.rootView));

        HandResetActivity reset = next(HandResetActivity.class);
        await(() -> reset.binding.tipText.getText().toString().equals("Hold the button for 5 s"));
        assertEquals(View.VISIBLE, reset.binding.sureLayout.getVisibility());
        // the step's video plays inline; its fullscreen button opens the fullscreen player on the same video
        assertEquals(View.VISIBLE, reset.binding.videoView.getVisibility());
        Player player = ((PlayerView) reset.binding.videoView.findViewById(R.id.playerView)).getPlayer();
        await(() -> player.getCurrentTracks().containsType(C.TRACK_TYPE_VIDEO));
        assertEquals("video/avc", player.getCurrentTracks().getGroups().get(0).getTrackFormat(0).sampleMimeType);
        shadowOf(Looper.getMainLooper()).idle();
        tap(reset.binding.videoView.findViewById(R.id.ivFullscreen));
        VideoFullscreenActivity full = next(VideoFullscreenActivity.class);
        tap(full.findViewById(R.id.closeButton));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(full).getResultCode());
        tap(reset.binding.selectIcon);
        tap(reset.binding.nextStepText);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HandBindActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<HandBindActivity> opened = Robolectric.buildActivity(HandBindActivity.class, started).setup();
        HandBindActivity bind = opened.get();
        assertEquals(View.VISIBLE, bind.binding.layoutFail.getVisibility());
        // no device of the product answers the search within its two minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        await(() -> bind.binding.layoutBinding.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.quec_smart_config_fail_tip_device_not_found), bind.binding.tvFailTitle.getText().toString());
        assertEquals(4, bind.binding.rvGuideStrategies.getAdapter().getItemCount());
        // leaving the screen ends its search
        opened.pause().stop().destroy();
    }
}
