/*
 * Exercises the device list under Robolectric with a signed-in user and the cloud stub. The tests
 * cover searching by name and listing bound devices. They also cover a card's quick control and
 * quick switch writing to the simulated device, formatting a negative FLOAT reading, and checking
 * that a one-product picker leaves the home list's cache holding the other devices. Most tests
 * first call online, which marks the active network as having internet and binds a lamp and a plug
 * of product p6list. They then build a page through DeviceListManager and wait for its adapter to
 * fill. After each test the manager, fetched through getInstance, has its callback removed and is
 * released.
 */
package com.galrenex.business.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.iot.channel.IotChannelController;

import com.galrenex.basic.common.entity.QuickOperationSettingsBean;
import com.galrenex.basic.common.utils.CacheDataUtils;
import com.galrenex.business.device.list.adapter.DeviceListAdapter;
import com.galrenex.business.device.list.adapter.DeviceListQuickAdapter;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cloud.CloudStub;
import cloud.DeviceApi;
import cloud.DeviceBroker;
import iotdevice.TtlvDevice;
import com.google.gson.JsonParser;

public class DeviceListTest extends SignedIn {

    /** The list's device channels end with the main screen (MainActivity.onDestroy). */
    @After
    public void closeChannels() {
        // getInstance returns one shared manager, so leaving its callback and channels in place
        // would carry them into the next test.
        DeviceListManager.getInstance().removeCallback();
        DeviceListManager.getInstance().release();
    }

    /** The phone is online (its network has internet access) and the user has a lamp and a plug. */
    private void online() {
        // Gives the active network the internet capability through Robolectric's shadows, so the
        // app's connectivity check sees the phone as online.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        // Both devices are bound under p6list, named Lamp and Plug. The tests that add a products
        // row use the same product key.
        cloud.area(DeviceApi.class).bind(user, "p6list", "lamp" + user.uid, "Lamp");
        cloud.area(DeviceApi.class).bind(user, "p6list", "plug" + user.uid, "Plug");
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The list is a SwipeRecyclerView, and its origin adapter's data is the DeviceModel list
        // whose names are read.
        for (DeviceModel device : ((DeviceListAdapter) ((com.yanzhenjie.recyclerview.SwipeRecyclerView) list).getOriginAdapter()).getData()) {
            names.add(device.getDeviceName());
        }
        // sort(null) uses natural String order, so [Plug, Lamp] becomes [Lamp, Plug]. Results
        // therefore compare regardless of the order cards are shown.
        names.sort(null);
        return names;
    }

    /** The home tab's device page, made as HomeDeviceFragment makes it and shown, once it lists the two devices. */
    private static RecyclerView homeDeviceList() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The empty Bundle carries no pkList, unlike the picker test's, and true is passed as
        // given.
        Fragment page = DeviceListManager.getInstance().createMenuFragment(host, new Bundle(), true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = ((DeviceListFragment) page).binding.deviceRecyclerView;
        // The adapter can still be null before the first load, so it is checked before its count.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return list;
    }

    @Test
    public void aSearchListsOnlyTheDevicesWhoseNameMatches() throws Exception {
        online();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The null second argument is passed as given. next returns the search screen this call
        // started.
        DeviceListManager.getInstance().openSearch(host, null);
        DeviceListSearchActivity search = next(DeviceListSearchActivity.class);
        search.binding.etSearch.setText("Pl");
        // The IME search action runs the search as the keyboard's button would.
        search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = ((DeviceListFragment) search.getSupportFragmentManager().findFragmentById(R.id.frame)).binding.deviceRecyclerView;
        // Lamp does not contain Pl, so the wait ends only when the results are just Plug.
        await(() -> list.getAdapter() != null && names(list).equals(List.of("Plug")));
    }

    @Test
    public void theListShowsTheDevicesTheUserHasBound() throws Exception {
        online();
        RecyclerView list = homeDeviceList();
        // names() sorts, so this holds whatever order the page shows them in.
        assertEquals(List.of("Lamp", "Plug"), names(list));
    }

