/*
 * Runs the pre-pairing permission check through the shared provider with the Bluetooth adapter
 * off. It first checks that the checker dialog comes up in its Bluetooth-and-location mode without
 * reporting anything. It then grants the three Bluetooth permissions, turns the adapter on and
 * cycles the activity, so that the dialog closes and the callback reports granted.
 */
package com.galrenex.business.smart.config.permission.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.permission2.PermissionManagerProvider;
import app.permission3.PermissionCheckerDialog;
import com.galrenex.ioe.AppWithCloud;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The checklist shown before pairing: it stays until Bluetooth is on and allowed, then reports success. */
public class PairingPermissionTest extends AppWithCloud {

    @Test
    public void checklistWaitsForBluetoothThenReportsGranted() {
        Context app = RuntimeEnvironment.getApplication();
        // The adapter starts disabled so that the check cannot pass at once and has to show its
        // dialog instead.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(false);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Holds the callback's granted flag. Null means the callback has not run yet, which the
        // first assertions depend on.
        AtomicReference<Boolean> result = new AtomicReference<>();

        // the register run at the app's start made the smart-config checker the provider's delegate
        PermissionManagerProvider.INSTANCE.checkConfigPermission(controller.get(), false, null, (granted, state) -> result.set(granted));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionCheckerDialog);
        assertEquals(PermissionCheckerDialog.DialogMode.BLE_LOCATION, ((PermissionCheckerDialog) dialog).getMode());
        assertTrue(dialog.isShowing());
        // Still null, so the callback stays silent for as long as the dialog is waiting.
        assertNull(result.get());

        // back from the settings with Bluetooth on and allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // Pausing and then resuming is what makes the dialog look at the permissions and adapter
        // again. The assertions below expect the result only after the resume.
        controller.pause().resume();
        assertEquals(Boolean.TRUE, result.get());
        // Once the check has passed, the dialog has dismissed itself as well as reporting true.
        assertFalse(dialog.isShowing());
    }
}
