/*
 * Binds one device that has an upgrade plan, opens the My tab's fragment in a bare host, waits for
 * the profile name, then taps the settings entry. The settings screen is expected to count one
 * upgradable device.
 */
package com.galrenex.business.personal.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.personal.center.activity.SystemSettingActivity;
import com.galrenex.business.personal.center.adapter.QuecMyItemAdapter;
import com.galrenex.business.personal.center.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.route.RouteManager;
import cloud.DeviceApi;
import cloud.OtaApi;

public class MyTabTest extends SignedIn {

    @Test
    public void theMyTabShowsTheUserAndItsSettingsCountTheDevicesWithAnUpgradePlan() throws Exception {
        // The product key is built from the user's uid, so this device does not share a product
        // with other tests' accounts.
        cloud.area(DeviceApi.class).bind(user, "pk" + user.uid, "dk1", "Lamp");
        cloud.area(OtaApi.class).addPlan("pk" + user.uid, "dk1", 7, "2.0", "fixes");
        // The main screen's tab 3, made as MainTabUtil makes it (signed-in MainActivity needs the device socket).
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment my = (MyFragment) RouteManager.getInstance().createFragment(host, "my_fragment", null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        // The nickname appears only once the profile has come back from the stub, so the fragment
        // is loaded before the menu is used.
        await(() -> "Ann".contentEquals(my.binding.nicknameText.getText()));

        RecyclerView menu = my.binding.wifiType;
        QuecMyItemAdapter items = (QuecMyItemAdapter) menu.getAdapter();
        // Stays -1 if no entry matches, so the lookup below then fails; if several entries match,
        // the last one wins.
        int settings = -1;
        for (int i = 0; i < items.getItemCount(); i++) {
            if ("user_center_setting".equals(items.getItem(i).getIdentifier())) settings = i;
        }
        assertEquals("user_center_setting", items.getItem(settings).getIdentifier());
        // Laying out at a fixed size is what makes view holders exist for
        // findViewHolderForAdapterPosition.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1000, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        tap(menu.findViewHolderForAdapterPosition(settings).itemView);

        SystemSettingActivity screen = next(SystemSettingActivity.class);
        // The count shows the single device with a plan.
        await(() -> "1".contentEquals(screen.binding.deviceUpgradeNumText.getText()));
    }
}
