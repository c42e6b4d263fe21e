package com.galrenex.business.smart.config.device.netConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.personal.center.SignedIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import cloud.DeviceApi;
import device.channel.DeviceClient;

/** Changing a device's Wi-Fi starts by bringing up its Bluetooth link; a device that never answers ends in the connect timeout. */
public class DeviceNetConfigTest extends SignedIn {

    @Test
    public void deviceWhoseBluetoothNeverComesOnlineReportsTheConnectTimeout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        String pk = "netpk", dk = "plug" + user.uid;
        cloud.area(DeviceApi.class).bind(user, pk, dk, "Plug");
        FragmentActivity panel = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<QuecResult<?>> result = new AtomicReference<>();

        // as the smart-config delegate starts it for the panel's "change Wi-Fi"
        new DeviceNetConfigManager(panel, pk, dk, result::set).requestPermissionAndConnect();
        // the device is fetched from the cloud and its Bluetooth channel started
        await(() -> DeviceClient.Companion.findClient(pk + "_" + dk) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(result.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(-2, result.get().getCode());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
