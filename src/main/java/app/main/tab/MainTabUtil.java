/*
 * Drives the main screen's bottom tab bar and the fragment shown under each tab, held as one
 * process-wide instance. init binds the activity, container and bar, loads the tab config and
 * sends bar clicks to navigateTo, and initFragments then builds one fragment per tab and shows tab
 * 0. Fragments are tagged in the FragmentManager by their tab index as a string, and showTab,
 * replaceFragment and onCacheDeleted look them up that way. productKeyByIndex, read with the
 * device saved in DeviceSession, decides when a panel tab's fragment is rebuilt and when it only
 * gets an event. reset drops all state and the instance, so the next getInstance needs init again.
 */
package app.main.tab;

import guestmode.GuestModeGate;

import homepage.GroupManagerApi;

import logger.Logger2;
import app.route.RouteManager;
import event.EventDispatcher;
import event.OtaStateListener;
import session.DeviceSession;
import message.LoadingHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import com.galrenex.basic.common.utils.ActivityUtils;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.device.panel.api.entity.QuecDevicePanelInfo;
import com.galrenex.business.device.panel.api.events.QuecPanelDeviceInfoEvent;
import com.galrenex.business.quecMain.adapter.MainTabAdapter;
import com.galrenex.business.quecMain.ui.MainActivity;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.QuecOemConfigManager;
import com.galrenex.oem.config.common.Tab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainTabUtil {

    private final String tag = "MainTabUtil";
    private MainActivity activity;
    private RecyclerView recyclerView;
    private int containerId;
    /**
     * Null until init and again after reset, so showTab, replaceFragment and onCacheDeleted need
     * init to have run first.
     */
    FragmentManager fragmentManager = null;

    private View tabView;
    private MainTabAdapter tabAdapter;
    private List<Tab> tabs = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * -1 means no tab has been shown yet; its tag "-1" matches no fragment, so the first showTab
     * has nothing to hide.
     */
    private int currentIndex = -1;
    /**
     * A non-empty value marks the index as a panel tab; it holds the panel id at first and later
     * the product key of the device shown there.
     */
    private Map<Integer, String> productKeyByIndex = new HashMap<>();
    /**
     * Once set, it stays true until reset, and every later tab switch clears the unread message
     * count.
     */
    private boolean messageTabShown = false;
    private QuecSimpleCallBack callback;

    /**
     * setDeviceModels stores the caller's list itself, so the clear in reset also empties that
     * list.
     */
    private List<DeviceModel> deviceModels = new ArrayList<>();

    private static MainTabUtil instance;

    /**
     * Checks run in a fixed order: null tab, then guest mode, then a configured panel id, then the
     * title and tab-key matches. For example, a tab with panel id 42 at index 1 gives a panel
     * fragment and maps 1 to "42". The same tab at index 0, with a saved device whose key is "pk",
     * gives a device panel and maps 0 to "pk".
     */
    private Fragment createTabFragment(int index, Tab tab) {
        if (tab == null) {
            return null;
        }
        if (GuestModeGate.isGuestMode(activity)) {
            return createGuestFragment(tab);
        }

        String title = tab.getTitle();
        long panelId = tab.getBizPanelId();

        Logger2.d(tag, "tab::" + GsonUtils.INSTANCE.toJson2(tab));

        if (panelId != -1L) {
            Fragment panelFragment = createPanelFragment(panelId);
            // The panel id is recorded first and is overwritten by the device's product key when
            // the index 0 branch below wins.
            productKeyByIndex.put(index, String.valueOf(panelId));

            // Only the first tab swaps the generic panel for the saved device's panel.
            if (getCurrentDevice() != null && index == 0) {
                DeviceModel currentDevice = getCurrentDevice();
                Fragment fragment = createDevicePanelFragment(currentDevice);
                productKeyByIndex.put(index, String.valueOf(currentDevice.getProductKey()));
                return fragment;
            }
            return panelFragment;
        } else if (TextUtils.equals(title, QuecOemConfigManager.INSTANCE.getTabNameArr()[0])) {
            return GroupManagerApi.getInstance().createFragment(activity, new Bundle());
        } else if (TextUtils.equals(title, QuecOemConfigManager.INSTANCE.getTabNameArr()[1])) {
            //智能场景
            return RouteManager.getInstance().createFragment(activity, "QUEC_SCENEINTELLIGENCE_FRAGMENT", new Bundle());
        } else if (TextUtils.equals(title, QuecOemConfigManager.INSTANCE.getTabNameArr()[2])) {
            //个人中心Tab
            return RouteManager.getInstance().createFragment(activity, "my_fragment", null);
        } else if (TextUtils.equals(tab.getTitle(), "quec_tab_message_box")) {
            //消息中心
            Fragment fragment = LoadingHelper.getInstance().createFragment(activity, new Bundle(), false);
            // Set as soon as the fragment is built, even before the tab is shown.
            messageTabShown = true;
            return fragment;
        } else if (TextUtils.equals(tab.getTitle(), "quec_tab_smart_device")) {
            //智能设备
            Bundle bundle = new Bundle();
            bundle.putBoolean("home_page_fragment_home_page_hide_news", false);
            return GroupManagerApi.getInstance().createFragment(activity, bundle);
        } else if (TextUtils.equals(tab.getTabKey(), "shopping_mall")) {
            // 电商模块
            return RouteManager.getInstance().createFragment(activity, "quec_shopping_mall_module_page_mall_fragment", null);
        }
        // A null result is kept as a placeholder by initFragments, and showTab will not switch to
        // it.
        Logger2.e(tab.getTitle() + ",it not match any fragment: ");
        return null;
    }

    /**
     * Does nothing when asked for the tab already shown or for an index outside the fragment list.
     * A fragment found by tag is preferred over the list entry, so a fragment already held by the
     * manager is reused.
     */
    private void showTab(int index) {
        if (currentIndex == index || index < 0 || index >= fragments.size()) {
            return;
        }

        // The current fragment is hidden and the target is shown in one transaction, so only one
        // tab's fragment is visible after the commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(currentIndex));
        if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
            transaction.hide(fragment);
        }
        Fragment findFragment = fragmentManager.findFragmentByTag(String.valueOf(index));
        if (findFragment == null) {
            findFragment = fragments.get(index);
            if (findFragment == null) {
                // Returning before the commit drops the pending hide, so the current tab stays
                // visible and currentIndex keeps its value.
                return;
            }
        }
        if (!findFragment.isAdded()) {
            transaction.add(containerId, findFragment, String.valueOf(index));
        }
        // The commit runs at once and is allowed after the activity's state is saved, so later
        // lines see the new fragment as added.
        transaction.show(findFragment).commitNowAllowingStateLoss();
        currentIndex = index;
        if (tabAdapter.getSelectIndex() != currentIndex) {
            tabAdapter.setSelectIndex(currentIndex);
        }
        // Other listeners learn the new index through this event.
        EventDispatcher.getDefault().post(new OtaStateListener(currentIndex));
        if (messageTabShown) {
            LoadingHelper.getInstance().clearUnread(QuecBaseApp.getInstance());
        }
    }

    /**
     * The Tab objects are the config's own, so the renamed title also stays in the config; only
     * the returned list is new.
     */
    private List<Tab> loadTabs() {
        List<Tab> tabTitle;
        tabTitle = QuecOemAppConfig.appTab.getTabs();
        List<Tab> data1 = new ArrayList<>();
        for (int i = 0; i < tabTitle.size(); i++) {
            // 底部Title "quec_tab2_title" 替换为第二个默认Tab名称
            if (tabTitle.get(i).getTitle().equals("quec_tab2_title")) {
                tabTitle.get(i).setTitle(QuecOemConfigManager.INSTANCE.getTabNameArr()[1]);
            }
            data1.add(tabTitle.get(i));
        }
        return data1;
    }

    /**
     * Mode 2 with only a panel id; createDevicePanelFragment sends the same mode with the whole
     * device as JSON instead.
     */
    private Fragment createPanelFragment(Long panelId) {
        QuecDevicePanelInfo panelInfo = new QuecDevicePanelInfo();
        panelInfo.setPanelId(String.valueOf(panelId));
        Bundle bundle = new Bundle();
        bundle.putInt("device_panel_mode", 2);
        bundle.putSerializable("device_panel_info", panelInfo);
        return DeviceSession.getInstance().createFragment(activity, bundle);
    }

    /**
     * Locks on the class for every call; after reset has cleared the field, the next call makes a
     * fresh, uninitialised instance.
     */
    public static MainTabUtil getInstance() {
        synchronized (MainTabUtil.class) {
            if (MainTabUtil.instance == null) {
                MainTabUtil.instance = new MainTabUtil();
            }
            return MainTabUtil.instance;
        }
    }

    /**
     * The work is posted to the main thread, so the bounds and null checks use the state at the
     * time it runs. A currentIndex of -1 is ignored there.
     */
    private void replaceFragment(int index, Fragment fragment) {
        ThreadUtils.postMain(() -> {
            if (index >= 0 && index < fragments.size() && fragment != null) {
                Fragment findFragment = fragmentManager.findFragmentByTag(String.valueOf(index));
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (findFragment != null) {
                    // The list entry is swapped only when a tagged fragment existed; otherwise the
                    // new fragment is added but the list keeps its old entry.
                    fragments.set(index, fragment);
                    transaction.remove(findFragment);
                }
                if (!fragment.isAdded()) {
                    transaction.add(containerId, fragment, String.valueOf(index));
                }
                transaction.show(fragment).commitNowAllowingStateLoss();
                currentIndex = index;
            }
        });
    }

    /**
     * Returns the first tab whose title is an exact match, or -1 when none matches or no tabs are
     * loaded.
     */
    private int findTabIndex(String tabTitle) {
        if (!tabs.isEmpty()) {
            for (int i = 0; i < tabs.size(); i++) {
                if (TextUtils.equals(tabTitle, tabs.get(i).getTitle())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The second and third configured tab names get their own guest pages. Those pages and every
     * other tab fall back to the settings fragment when nothing else applies.
     */
    private Fragment createGuestFragment(Tab tab) {
        String title = tab.getTitle();
        if (TextUtils.equals(title, QuecOemConfigManager.INSTANCE.getTabNameArr()[1])) {
            Fragment fragment = GuestModeGate.getWelcomeFragment(activity);
            if (fragment != null) {
                return fragment;
            }
            Logger2.w(tag, "getSmartGuestFragment null, fallback home guest");
        } else if (TextUtils.equals(title, QuecOemConfigManager.INSTANCE.getTabNameArr()[2])) {
            Fragment fragment = GuestModeGate.getPrivacyFragment(activity);
            if (fragment != null) {
                return fragment;
            }
            Logger2.w(tag, "getMyGuestFragment null, fallback home guest");
        }
        return GuestModeGate.getSettingsFragment(activity);
    }

    private Fragment createDevicePanelFragment(DeviceModel device) {
        QuecDevicePanelInfo panelInfo = new QuecDevicePanelInfo();
        panelInfo.setDevice(GsonUtils.INSTANCE.toJson2(device));
        Bundle bundle = new Bundle();
        bundle.putInt("device_panel_mode", 2);
        bundle.putSerializable("device_panel_info", panelInfo);
        return DeviceSession.getInstance().createFragment(activity, bundle);
    }

    /**
     * Does nothing without a saved device; it rebuilds the panel at whatever tab is current and
     * leaves productKeyByIndex as it is.
     */
    public void reloadCurrentPanel() {
        Logger2.d(tag, "reloadCurPanel");
        DeviceModel curDeviceModel = getCurrentDevice();
        Logger2.d(tag, "reloadCurPanel::curDeviceModel:" + GsonUtils.INSTANCE.toJson2(curDeviceModel));
        if (curDeviceModel != null) {
            Fragment fragment = createDevicePanelFragment(curDeviceModel);
            replaceFragment(currentIndex, fragment);
        }
    }

    public void show() {
        if (tabView != null) {
            tabView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the tab by the literal title key, so a title renamed in the config yields -1.
     */
    public int getTab3Index() {
        return findTabIndex("quec_tab3_title");
    }

    public boolean isMessageTabShown() {
        return messageTabShown;
    }

    public void reloadCurrentTab() {
        if (this.tabs != null && !this.tabs.isEmpty()) {
            // The session is reset before the fragment is rebuilt, so createTabFragment reads the
            // session as it is after the reset.
            DeviceSession.getInstance().reset();
            Fragment fragment = createTabFragment(currentIndex, tabs.get(currentIndex));
            replaceFragment(currentIndex, fragment);
        }

    }

    /**
     * When the tab's recorded key differs from the device's, the panel is rebuilt and the new key
     * is recorded. When they match, the existing panel gets an event with the device JSON.
     * Example: map {0:"42"} and device key "abc" rebuild the panel and give {0:"abc"}; a later
     * change with key "abc" only posts the event.
     */
    public void onDeviceChanged(DeviceModel deviceModel) {
        // Only an index that has an entry in the map goes on to the lookup; -1 has no entry.
        if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getProductKey()) && productKeyByIndex.containsKey(currentIndex)) {
            String curBizId = productKeyByIndex.get(currentIndex);
            if (!TextUtils.isEmpty(curBizId)) {
                // The device is saved before either branch, so the rebuilt panel and
                // getCurrentDevice both see it.
                saveCurrentDevice(deviceModel);
                if (!TextUtils.equals(curBizId, deviceModel.getProductKey())) {
                    Fragment fragment = createDevicePanelFragment(deviceModel);
                    replaceFragment(currentIndex, fragment);
                    productKeyByIndex.put(currentIndex, deviceModel.getProductKey());
                    return;
                }
                String deviceModelJson = GsonUtils.INSTANCE.toJson2(deviceModel);
                DeviceSession.getInstance().postEvent(QuecBaseApp.getInstance(), new QuecPanelDeviceInfoEvent(deviceModelJson));
            }

        }
    }

    public void setDeviceModels(List<DeviceModel> deviceModels) {
        this.deviceModels = deviceModels;
    }

    /**
     * When the activity is still valid, this asks it to exit the app.
     */
    public void refreshActivity() {
        if (ActivityUtils.isActivityValid(activity)) {
            activity.exitApp();
        }
    }

    public void hide() {
        if (tabView != null) {
            tabView.setVisibility(View.GONE);
        }
    }

    public boolean isReactPanelAttached() {
        // True when the current tab shows a device panel, with or without a saved device.
        return !TextUtils.isEmpty(productKeyByIndex.get(currentIndex));
    }

    /**
     * True for a panel tab while no device is saved in the session.
     */
    public boolean isPanelMissing() {
        String curBizId = productKeyByIndex.get(currentIndex);
        DeviceModel currentDevice = getCurrentDevice();
        return !TextUtils.isEmpty(curBizId) && currentDevice == null;
    }

    /**
     * Parses the session's JSON on every call, so each call returns a new object, or null when
     * nothing is saved.
     */
    public DeviceModel getCurrentDevice() {
        String curProductKey = DeviceSession.getInstance().getDevice();
        if (!TextUtils.isEmpty(curProductKey)) {
            return GsonUtils.INSTANCE.fromJson2(curProductKey, DeviceModel.class);
        }
        return null;
    }

    /**
     * Only tabs with a panel id above zero are rebuilt, and createTabFragment updates
     * productKeyByIndex for them again. Any exception stops the loop and is only logged, so later
     * tabs keep their old fragments.
     */
    public void onCacheDeleted() {
        Logger2.i(tag, "onDeleteCache");
        try {
            for (int next = 0; next < this.tabs.size(); next++) {
                if (this.tabs.get(next).getBizPanelId() > 0) {
                    Logger2.i(tag, "reload tab: " + next);
                    Fragment fragment = createTabFragment(next, tabs.get(next));
                    if (next < this.fragments.size() && fragment != null) {
                        Fragment findFragment = this.fragmentManager.findFragmentByTag(String.valueOf(next));
                        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
                        if (findFragment != null) {
                            this.fragments.set(next, fragment);
                            transaction.remove(findFragment);
                            if (next == currentIndex) {
                                // Only the current tab's new fragment is added here; the others
                                // are added by showTab when next selected.
                                transaction.add(containerId, fragment, String.valueOf(next));
                            }
                        }
                        transaction.commitNowAllowingStateLoss();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.w(tag, "onDeleteCache error: " + e.getMessage());
        }
    }

    /**
     * Must run before initFragments and navigateTo. With no tabs configured, no adapter is made
     * and later navigation does nothing.
     */
    public void init(MainActivity activity, int containerId, RecyclerView recyclerView, View tabView) {
        this.activity = activity;
        this.containerId = containerId;
        this.recyclerView = recyclerView;
        this.tabView = tabView;

        fragmentManager = activity.getSupportFragmentManager();
        tabs = loadTabs();

        if (!tabs.isEmpty()) {
            tabAdapter = new MainTabAdapter(tabs);
            // Span count equals the tab count, which places every tab in a single row.
            recyclerView.setLayoutManager(new GridLayoutManager(this.activity, tabs.size()));
            recyclerView.setAdapter(tabAdapter);
            tabAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> navigateTo(i));

            // The unread-count badge listener is registered only outside guest mode.
            if (!GuestModeGate.isGuestMode(activity)) {
                callback = result -> {
                    if (tabAdapter != null) {
                        // The listener's result data is the badge count; a null one throws when
                        // unboxed.
                        tabAdapter.setBadgeCount(result.getData());
                    }
                };
                LoadingHelper.getInstance().addCountListener(QuecBaseApp.getInstance(), callback);
            }
        }
    }

    /**
     * tabAdapter exists only after init has loaded at least one tab, so calls made earlier are
     * ignored.
     */
    public void navigateTo(int index) {
        Logger2.d(tag, "navigateSpecifiedTab: " + index);
        if (tabAdapter != null) {
            showTab(index);
        }
    }

    /**
     * When the activity is still valid, this asks it to navigate to the panel.
     */
    public void refreshActivityIfNeeded() {
        if (this.activity != null && ActivityUtils.isActivityValid(this.activity)) {
            this.activity.navigateToPanel();
        }
    }

    public boolean hasFragments() {
        return fragments.size() > 0;
    }

    public List<DeviceModel> getDeviceModels() {
        return deviceModels;
    }

    /**
     * Stored as JSON in the session; getCurrentDevice reads it back.
     */
    public void saveCurrentDevice(DeviceModel device) {
        String json2 = GsonUtils.INSTANCE.toJson2(device);
        DeviceSession.getInstance().setDevice(json2);
    }

    /**
     * Stricter than isReactPanelAttached: it also needs a saved device with a non-empty product
     * key.
     */
    public boolean hasCurrentProductKey() {
        String curBizId = productKeyByIndex.get(currentIndex);
        QuecDeviceModel currentDevice = getCurrentDevice();
        return !TextUtils.isEmpty(curBizId) && currentDevice != null && !TextUtils.isEmpty(currentDevice.getProductKey());
    }

    /**
     * Only references are dropped; fragments already held by the FragmentManager are not removed
     * here.
     */
    public void reset() {
        Logger2.i(tag, "clear");
        callback = null;

        fragments.clear();
        fragmentManager = null;

        activity = null;
        tabs.clear();
        productKeyByIndex.clear();

        messageTabShown = false;
        tabAdapter = null;
        recyclerView = null;
        tabView = null;
        deviceModels.clear();
        instance = null;
    }

    /**
     * Builds the entries in tab order, so fragments index i matches tabs index i, and then shows
     * the first tab.
     */
    public void initFragments() {
        if (tabs.isEmpty()) {
            return;
        }
        for (int indexTemp = 0; indexTemp < tabs.size(); indexTemp++) {
            Fragment fragment = createTabFragment(indexTemp, tabs.get(indexTemp));
            // A null fragment is kept as a placeholder, so each entry stays at its tab's index.
            if (fragment == null) {
                Logger2.w(tag, "get fragment null");
            }
            fragments.add(fragment);
        }

        showTab(0);
        // Keep the activity from saving the fragments' state
        fragmentManager.addFragmentOnAttachListener((fragmentManager, fragment) ->
                activity.getSavedStateRegistry().unregisterSavedStateProvider("android:support:fragments"));
    }
}
