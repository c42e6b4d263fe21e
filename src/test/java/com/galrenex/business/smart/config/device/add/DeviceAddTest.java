/*
 * Runs DeviceAddActivity the way the add route receives it: pk, dk and an add_device_type in the
 * extras. Each test seeds the cloud stub, types a name, taps confirm and waits for the screen to
 * finish. It then scans the devices table for the dk and checks the owner and name. The Wi-Fi case
 * also waits for a time zone to show up on the bound row.
 */
package com.galrenex.business.smart.config.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.galrenex.business.personal.center.SignedIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cloud.CloudStub;

/** Adding a device by its product and device key (a scanned pk+dk code) binds it to the user under the name typed. */
public class DeviceAddTest extends SignedIn {

    @Test
    public void pkDkCodeBindsTheDeviceUnderTheTypedName() throws Exception {
        // Appending user.uid gives each signed-in user a distinct device key, so rows that other
        // tests left in the shared tables cannot match.
        String pk = "addpk", dk = "plug" + user.uid;
        // The factory row is what lets the cloud stub accept this pk and dk pair for binding.
        cloud.table("factory").add(CloudStub.row("productKey", pk, "deviceKey", dk));
        // the extras SmartConfigManager.addDeviceByDk hands to the add route (type 5)
        Bundle extras = new Bundle();
        extras.putString("pk", pk);
        extras.putString("dk", dk);
        extras.putInt("add_device_type", 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceAddActivity.class).putExtras(extras);
        DeviceAddActivity screen = Robolectric.buildActivity(DeviceAddActivity.class, intent).setup().get();
        // In type 5 the device key is shown in the MAC field before the user types anything.
        assertEquals(dk, screen.binding.macText.getText().toString());

        screen.binding.nameEdit.setText("Desk plug");
        tap(screen.binding.confirmButton);
        await(screen::isFinishing);

        Map<String, Object> bound = null;
        // The loop keeps the last matching row; if nothing was bound, bound stays null and the
        // next assertion fails with a NullPointerException.
        for (Map<String, Object> d : cloud.table("devices")) if (dk.equals(d.get("deviceKey"))) bound = d;
        assertEquals(String.valueOf(user.uid), bound.get("uid"));
        assertEquals("Desk plug", bound.get("deviceName"));
        // Checks that a call was recorded under bindDeviceDk, not only that a row exists.
        assertTrue(cloud.last("bindDeviceDk") != null);
    }

    @Test
    public void wifiAuthCodeBindsTheDeviceAndSetsItsTimeZone() throws Exception {
        String pk = "wifipk", dk = "lamp" + user.uid;
        // A product row with bindingMode 1 is seeded here, next to the factory row that also holds
        // the auth code.
        cloud.table("products").add(CloudStub.row("productKey", pk, "productName", "Lamp", "productLogo", "", "bindingMode", 1));
        cloud.table("factory").add(CloudStub.row("productKey", pk, "deviceKey", dk, "authCode", "auth" + user.uid));
        // type 2: the auth code and the Wi-Fi password the device handed over
        Bundle extras = new Bundle();
        extras.putString("pk", pk);
        extras.putString("dk", dk);
        // This must equal the authCode in the factory row above, "auth" plus the uid.
        extras.putString("authCode", "auth" + user.uid);
        extras.putString("pwd", "wifi-pass");
        extras.putInt("add_device_type", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceAddActivity.class).putExtras(extras);
        DeviceAddActivity screen = Robolectric.buildActivity(DeviceAddActivity.class, intent).setup().get();

        screen.binding.nameEdit.setText("Lamp");
        tap(screen.binding.confirmButton);
        await(screen::isFinishing);

        Map<String, Object> bound = null;
        for (Map<String, Object> d : cloud.table("devices")) if (dk.equals(d.get("deviceKey"))) bound = d;
        assertEquals(String.valueOf(user.uid), bound.get("uid"));
        // bound is reassigned inside the loop, so it is copied to a local the lambda below can
        // capture.
        Map<String, Object> lamp = bound;
        // The time zone arrives after the screen has finished, so this has to wait rather than
        // assert at once.
        await(() -> lamp.get("timeZone") != null);
    }
}
