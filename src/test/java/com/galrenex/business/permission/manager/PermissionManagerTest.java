/*
 * Checks the Bluetooth path of the permission manager service. Before each test, the location and
 * Bluetooth permissions are granted and GPS is on, so the outcome depends only on whether the
 * adapter is enabled. Each call hands over a callback that appends the granted flag to a list, and
 * the tests check what was appended after each user action.
 */
package com.galrenex.business.permission.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.location.LocationManager;

import androidx.fragment.app.FragmentActivity;

import com.galrenex.business.smart.config.customView.dialog.BluetoothPermissionDialog;
import com.galrenex.ioe.AppWithCloud;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.callback2.VerificationSender;
import service.locator.ServiceManager;

public class PermissionManagerTest extends AppWithCloud {
    private FragmentActivity screen;
    private VerificationSender manager;
    /**
     * Each test runs on a new instance, so this list starts empty in each one.
     */
    private final List<Boolean> answers = new ArrayList<>();

    /** The app holds the location and Bluetooth permissions and location is on, so only Bluetooth itself is asked for. */
    @Before
    public void permissionsGrantedAndLocationOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The service is looked up by its registered name and used through VerificationSender,
        // whose callback receives the yes-or-no answer.
        manager = ServiceManager.getInstance().getService(screen, "quec_permission_manager_service");
    }

    @Test
    public void withBluetoothOffTheUserIsAskedAndQuittingRefuses_withAllOnItGrants() throws Exception {
        BluetoothAdapter.getDefaultAdapter().disable();
        manager.sendVerificationCode(screen, answers::add);
        BluetoothPermissionDialog dialog = (BluetoothPermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Quitting the dialog answers false at once.
        dialog.findViewById(com.galrenex.business.smart.config.R.id.iv_quit).performClick();
        assertEquals(List.of(false), answers);

        BluetoothAdapter.getDefaultAdapter().enable();
        // With the adapter on, the answer comes synchronously without any dialog, so it is checked
        // right after the call.
        manager.sendVerificationCode(screen, answers::add);
        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void withBluetoothOffTheSystemRowAsksToTurnBluetoothOn() throws Exception {
        BluetoothAdapter.getDefaultAdapter().disable();
        manager.sendVerificationCode(screen, answers::add);
        ShadowDialog.getLatestDialog().findViewById(com.galrenex.business.smart.config.R.id.rl_go_system_bluetooth).performClick();
        BluetoothAdapter.getDefaultAdapter().enable();
        // Going to the system setting gives no answer yet, even after Bluetooth turns on.
        assertEquals(List.of(), answers);
        // The system row starts the platform's enable-Bluetooth request from the screen.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
