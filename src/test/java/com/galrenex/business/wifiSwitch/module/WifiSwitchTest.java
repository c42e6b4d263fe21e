package com.galrenex.business.wifiSwitch.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.business.smart.config.customView.dialog.LocationPermissionDialog;

import com.galrenex.business.wifiSwitch.module.ui.activity.QuecDeviceWifiListActivity;
import com.galrenex.ioe.AppWithCloud;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import KeyValueStore.PreferenceHelper;
import razerdp.basepopup.BasePopupWindow;

import wifi.switcher.WifiSwitchManager;

/** A device page asks to change the device's Wi-Fi: the list opens on the network the device is on; with no channel
 * to the device, picking a network offers to reach it over Bluetooth, which first asks for location. */
public class WifiSwitchTest extends AppWithCloud {

    @Test
    public void wifiListOpensOnTheDevicesNetwork() throws Exception {
        FragmentActivity devicePage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as the device module's jumpDeviceWiFiListPage does, through the service registered at the start
        WifiSwitchManager.getInstance().onSwitchChanged(devicePage, "pk-plug", "dk-plug", "Home", "-50", true);

        Intent next = shadowOf(devicePage).getNextStartedActivity();
        assertEquals(QuecDeviceWifiListActivity.class.getName(), next.getComponent().getClassName());
        QuecDeviceWifiListActivity screen = Robolectric.buildActivity(QuecDeviceWifiListActivity.class, next).setup().get();

        assertEquals("Home", screen.binding.tvCurrentSsid.getText().toString());
        assertEquals(View.VISIBLE, screen.binding.connectedView.getVisibility());
        // no channel reaches this device, so the list holds only the entry for typing a network
        await(() -> screen.binding.loadingView.getVisibility() == View.GONE);
        assertEquals(1, screen.binding.recyclerView.getAdapter().getItemCount());

        PreferenceHelper.getInstance().put("quecDeviceModel", new Gson().toJson(new QuecDeviceModel()));
        screen.binding.recyclerView.measure(0, 0);
        screen.binding.recyclerView.layout(0, 0, 1080, 1920);
        screen.binding.recyclerView.getChildAt(0).performClick();
        BasePopupWindow channelChoice = ReflectionHelpers.getField(screen, "connectWifiBlePop");
        assertTrue(channelChoice.isShowing());
        channelChoice.getContentView().findViewById(R.id.clBle).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LocationPermissionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
