/*
 * Tests batch and per-card device management with a signed-in user and the cloud stub. The file
 * also supplies static helpers other device tests call: card lays a list out and returns one card
 * view, shown finds a view in the newest window holding it, and longPress presses without tripping
 * double-tap filters. Device-manager tests unbind, rename and share from the menu. The family
 * tests turn family mode on through the family service, build the home tab from GroupManagerApi,
 * and find its DeviceListFragment by walking child fragments. The tests keep the cloud rows that
 * bind returns in lamp and plug. They set family, room, status or common-use fields on those rows
 * before a page loads, and read them afterward to see what the app changed.
 */
package com.galrenex.business.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyRoomItemModel;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyItemModel;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.family.home.ui.MoveDeviceActivity;
import com.galrenex.business.family.home.ui.MoveDeviceRoomListFragment;

import app.smarthome.family.QuecFamilyService;
import homepage.GroupManagerApi;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.device.list.ui.DeviceListFragment;
import com.galrenex.business.device.list.ui.DeviceManagerActivity;
import com.galrenex.business.device.share.ui.ShareGuideActivity;
import com.galrenex.business.personal.center.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cloud.CloudStub;
import cloud.DeviceApi;

/** Batch manage (the personal tab's device manager): long-press a card, pick more, act on them from the bottom menu. */
public class DeviceManageTest extends SignedIn {

    @After
    public void closeChannels() {
        DeviceListManager.getInstance().removeCallback();
        DeviceListManager.getInstance().release();
    }

