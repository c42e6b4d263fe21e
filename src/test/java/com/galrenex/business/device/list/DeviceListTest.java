package com.galrenex.business.device.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.device.list.adapter.DeviceListAdapter;
import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.device.list.ui.DeviceListFragment;
import com.galrenex.business.device.list.ui.DeviceListSearchActivity;
import com.galrenex.business.personal.center.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

import cloud.DeviceApi;

public class DeviceListTest extends SignedIn {

    /** The list's device channels end with the main screen (MainActivity.onDestroy). */
    @After
    public void closeChannels() {
        DeviceListManager.getInstance().removeCallback();
        DeviceListManager.getInstance().release();
    }

    /** The phone is online (its network has internet access) and the user has a lamp and a plug. */
    private void online() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        cloud.area(DeviceApi.class).bind(user, "p6pk", "lamp" + user.uid, "Lamp");
        cloud.area(DeviceApi.class).bind(user, "p6pk", "plug" + user.uid, "Plug");
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (DeviceModel device : ((DeviceListAdapter) ((com.yanzhenjie.recyclerview.SwipeRecyclerView) list).getOriginAdapter()).getData()) {
            names.add(device.getDeviceName());
        }
        names.sort(null);
        return names;
    }

    @Test
    public void aSearchListsOnlyTheDevicesWhoseNameMatches() throws Exception {
        online();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeviceListManager.getInstance().openSearch(host, null);
        DeviceListSearchActivity search = next(DeviceListSearchActivity.class);
        search.binding.etSearch.setText("Pl");
        search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = ((DeviceListFragment) search.getSupportFragmentManager().findFragmentById(R.id.frame)).binding.deviceRecyclerView;
        await(() -> list.getAdapter() != null && names(list).equals(List.of("Plug")));
    }

    @Test
    public void theListShowsTheDevicesTheUserHasBound() throws Exception {
        online();
        // the home tab's device page makes the list as HomeDeviceFragment does and shows it
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = DeviceListManager.getInstance().createMenuFragment(host, new Bundle(), true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = ((DeviceListFragment) page).binding.deviceRecyclerView;
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        assertEquals(List.of("Lamp", "Plug"), names(list));
    }
}