    @Test
    public void aCardsQuickControlWritesTheDevicesDataPoint() throws Exception {
        online();
        // the product's quick controls, as its maker set them in the cloud: one common function, a level
        cloud.table("products").add(CloudStub.row("productKey", "p6list", "quickSwitch", List.of(), "commonFunctions", List.of("level"),
                "properties", JsonParser.parseString("[{\"id\":3,\"code\":\"level\",\"name\":\"Level\",\"dataType\":\"INT\","
                        + "\"subType\":\"RW\",\"specs\":{\"min\":\"10\",\"max\":\"90\",\"step\":\"20\",\"unit\":\"%\"}}]")));
        RecyclerView list = homeDeviceList();
        // the device's cloud channel comes up (what it posts runs on the main thread's clock)
        await(() -> {
            // Each poll advances the main looper by 10 ms, so the channel's posted work gets to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return IotChannelController.getInstance().isChannelOnline("p6list", "lamp" + user.uid);
        });
        // The quick container opens the number control, and plus raises the level by one step.
        tap(DeviceManageTest.card(list, 0).findViewById(R.id.Ll_quick_container));
        tap(DeviceManageTest.shown(R.id.ib_number_plus));
        // Data point 3 appearing on the simulated lamp shows the write reached it.
        await(() -> DeviceBroker.device("p6list", "lamp" + user.uid).dataPoints.containsKey(3));
        // the write's callback: the cloud acks what the device took, and the card says so
        String done = RuntimeEnvironment.getApplication().getString(R.string.quec_key_setting_success);
        await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCardsQuickSwitchTurnsTheDeviceOn() throws Exception {
        online();
        // the lamp's product (as its maker set it now) has a power switch (its card's quick switch) and a mode; their specs as the maker typed them
        cloud.table("products").add(CloudStub.row("productKey", "p6list", "quickSwitch", List.of("power"), "commonFunctions", List.of("mode"),
                "properties", JsonParser.parseString("[{\"id\":1,\"code\":\"power\",\"name\":\"Power\",\"dataType\":\"BOOL\","
                        + "\"subType\":\"RW\",\"specs\":[{\"value\":\"true\",\"name\":\"On\"},{\"value\":\"false\",\"name\":\"Off\"}]},"
                        + "{\"id\":4,\"code\":\"mode\",\"name\":\"Mode\",\"dataType\":\"ENUM\",\"subType\":\"RW\","
                        + "\"specs\":[{\"value\":1,\"name\":\"Eco\"},{\"value\":2,\"name\":\"Boost\"}]}]")));
        RecyclerView list = homeDeviceList();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return IotChannelController.getInstance().isChannelOnline("p6list", "lamp" + user.uid);
        });
        // ib_quick_open is the card's quick switch button.
        tap(DeviceManageTest.card(list, 0).findViewById(R.id.ib_quick_open));
        // Before the write lands, getOrDefault gives a default item for id 1, so value always has
        // something to read. The wait ends when it reads TRUE.
        await(() -> Boolean.TRUE.equals(TtlvDevice.value(DeviceBroker.device("p6list", "lamp" + user.uid).dataPoints.getOrDefault(1,
                TtlvDevice.item(1, 0, null)))));
    }

    @Test
    public void theQuickControlShowsANegativeWholeReadingWithItsSign() {
        // a FLOAT reading of -5 (a temperature below zero) as the device reported it
        QuickOperationSettingsBean.CommonFunctionsBean temperature = new QuickOperationSettingsBean.CommonFunctionsBean();
        // The FLOAT reading is set as the int -5, and formatValue gives -5.0, keeping the sign.
        // The adapter is built with a null second argument because only formatValue is used.
        temperature.setDataType("FLOAT");
        temperature.setValue(-5);
        assertEquals("-5.0", new DeviceListQuickAdapter(RuntimeEnvironment.getApplication(), null).formatValue(temperature));
    }

    @Test
    public void aPickerOfOneProductLeavesTheHomeListsCacheWhole() throws Exception {
        online();
        // The home list loads first, so its cache holds Lamp and Plug before the picker runs.
        homeDeviceList();
        // The fan is bound after that load, under a different product, p6fan.
        cloud.area(DeviceApi.class).bind(user, "p6fan", "fan" + user.uid, "Fan");
        // a panel's device picker lists the devices of one product only
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        // pkList limits the picker to p6fan, so it lists Fan alone.
        args.putString("pkList", "p6fan");
        Fragment page = DeviceListManager.getInstance().createMenuFragment(host, args, true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView picker = ((DeviceListFragment) page).binding.deviceRecyclerView;
        await(() -> picker.getAdapter() != null && names(picker).equals(List.of("Fan")));
        // Pending calls are awaited, so any cache write from the picker's load has happened before
        // the cache is read.
        awaitCalls();
        // the home list's cache still holds the lamp and the plug
        String cached = CacheDataUtils.getHomeCache(KeyValueStore.PreferenceHelper.getInstance().getString("uid", ""));
        // The cached text is the failure message, so a failing run prints what was stored.
        assertTrue(cached, cached.contains("Lamp") && cached.contains("Plug"));
    }
}
