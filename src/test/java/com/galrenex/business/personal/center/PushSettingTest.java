package com.galrenex.business.personal.center;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galrenex.business.personal.center.activity.PushSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushSettingTest extends SignedIn {

    @Test
    public void turningDeviceNotificationsOffIsKeptByTheCloud() throws Exception {
        PushSettingActivity screen = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        await(() -> screen.binding.cbDevice.isChecked());

        tap(screen.binding.clDevice);
        await(() -> !screen.binding.cbDevice.isChecked());

        PushSettingActivity again = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        await(() -> again.binding.cbSystem.isChecked() && !again.binding.cbDevice.isChecked());
    }

    @Test
    public void theSmartNotificationRowShowsAsTheMainScreenHasASmartTabAndItsSwitchIsKept() throws Exception {
        PushSettingActivity screen = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.binding.clIntelligence.getVisibility());
        await(() -> screen.binding.cbIntelligence.isChecked());
        tap(screen.binding.cbIntelligence);
        await(() -> !screen.binding.cbIntelligence.isChecked());

        PushSettingActivity again = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        await(() -> again.binding.cbSystem.isChecked() && !again.binding.cbIntelligence.isChecked());
    }
}
