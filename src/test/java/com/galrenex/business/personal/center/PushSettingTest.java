/*
 * Drives the push-settings screen under Robolectric against the cloud stub of SignedIn. The first
 * two tests flip a switch on one instance of the screen and check that a second, separately built
 * instance shows the same state, so the change must have gone through the cloud rather than
 * staying in the first screen's views. Each test waits for the screen's asynchronous load before
 * tapping, and waits again for the change before rebuilding. The last test seeds a paid voice
 * package order for the signed-in user and reads the phone and SMS rows' status texts.
 */
package com.galrenex.business.personal.center;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galrenex.business.personal.center.activity.PushSettingActivity;
import com.galrenex.oem.config.QuecOemAppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import cloud.CloudStub;
import cloud.PayApi;

public class PushSettingTest extends SignedIn {

    @Test
    public void turningDeviceNotificationsOffIsKeptByTheCloud() throws Exception {
        PushSettingActivity screen = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        // The check is awaited rather than asserted, since the switch reaches this state only
        // after the screen has loaded.
        await(() -> screen.binding.cbDevice.isChecked());

        tap(screen.binding.clDevice);
        await(() -> !screen.binding.cbDevice.isChecked());

        // A second instance shares no views with the first, so the unchecked device switch it
        // shows has to be read back from the cloud stub.
        PushSettingActivity again = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        // Both conditions together show that turning the device switch off left the system switch
        // on.
        await(() -> again.binding.cbSystem.isChecked() && !again.binding.cbDevice.isChecked());
    }

    @Test
    public void theSmartNotificationRowShowsAsTheMainScreenHasASmartTabAndItsSwitchIsKept() throws Exception {
        PushSettingActivity screen = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        // The row is expected to be visible straight after setup, with no wait, unlike the switch
        // inside it.
        assertEquals(View.VISIBLE, screen.binding.clIntelligence.getVisibility());
        await(() -> screen.binding.cbIntelligence.isChecked());
        tap(screen.binding.cbIntelligence);
        await(() -> !screen.binding.cbIntelligence.isChecked());

        PushSettingActivity again = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        await(() -> again.binding.cbSystem.isChecked() && !again.binding.cbIntelligence.isChecked());
    }

    @Test
    public void aPaidPhonePackageShowsThePhoneRowReadyAndTheSmsRowNot() throws Exception {
        PayApi pay = cloud.area(PayApi.class);
        Map<String, Object> voice = pay.addPackage(QuecOemAppConfig.business.getMerchantNo(), "VOICE", "100 calls", 1.5, 100);
        // The order list is changed while holding the stub's lock, so the add cannot interleave
        // with other code that locks the stub.
        synchronized (cloud) {
            // The order belongs to this user, is marked payed and carries only the voice package,
            // so SMS has no package.
            pay.orders.add(CloudStub.row("orderNo", "ORD-voice-" + user.uid, "uid", user.uid, "payStatus", "payed", "salePackage", voice));
        }
        PushSettingActivity screen = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        String ready = screen.getString(R.string.quec_ready), notReady = screen.getString(R.string.quec_not_ready);
        // Both rows fill in asynchronously; waiting for non-empty text on each keeps the
        // assertions from reading a blank view.
        await(() -> screen.binding.tvPhone.length() > 0 && screen.binding.tvSms.length() > 0);
        assertEquals(ready, screen.binding.tvPhone.getText().toString());
        assertEquals(notReady, screen.binding.tvSms.getText().toString());
    }
}
