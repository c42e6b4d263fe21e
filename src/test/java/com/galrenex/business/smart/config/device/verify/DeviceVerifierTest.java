/*
 * Runs DeviceVerifier from a bare FragmentActivity with Bluetooth enabled and the scan, connect
 * and location permissions granted, then fills in and confirms its Wi-Fi dialog. It then pumps the
 * main looper until the verifier's callback delivers a result. No device advertises, so the run
 * must end with code -1, the message DEVICE_NOT_FOUND and the dialog closed.
 */
package com.galrenex.business.smart.config.device.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.customView.dialog.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** Verifying a BLE device asks for the Wi-Fi to hand it, then looks for the device nearby; none answering reports it not found. */
public class DeviceVerifierTest extends SignedIn {

    @Test
    public void wifiEnteredForADeviceThatIsNotNearbyEndsInDeviceNotFound() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Granted up front so the run reaches the nearby search rather than stopping for
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        FragmentActivity panel = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Stays null until the verifier calls back; the polling loop below waits on it.
        AtomicReference<QuecResult<?>> result = new AtomicReference<>();

        // as the smart-config delegate starts it for the panel's "verify device"
        new DeviceVerifier().startVerify(panel, "verpk", "verdk" + user.uid, result::set);
        // The Wi-Fi form is awaited rather than read at once, since it may not be shown before
        // startVerify returns.
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog wifi = ShadowDialog.getLatestDialog();
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("Home");
        ((EditText) wifi.findViewById(R.id.et_wifi_pwd)).setText("secret123");
        tap(wifi.findViewById(R.id.btnNext));

        // the nearby search gives up after 20 s
        long end = System.currentTimeMillis() + 30_000;
        // Idling runs callbacks posted to the main looper, and the sleep lets background work
        // advance; the 30 s wall-clock cap leaves margin over the 20 s search.
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(-1, result.get().getCode());
        assertEquals("DEVICE_NOT_FOUND", result.get().getMsg());
        assertTrue(!wifi.isShowing());
    }
}
