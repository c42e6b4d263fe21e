package com.galrenex.business.personal.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.personal.center.activity.SystemSettingActivity;
import com.galrenex.business.personal.center.adapter.QuecMyItemAdapter;
import com.galrenex.business.personal.center.fragment.MyFragment;
import com.galrenex.business.quecMain.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cloud.DeviceApi;
import cloud.OtaApi;

public class MyTabTest extends SignedIn {

    private static MyFragment myTab(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return (MyFragment) f;
        }
        return null;
    }

    @Test
    public void theMyTabShowsTheUserAndItsSettingsCountTheDevicesWithAnUpgradePlan() throws Exception {
        cloud.area(DeviceApi.class).bind(user, "pk" + user.uid, "dk1", "Lamp");
        cloud.area(OtaApi.class).addPlan("pk" + user.uid, "dk1", 7, "2.0", "fixes");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> myTab(main) != null && myTab(main).getView() != null);
        MyFragment my = myTab(main);
        await(() -> "Ann".contentEquals(my.binding.nicknameText.getText()));

        RecyclerView menu = my.binding.wifiType;
        QuecMyItemAdapter items = (QuecMyItemAdapter) menu.getAdapter();
        int settings = -1;
        for (int i = 0; i < items.getItemCount(); i++) {
            if ("user_center_setting".equals(items.getItem(i).getIdentifier())) settings = i;
        }
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        tap(menu.findViewHolderForAdapterPosition(settings).itemView);

        SystemSettingActivity screen = next(SystemSettingActivity.class);
        await(() -> "1".contentEquals(screen.binding.deviceUpgradeNumText.getText()));
    }
}