    /** The device manager as the personal tab opens it, listing n devices. */
    private RecyclerView openManager(int n) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opens the manager as the personal tab does. next returns the screen this started, whose
        // list is the DeviceListFragment in R.id.frame.
        DeviceListManager.getInstance().openDefaultDeviceManager(host);
        DeviceManagerActivity screen = next(DeviceManagerActivity.class);
        RecyclerView list = ((DeviceListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frame)).binding.deviceRecyclerView;
        // Waiting for exactly n cards also waits out a null adapter before the first load.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        return list;
    }

    /** A card of the list, laid out as on screen (inside its swipe frame, if it has one). */
    public static View card(RecyclerView list, int at) {
        // Pending main-thread work runs first. Then a fixed 1080 by 1920 measure and layout makes
        // the RecyclerView create its child views. at indexes laid-out children, not adapter
        // positions.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ViewGroup swipe = list.getChildAt(at).findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_content);
        // A swipe row wraps the card in swipe_content, and its first child is the card itself.
        // Without that frame, the row is the card.
        return swipe == null ? list.getChildAt(at) : swipe.getChildAt(0);
    }

    /** A user's long press, not taken for a double tap of the tap before. */
    static void longPress(View card) throws Exception {
        // Tapping a fresh, unattached view first means the long press is not read as the second
        // half of a double tap.
        tap(new View(card.getContext())); // resets the app's double-tap filters
        card.performLongClick();
    }

    /** A view in the newest window that holds it (a popup shows a moment after it is asked for). */
    public static View shown(int id) throws InterruptedException {
        View[] view = new View[1];
        // Each poll advances the main looper by 10 ms, so a requested popup can attach its window.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            List<View> roots = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
            // Reversed so the newest window is searched first. An older window with a view of the
            // same id is then not returned.
            Collections.reverse(roots);
            // view[0] is overwritten on every try, so it is non-null only when the wait ends with
            // a match.
            for (View root : roots) if ((view[0] = find(root, id)) != null) return true;
            return false;
        });
        return view[0];
    }

    /**
     * Depth-first, pre-order search. It returns the first view with the id, checking v before its
     * children, or null.
     */
    private static View find(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Cloud rows for the two bound devices, filled by online. Tests change them before a page
     * loads and read them for the app's writes.
     */
    private Map<String, Object> lamp, plug;

    /** The phone is online (its network has internet access) and the user has a lamp and a plug. */
    private void online() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        lamp = cloud.area(DeviceApi.class).bind(user, "p6pk", "lamp" + user.uid, "Lamp");
        plug = cloud.area(DeviceApi.class).bind(user, "p6pk", "plug" + user.uid, "Plug");
    }

    @Test
    public void twoPickedDevicesAreUnboundTogether() throws Exception {
        online();
        RecyclerView list = openManager(2);
        longPress(card(list, 0));
        // The idles let pick mode and its bottom menu settle between the long press and the second
        // pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(card(list, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Delete, then unbind, then confirm. Each view is looked up in the newest window the tap
        // before it opened.
        tap(shown(com.galrenex.business.home.page.R.id.ll_delete_device));
        tap(shown(R.id.tv_unbind));
        tap(shown(R.id.tv_delete_sure));
        await(() -> list.getAdapter().getItemCount() == 0);

        List<Object> left = new ArrayList<>();
        // Collects every devices row whose uid equals this user's uid as a string. None may remain
        // after both unbinds.
        for (Map<String, Object> d : cloud.table("devices")) if (String.valueOf(user.uid).equals(d.get("uid"))) left.add(d);
        assertEquals(List.of(), left);
    }

    @Test
    public void aPickedDeviceIsRenamedAndAnotherShared() throws Exception {
        online();
        RecyclerView list = openManager(2);
        longPress(card(list, 0));
        tap(shown(com.galrenex.business.home.page.R.id.ll_rename_device));
        ((EditText) shown(com.galrenex.business.family.R.id.edit_content)).setText("Desk lamp");
        // The rename is confirmed, then both the cloud row and the first card's name are awaited
        // as Desk lamp.
        tap(shown(com.galrenex.business.family.R.id.tv_sure));
        await(() -> "Desk lamp".equals(lamp.get("deviceName")));
        await(() -> "Desk lamp".contentEquals(((TextView) card(list, 0).findViewById(R.id.tv_device_name)).getText()));

        longPress(card(list, 1));
        tap(shown(com.galrenex.business.home.page.R.id.ll_share_device));
        ShareGuideActivity guide = next(ShareGuideActivity.class);
        // Long-pressing the plug and choosing share passes its device key to the share guide in
        // the dk extra.
        assertEquals("plug" + user.uid, guide.getIntent().getStringExtra("dk"));
    }

    /** Family mode on; returns the id of the user's current family. */
    public static String familyModeOn() throws Exception {
        // done collects callback results in order. Index 0 is the mode switch, and index 1 is the
        // current-family result read below.
        List<Object> done = new ArrayList<>();
        QuecFamilyService.INSTANCE.setFamilyModeEnabled(true, done::add);
        await(() -> done.size() == 1);
        QuecFamilyService.INSTANCE.getCurrentFamily(null, null, done::add);
        await(() -> done.size() == 2);
        // The second result is cast to read the current family's id.
        return ((QuecResult<QuecFamilyItemModel>) done.get(1)).getData().getFid();
    }

    /** Family mode on, and a room "Den" in the user's family; returns the family's id. */
    private static String familyWithADen() throws Exception {
        String fid = familyModeOn();
        List<Object> done = new ArrayList<>();
        // Adds the Den to that family. A test can later read its frid from the family's room list.
        QuecFamilyService.INSTANCE.addFamilyRoom(fid, "Den", done::add);
        await(() -> done.size() == 1);
        return fid;
    }

    /** The home tab in family mode, shown; its first page is the family's common devices. */
    private static Fragment familyHomeTab() {
        // The home tab is built by GroupManagerApi into an AppCompatActivity and committed now, so
        // its view exists on return.
        FragmentActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = GroupManagerApi.getInstance().createFragment(main, new Bundle());
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    @Test
    public void inFamilyModeARoomsDeviceIsAddedToCommonUseAndTakenOutAgainFromItsMenu() throws Exception {
        String fid = familyWithADen();
        online();
        List<Object> rooms = new ArrayList<>();
        // Asks for page 1 of the rooms, 10 per page. The Den is the family's only room, so its
        // frid is at index 0.
        QuecFamilyService.INSTANCE.getFamilyRoomList(fid, 1, 10, rooms::add);
        await(() -> rooms.size() == 1);
        // Setting the family and the Den's frid on the lamp row puts it in that room before the
        // tab loads.
        lamp.put("fid", fid);
        lamp.put("frid", ((QuecResult<QuecPageResponse<QuecFamilyRoomItemModel>>) rooms.get(0)).getData().getList().get(0).getFrid());

        // the Den's page, next to the common devices
        Fragment tab = familyHomeTab();
        ViewPager2[] found = new ViewPager2[1];
        // Polls until the pager's view and adapter exist and the adapter reports three pages.
        await(() -> (found[0] = tab.requireView().findViewById(com.galrenex.business.family.R.id.viewpager)) != null
                && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() == 3);
        ViewPager2 pages = found[0];
        // Jumps to page 1 without a smooth scroll. With default item ids, ViewPager2's
        // FragmentStateAdapter tags that page f1 in the parent's child manager.
        pages.setCurrentItem(1, false);
        DeviceListFragment[] den = new DeviceListFragment[1];
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = ((Fragment) FragmentManager.findFragment(pages)).getChildFragmentManager().findFragmentByTag("f1");
            // The Den's page must be a DeviceListFragment with a view and a single card, the lamp.
            return page instanceof DeviceListFragment && (den[0] = (DeviceListFragment) page).getView() != null && den[0].binding.deviceRecyclerView.getAdapter() != null
                    && den[0].binding.deviceRecyclerView.getAdapter().getItemCount() == 1;
        });
        longPress(card(den[0].binding.deviceRecyclerView, 0));
        // Adding to common use must set isCommonUsed to true on the lamp's row.
        tap(shown(com.galrenex.business.family.R.id.ll_add_common_used));
        await(() -> Boolean.TRUE.equals(lamp.get("isCommonUsed")));

        // the home tab shown again: its common devices list it now, and there its menu takes it out of common use again
        Fragment again = familyHomeTab();
        DeviceListFragment[] common = new DeviceListFragment[1];
        await(() -> (common[0] = listOf(again)) != null && common[0].binding.deviceRecyclerView.getAdapter() != null
                && common[0].binding.deviceRecyclerView.getAdapter().getItemCount() == 1);
        longPress(card(common[0].binding.deviceRecyclerView, 0));
        View remove = shown(com.galrenex.business.family.R.id.ll_remove_common_used);
        // The remove item must be clickable for the tap to act, so this is checked first.
        assertTrue(remove.isClickable());
        tap(remove);
        await(() -> Boolean.FALSE.equals(lamp.get("isCommonUsed")));
    }

    @Test
    public void inFamilyModeAGroupDeviceWhoseDevicesAreOfflineOpensTheOfflineNotice() throws Exception {
        String fid = familyWithADen();
        online();
        // onlineStatus 0 marks the lamp offline, and the group device below has the lamp as its
        // only member.
        lamp.put("onlineStatus", 0);
        // a common-used group device of the family, made of the lamp
        String gdid = "gd" + user.uid;
        // The group device is bound like any device, then given its gdid, the family and the
        // common-use flag, so it shows on the common page.
        Map<String, Object> group = cloud.area(DeviceApi.class).bind(user, "p6grp", gdid, "Lights");
        group.put("gdid", gdid);
        group.put("fid", fid);
        group.put("isCommonUsed", true);
        // The member row ties the group's gdid to the lamp's product and device key.
        cloud.table("groupDeviceMembers").add(CloudStub.row("gdid", gdid, "productKey", "p6pk", "deviceKey", "lamp" + user.uid));

        Fragment tab = familyHomeTab();
        DeviceListFragment[] page = new DeviceListFragment[1];
        await(() -> (page[0] = listOf(tab)) != null && page[0].binding.deviceRecyclerView.getAdapter() != null
                && page[0].binding.deviceRecyclerView.getAdapter().getItemCount() == 1);
        tap(card(page[0].binding.deviceRecyclerView, 0));
        // Tapping the group's card must bring up the window holding tvTip1, visible.
        assertEquals(View.VISIBLE, shown(R.id.tvTip1).getVisibility());
    }

    @Test
    public void inFamilyModeAPickThatStartsWithAStatusTwoDeviceKeepsDeleteOffForADeviceBeingUpgraded() throws Exception {
        String fid = familyModeOn();
        online();
        // Both devices are put in the family as common used, so the common page lists two cards.
        for (Map<String, Object> d : List.of(lamp, plug)) {
            d.put("fid", fid);
            d.put("isCommonUsed", true);
        }
        // The lamp, picked first, has status 2, and the plug has upgradeStatus 1.
        lamp.put("status", 2);
        plug.put("upgradeStatus", 1);

        Fragment tab = familyHomeTab();
        DeviceListFragment[] page = new DeviceListFragment[1];
        await(() -> (page[0] = listOf(tab)) != null && page[0].binding.deviceRecyclerView.getAdapter() != null
                && page[0].binding.deviceRecyclerView.getAdapter().getItemCount() == 2);
        longPress(card(page[0].binding.deviceRecyclerView, 0));
        // The idles let pick mode and its menu settle between the two presses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(card(page[0].binding.deviceRecyclerView, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the plug, picked second, is being upgraded, which bars delete as it does when picked alone
        assertFalse(shown(com.galrenex.business.family.R.id.ll_delete_device).isClickable());
    }

    @Test
    public void inFamilyModeACardsMenuMovesTheDeviceIntoARoom() throws Exception {
        String fid = familyWithADen();
        online();
        lamp.put("fid", fid);
        lamp.put("isCommonUsed", true);

        Fragment tab = familyHomeTab();
        DeviceListFragment[] page = new DeviceListFragment[1];
        await(() -> (page[0] = listOf(tab)) != null && page[0].binding.deviceRecyclerView.getAdapter() != null
                && page[0].binding.deviceRecyclerView.getAdapter().getItemCount() == 1);
        longPress(card(page[0].binding.deviceRecyclerView, 0));
        tap(shown(com.galrenex.business.family.R.id.ll_move_device));
        MoveDeviceActivity move = next(MoveDeviceActivity.class);
        // Waits for the room list fragment to have its view. The lookup below reads fragment 0 as
        // that list.
        await(() -> move.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MoveDeviceRoomListFragment && f.getView() != null));
        RecyclerView rooms = move.getSupportFragmentManager().getFragments().get(0).getView().findViewById(com.galrenex.business.family.R.id.srv_room);
        // The family has one room, the Den, so one card is expected.
        await(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 1);
        tap(card(rooms, 0));
        // Picking the room and confirming in the title bar moves the lamp. Before the move frid is
        // unset, and String.valueOf gives "null", which fails the check below.
        tap(move.binding.titleBar.findViewById(com.galrenex.basic.ui.R.id.rightText));
        await(() -> String.valueOf(lamp.get("frid")).startsWith("r"));
    }

    /**
     * Walks child fragment managers depth-first. It returns the first DeviceListFragment that has
     * a view, searching into any child that is not one, or null if none is found.
     */
    private static DeviceListFragment listOf(Fragment parent) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            DeviceListFragment found = child instanceof DeviceListFragment && child.getView() != null ? (DeviceListFragment) child : listOf(child);
            if (found != null) return found;
        }
        return null;
    }
}
