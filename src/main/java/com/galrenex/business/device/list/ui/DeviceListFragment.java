/*
 * Shows a paged, pull-to-refresh device list, either a personal list or a family or room list, and
 * lets the user open, multi-select, rename, unbind, regroup or pick devices. The launch arguments
 * read in initData set the mode. initEvents posts the first load, and loadDeviceList asks the view
 * model for a page. The view model's LiveData results come back through observeData into
 * onDeviceListLoaded, which merges them into deviceList and hands that list to the adapter. Select
 * mode starts on a long press and ends through the count bar or a menu action; plain and family
 * devices each have their own selection list and menu but share selectedCountBar. EventBus
 * subscribers on the main thread feed online-state, data-point, OTA, scene and refresh events into
 * the same deviceList and adapter.
 */
package com.galrenex.business.device.list.ui;

import AppStateCallbacks.ClickListener;

import commonscene.CommonSceneController;

import dialog.ConfirmDialog;

import event.EventDispatcher;
import org.greenrobot.eventbus.Subscribe;

import TalvoVel.ActionListener;
import TalvoVel.FamilyManager;

import app.family.callback.DeviceListCallback;
import app.family.callback.DeviceMenuView;
import app.family.callback.DeviceSelectView;
import app.family.callback.CancelCallback;

import app.group.service.GroupApi;

import app.iot.channel.IotChannelController;

import registry.ServiceRegistry;
import service.MatterEventListener;

import app.device2.DeviceListUtils;
import app.device2.RefreshScope;
import app.device2.ViewMarginHelper;

import logger.Logger2;

import menufactory.DeviceMenuFactory;

import ota.OtaState;

import KeyValueStore.PreferenceHelper;

import devicelist.DeviceListItem2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ui.refresh.RefreshUtils;

import app.route.RouteManager;

import scan.ScanRouter;

import app.smartconfig.SmartConfigManager;

import app.permission.checker.PermissionChecker2;

import family.weather.FamilyWeatherService;

import app.weather.card.WeatherCardController;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.galrenex.app.device.bean.DeviceOnlineStateEvent;
import com.galrenex.app.device.bean.EnumSpecs;
import com.galrenex.app.device.bean.RefreshUnbindDeviceEvent;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuickOperationSettingsBean;
import com.galrenex.basic.common.utils.DisplayUtils;
import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.LocaleUtils;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.basic.ui.popup.EditTextPopup;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.device.list.R;
import com.galrenex.business.device.list.adapter.DeviceListAdapter;
import com.galrenex.business.device.list.api.DeviceCardsChangeEvent;
import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.device.list.api.OpenCheckObserver;
import com.galrenex.business.device.list.api.RefreshDeviceListEvent;
import com.galrenex.business.device.list.api.WindowPopEvent;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.device.list.databinding.QuecDeviceListFragmentBinding;
import com.galrenex.business.device.list.pop.AddDevicePopup;
import com.galrenex.business.device.list.pop.DeleteDevicePopup;
import com.galrenex.business.device.list.pop.DeviceSelectedPopup;
import com.galrenex.business.device.list.pop.DeviceUnbindTypePopup;
import com.galrenex.business.device.list.pop.OfflinePopup;
import com.galrenex.business.device.list.pop.QuickDeviceEnumPopup;
import com.galrenex.business.device.list.pop.QuickDevicePopup;
import com.galrenex.business.device.list.viewmodel.DeviceListViewModel;
import com.galrenex.business.device.list.viewmodel.SharedViewModel;
import com.galrenex.business.family.api.event.SelectPageShowEvent;
import com.galrenex.business.family.api.model.FamilyDeviceModel;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.business.family.weather.api.event.QuecWeatherCardRebuildEvent;
import com.galrenex.business.family.weather.api.event.QuecWeatherRefreshEvent;
import com.galrenex.business.scene.api.event.CommonSceneCountChangedEvent;
import com.galrenex.business.scene.api.event.SceneCommonRefreshEvent;
import com.galrenex.business.smart.config.api.AddDeviceEvent;
import com.galrenex.business.smart.config.api.OpenPanelEvent;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.group.bean.QuecGroupBasicInfoBean;
import com.galrenex.sdk.group.bean.QuecGroupBatchInfoBean;
import com.galrenex.sdk.group.bean.QuecGroupBean;
import com.galrenex.sdk.group.bean.QuecGroupDeviceBean;
import com.galrenex.sdk.group.bean.QuecGroupDeviceCheckBean;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.mvvm.fragment.QuecBaseVMFragment;
import com.galrenex.sdk.ota.upgrade.model.OtaUpgradeModel;
import com.galrenex.sdk.ota.upgrade.v2.OtaListener;
import com.galrenex.sdk.ota.upgrade.v2.QuecOtaManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.ThreadMode;

import deviceshare.DeviceShareRouter;

public class DeviceListFragment extends QuecBaseVMFragment<QuecDeviceListFragmentBinding, DeviceListViewModel> implements OnItemChildClickListener {
    /**
     * Page size sent with every list request, whether it is a first load, a refresh or a
     * load-more.
     */
    private final int pageSize = 20;
    /**
     * Backing list the adapter is given in onDeviceListLoaded. It is filled by mergeDeviceList,
     * cleared when a first page arrives, and read by item clicks, OTA checks, renames and
     * data-point updates. Its iterators work on a snapshot, so loops over it are not broken by
     * removals made during the loop.
     */
    final CopyOnWriteArrayList<DeviceModel> deviceList = new CopyOnWriteArrayList<>();
    private QuickDeviceEnumPopup quickDeviceEnumPopup;
    private EditTextPopup renamePopup;
    /**
     * Devices picked in plain select mode or in picker mode. It is created lazily on first use,
     * then cleared and reused rather than replaced.
     */
    private List<DeviceModel> selectedDevices;
    private devicemenu.DeviceMenuView deviceMenuController;
    /**
     * Family-mode copy of the loaded pages, merged in parallel with deviceList. groupStatusData
     * searches it by group id to find the group model to open.
     */
    private final CopyOnWriteArrayList<FamilyDeviceModel> familyDeviceList = new CopyOnWriteArrayList<>();
    private String privacyPolicyUrl;
    private String familyHelperUrl;
    private QuickDevicePopup quickDevicePopup;
    /**
     * Page number reported by the last response. A load-more asks for pageNum + 1, so after page 2
     * arrives the next request is for page 3.
     */
    private int pageNum = 1;
    private boolean isFromSearch = false;
    /**
     * Set by the view model's cacheFlagData before a result arrives, so onDeviceListLoaded can
     * tell cached pages from network pages.
     */
    private boolean isFromCache = false;
    private String searchKeyword = "";
    private FamilyModel family;
    private RoomModel room;
    /**
     * Mirrors the view model's listTypeData. A value of 3 keeps existing rows when a first page
     * arrives and suppresses the empty view in updateEmptyState.
     */
    private int listType = 1;
    private String userId;
    private boolean isFamilyAll = false;
    private List<FamilyDeviceModel> selectedFamilyDevices;
    private DeviceMenuView familyDeviceController;
    private DeviceSelectedPopup deviceSelectedPopup;
    private String secondItemCode;
    private Set<String> pendingKeys = new HashSet<>();
    /**
     * Allows helper cards and the guide empty view. Select mode and the shared flag event turn it
     * off; leaving select mode turns it back on outside search.
     */
    private boolean showGuideView = true;
    private AddDevicePopup addDevicePopup;
    private DeleteDevicePopup deleteDevicePopup;
    private SharedViewModel sharedViewModel;
    private boolean isBottomBarShown;
    private WeatherCardController weatherCardController;
    /**
     * Maps deviceKey + productKey to the list position already sent for an OTA query, so scrolling
     * back over the same rows does not query them again. Cleared when a first page replaces the
     * list.
     */
    private HashMap<String, Integer> otaIndexMap = new HashMap<>();
    private OtaListener otaUpgradeListener;
    /**
     * Set by newInstance before the fragment is attached, and copied into the view model in
     * initEvents.
     */
    public boolean canAddDevice = true;
    private DeviceSelectView selectedCountBar;
    private Activity activity;
    private ConfirmDialog groupDialog;
    private DeviceListAdapter adapter;

    private boolean isAssociation;
    private String productKeyList;
    /**
     * Upper bound on picked devices plus already bound ones in picker mode. A value of 0 from the
     * arguments becomes 5 when a secondItemCode is present.
     */
    private int maxDeviceNum;
    /**
     * Devices already bound elsewhere, parsed from the hasBindDeviceList JSON argument and counted
     * against maxDeviceNum. It stays null when that argument is empty.
     */
    private List<DeviceModel> boundDevices;


    private DeviceUnbindTypePopup unbindTypePopup;

    /**
     * The last load-more flag that onLoadingChanged accepted.
     */
    private boolean isLoadingMore;

    private ConfirmDialog deleteInvalidDialog;

    /**
     * Count from the last CommonSceneCountChangedEvent. The scene strip and its margin in
     * updateTopViews and updateListPadding apply only when the count is above zero.
     */
    private int commonSceneCount = 0;

    /**
     * Leaves family select mode. It clears each selection flag, re-enables all items, hides the
     * menu and count bar, restores the top views and helper cards, and tells the family action
     * listener the selection was dismissed. It expects initFamilySelectPopup to have run, because
     * selectedFamilyDevices, familyDeviceController and selectedCountBar are used without null
     * checks.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void exitFamilySelectMode() {
        // Flags are cleared before the full redraw below so every card renders unselected. The
        // list keeps its entries; enterFamilySelectMode clears it on the next entry.
        for (int i = 0; i < selectedFamilyDevices.size(); i++) {
            selectedFamilyDevices.get(i).setSelected(false);
        }
        // Posts SelectPageShowEvent(false) and turns select mode off in the view model.
        setBottomBarVisible(false);
        enableAllItems();
        adapter.setSelectMode(false);
        adapter.notifyDataSetChanged();
        familyDeviceController.dismissMenu();
        selectedCountBar.hideSelector();
        setSelectBarVisible(false);
        updateTopViews();
        ActionListener actionListener = FamilyManager.getInstance().getActionListener(getContext());
        if (actionListener != null) {
            actionListener.onDismiss();
        }
        // Search pages keep the guide hidden even after select mode ends.
        if (!isFromSearch) {
            showGuideView = true;
        }
        updateHelperCards(true);
        resetBottomMargin();
    }

    /**
     * Used by groupStatusData when a group has devices but does not report online status 1.
     */
    private void showOfflinePopup(FamilyDeviceModel familyDeviceModel) {
        new OfflinePopup(activity, familyDeviceModel, family).showPopupWindow();
    }

    /**
     * Builds the plain action menu and count bar once. The early return stops repeated select-mode
     * entries from creating new controllers and listeners. Each menu callback first leaves select
     * mode and then acts on the device or devices the menu hands back.
     */
    private void initDeviceMenuPopup() {
        if (deviceMenuController != null) {
            return;
        }
        deviceMenuController = DeviceMenuFactory.getInstance().createDeviceMenu(getContext(), selectedDevices);
        selectedCountBar = DeviceMenuFactory.getInstance().createDeviceSelect(getContext());
        // Cancel on the count bar ends plain select mode without any action.
        selectedCountBar.setOnSelectedDeviceNumberListener(new CancelCallback() {
            @Override
            public void onCancel() {
                exitSelectMode();
            }
        });
        deviceMenuController.setOnDeviceMenuPopListener(new devicemenu.DeviceMenuPopListener() {
            @Override
            public void onDeviceSelected(DeviceModel selectedDevice) {
                exitSelectMode();
                showRenamePopup(selectedDevice);
            }

            @Override
            public void onDevicesChanged(List<DeviceModel> devices) {
                // Unbind is filtered by FastClickFilter so a double tap does not start two
                // confirmation flows.
                if (FastClickFilter.INSTANCE.isFastClick()) {
                    return;
                }
                exitSelectMode();
                confirmUnbind(devices);
            }

            @Override
            public void onDeviceMenuItemClicked(DeviceModel selectedDevice) {
                exitSelectMode();
                openDeviceShare(selectedDevice);
            }
        });

    }

    /**
     * Hides pull-to-refresh, the scene strip and, in family mode, the family header and weather
     * card while a selection is active. In family mode a task delayed by 600 ms re-enables
     * pull-to-refresh, but only if select mode is still on when the task runs.
     */
    private void updateSelectBarState() {
        binding.refreshLayout.setEnableRefresh(false);
        binding.commonSceneView.setVisibility(View.GONE);
        // Without a family only the padding changes; updateListPadding then applies its 24 dp
        // select-mode top margin.
        if (family == null) {
            updateListPadding();
        } else {
            binding.themeEditText.setVisibility(View.GONE);
            weatherCardController.refreshVisibility(false, false);
            binding.getRoot().postDelayed(() -> {
                if (isSelectMode()) {
                    binding.refreshLayout.setEnableRefresh(true);
                }
            }, 600L);
        }
    }

    /**
     * Starts plain multi-select with the long-pressed device as the only selection, and returns at
     * once if the adapter is already selecting. The selection list and menu are created on the
     * first entry only; later entries clear and reuse them.
     */
    private void enterSelectMode(DeviceModel selectedDevice) {
        if (adapter.isSelectMode()) {
            return;
        }
        setSelectBarVisible(true);
        if (selectedDevices == null) {
            selectedDevices = new ArrayList<>();
            initDeviceMenuPopup();
        }
        showGuideView = false;
        setBottomBarVisible(true);
        // Clearing before adding leaves exactly one device selected at entry, even if an earlier
        // session left entries behind.
        selectedDevices.clear();
        selectedDevice.setSelected(true);
        selectedDevices.add(selectedDevice);
        deviceMenuController.setDevices(selectedDevices);
        deviceMenuController.showDeviceMenu();
        selectedCountBar.showSelector();
        selectedCountBar.setSelectedDeviceNumber(selectedDevices.size());
        // Select mode is set on the adapter before the full redraw, so every card is drawn in its
        // selectable form.
        adapter.setSelectMode(true);
        adapter.notifyDataSetChanged();
        updateSelectBarState();
        updateHelperCards(false);
        setBottomMarginLarge();

    }

    /**
     * Adds or removes one family device from the selection. Entries are matched by comparing their
     * Gson JSON, which covers every serialized field including the selected flag, not by
     * reference. For example, with selection [A, B], tapping B finds index 1, removes it and
     * leaves one entry.
     */
    private void toggleFamilyDeviceSelected(FamilyDeviceModel familyDeviceModel, int position) {
        int i = -1;
        for (int j = 0; j < selectedFamilyDevices.size(); j++) {
            FamilyDeviceModel selectDevice = selectedFamilyDevices.get(j);
            if (GsonUtils.INSTANCE.toJson(selectDevice).equals(GsonUtils.INSTANCE.toJson(familyDeviceModel))) {
                i = j;
                break;
            }
        }
        if (i > -1) {
            selectedFamilyDevices.remove(i);
            familyDeviceModel.setSelected(false);
        } else {
            selectedFamilyDevices.add(familyDeviceModel);
            familyDeviceModel.setSelected(true);
        }

        // When the selection reaches one entry or becomes empty, all items are re-enabled and
        // redrawn in full. Other sizes redraw only the tapped row below.
        if (selectedFamilyDevices.size() == 1) {
            enableAllItems();
            adapter.notifyDataSetChanged();
        }
        if (selectedFamilyDevices.isEmpty()) {
            enableAllItems();
            adapter.notifyDataSetChanged();
        }


        selectedCountBar.setSelectedDeviceNumber(selectedFamilyDevices.size());
        familyDeviceController.showDevices(selectedFamilyDevices);
        adapter.notifyItemChanged(position);
    }

    /**
     * Reads the launch arguments, picks the adapter form and layout manager, and wires item taps,
     * long presses, scroll-stop OTA checks and the refresh and load-more callbacks. It runs from
     * initData(Bundle) after the weather controller exists, because initWeatherCard and
     * updateListPadding depend on the binding and that controller.
     */
    private void initData() {

        if (getArguments() != null) {
            Bundle arguments = getArguments();
            showGuideView = arguments.getBoolean("isShowGuideView", true);
            isFromSearch = arguments.getBoolean("is_from_search");
            searchKeyword = arguments.getString("key_search_data", "");
            family = (FamilyModel) arguments.getSerializable("key_family_info");
            // In family mode with no family in the arguments, the current family from
            // FamilyManager is used.
            if (viewModel.isFamilyMode() && family == null) {
                family = FamilyManager.getInstance().getCurrentFamily();
            }
            room = (RoomModel) arguments.getSerializable("key_room_info");
            isFamilyAll = arguments.getBoolean("key_family_all", false);
            isAssociation = arguments.getBoolean("isAssociation", false);
            productKeyList = arguments.getString("pkList", "");
            secondItemCode = arguments.getString("secondItemCode", "");
            maxDeviceNum = arguments.getInt("maxDeviceNum", 0);
            // hasBindDeviceList is a JSON array of DeviceModel. An empty string leaves
            // boundDevices null, which initSelectPopup counts as zero bound devices.
            String hasBindDeviceList = arguments.getString("hasBindDeviceList", "");
            if (!TextUtils.isEmpty(hasBindDeviceList)) {
                boundDevices = GsonUtils.INSTANCE.listFromJson(hasBindDeviceList, DeviceModel.class);
            }
            // A secondItemCode marks picker mode. If no limit was given, picking is then capped at
            // 5 devices.
            if (!TextUtils.isEmpty(secondItemCode)) {
                if (maxDeviceNum == 0) {
                    maxDeviceNum = 5;
                }
            }
        }

        binding.commonSceneView.setVisibility(View.GONE);
        // Scenes are bound and loaded only on the common list, meaning no room, no association and
        // not family-all.
        if (isCommonDeviceList()) {
            binding.commonSceneView.setVisibility(View.VISIBLE);
            CommonSceneController.getInstance().bindView(getActivity(), binding.commonSceneView);
            CommonSceneController.getInstance().loadScenes(getActivity(), binding.commonSceneView);
        }
        initFamilyEntry();
        initWeatherCard();
        updateListPadding();
        binding.deviceRecyclerView.setAutoLoadMore(false);
        binding.deviceRecyclerView.setSwipeItemMenuEnabled(false);
        // Stored card size: 2 gives a one-column LinearLayoutManager, and 0 or 1 a two-column
        // grid. Any other value sets no layout manager here. The default read is 1.
        int deviceCardSize = PreferenceHelper.getInstance().get("device_card_size", 1);
        OpenCheckObserver.getInstance().setOpenCheck(Boolean.FALSE);
        boolean isSelectDevice = false;
        // Picker mode opens its confirm popup at once and tells the adapter to draw selectable
        // cards.
        if (!TextUtils.isEmpty(secondItemCode)) {
            initSelectPopup();
            isSelectDevice = true;
        }
        if (getActivity() != null) {
            // The search activity gets an adapter with the last flag false and always uses card
            // size 1, the two-column grid, whatever the stored preference is.
            if (getActivity() instanceof DeviceListSearchActivity) {
                adapter = new DeviceListAdapter(isSelectDevice, family != null, room, true, false);
                deviceCardSize = 1;
            } else {
                adapter = new DeviceListAdapter(isSelectDevice, family != null, room, true, true);
            }
        } else {
            adapter = new DeviceListAdapter(isSelectDevice, family != null, room, true, true);
        }

        switch (deviceCardSize) {
            case 2:
                binding.deviceRecyclerView.setLayoutManager( new LinearLayoutManager(requireContext()));
                break;
            case 1:
            case 0: {
                binding.deviceRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
                break;
            }
            default:
                break;
        }
        adapter.setOnItemChildClickListener(this);

        binding.deviceRecyclerView.setOnItemClickListener((view, position) -> {
            // Taps on positions past the end of deviceList are dropped, and fast repeat taps are
            // filtered before routing.
            if (deviceList != null && deviceList.size() > position) {
                if (FastClickFilter.INSTANCE.isFastClick()) {
                    return;
                }
                onDeviceItemClick(position);
            }
        });
        binding.deviceRecyclerView.setOnItemLongClickListener((view, position) -> {
            if (FastClickFilter.INSTANCE.isFastClick()) {
                return;
            }
            if (binding.refreshLayout.isRefreshing() || binding.refreshLayout.isLoading()) {
                // 正在加载, 长按屏蔽
                return;
            }
            if (adapter.isSelectMode()) {
                // 已经是多选模式, 不处理长按
                return;
            }
            if (!TextUtils.isEmpty(secondItemCode)) {
                //如果从选择支持设备过来， 屏蔽长按
                return;
            }
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            //家庭模式
            if (viewModel.isFamilyMode()) {
                // In family mode the item is cast to FamilyDeviceModel and goes to the family
                // selection, which keeps its own list and menu apart from plain mode.
                enterFamilySelectMode((FamilyDeviceModel) deviceList.get(position));
                // After the first family selection all items are re-enabled and the whole list is
                // redrawn.
                if (selectedFamilyDevices.size() == 1) {
                    enableAllItems();
                    adapter.notifyDataSetChanged();
                }
            } else {
                enterSelectMode(deviceList.get(position));
            }
            // Long clicks stay off until exitSelectMode turns them back on.
            binding.deviceRecyclerView.setLongClickable(false);
        });
        binding.deviceRecyclerView.setAdapter(adapter);
        // OTA status is checked only when scrolling stops, and only for rows near the screen,
        // unless a refresh or load-more is running.
        binding.deviceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动已停止
                    if (binding.refreshLayout.isRefreshing() || binding.refreshLayout.isLoading()) {
                        // 正在刷新中, 不检测可见ota
                        return;
                    }
                    checkVisibleOtaItems(binding.deviceRecyclerView.getLayoutManager());
                }
            }

        });
        binding.refreshLayout.setEnableOverScrollDrag(false);
        binding.refreshLayout.setEnableAutoLoadMore(false);
        // Pull-to-refresh reloads page 1 as request type 2, and load-more asks for the next page
        // as type 3. On the family device list outside select mode, a refresh also reloads scenes
        // and posts a weather refresh for the family id.
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                Logger2.d("DeviceListFragment", "onRefresh--:");
                // isFamilyDeviceList guarantees family is non-null here, so reading getFid is safe
                // to do at this point.
                if (isFamilyDeviceList() && !isSelectMode()) {
                    CommonSceneController.getInstance().loadScenes(getActivity(), binding.commonSceneView);
                    //刷新天气
                    EventDispatcher.getDefault().post(new QuecWeatherRefreshEvent(family.getFid()));
                }
                refreshList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadDeviceList(3);
            }
        });
    }

    /**
     * Also passes whether the device's online status equals 1.
     */
    private void openDeviceShare(DeviceModel selectedDevice) {
        DeviceShareRouter.openDeviceShare(getContext(), selectedDevice, selectedDevice.getOnlineStatus() == 1);
    }

    /**
     * Sets guides and empty views from the total count in a response. Helper cards may show for up
     * to 3 devices when there is no room id and guides are allowed. A non-zero count, or list type
     * 3, hides the empty view and returns. For example, a total of 2 on the common list shows
     * helper cards and no empty view.
     */
    private void updateEmptyState(int deviceCount) {
        boolean isVisible = deviceCount <= 3 && ((room == null || room.getFrid() == null) && showGuideView);
        updateHelperCards(isVisible);
        if (deviceCount != 0 || listType == 3) {
            setEmptyViewVisible(false);
            return;
        }

        setEmptyViewVisible(false);
        binding.deviceManagerEmpty.getRoot().setVisibility(View.GONE);
        // With zero devices the guide empty view shows when guides are allowed. Otherwise, in
        // picker mode, refresh and load-more are locked, the popup's cancel is hidden and the
        // picker's own empty view shows.
        if (showGuideView) {
            setEmptyViewVisible(true);
        } else if (!TextUtils.isEmpty(secondItemCode)) {
            binding.refreshLayout.setEnableRefresh(false);
            binding.refreshLayout.setEnableLoadMore(false);
            if (deviceSelectedPopup != null) {
                deviceSelectedPopup.setCancelVisible(false);
            }
            binding.deviceManagerEmpty.getRoot().setVisibility(View.VISIBLE);
        }

        // An empty result also clears the local list and the adapter, so cards from an earlier
        // page do not remain.
        deviceList.clear();
        adapter.setList(deviceList);
        updateListEmptyView(deviceList);
        showLoading(false);
    }

    /**
     * The family header is visible only on the family device list. Tapping it hands the current
     * family to FamilyManager.saveFamily.
     */
    private void initFamilyEntry() {
        binding.themeEditText.setVisibility(isFamilyDeviceList() ? View.VISIBLE : View.GONE);
        binding.themeEditText.setOnClickListener(v -> {
            FamilyManager.getInstance().saveFamily(requireActivity(), family);
        });
    }

    /**
     * Only sets the enabled flags on the adapter's data. Callers follow it with
     * notifyDataSetChanged to redraw.
     */
    private void enableAllItems() {
        List<DeviceModel> deviceModels = adapter.getData();
        for (int i = 0; i < deviceModels.size(); i++) {
            deviceModels.get(i).setEnabled(true);
        }
    }

    /**
     * Widens the visible range by one row on each side, within the list bounds, and passes it to
     * checkOtaUpgrade. Only grid layouts are handled, so the one-column list runs no OTA query
     * here. For example, visible rows 0..5 of 20 give 0..6, and visible rows 15..19 of 20 give
     * 14..19.
     */
    private void checkVisibleOtaItems(RecyclerView.LayoutManager layoutManager) {
        // 获取当前可见项的范围
        if (layoutManager == null) {
            // A null manager, as passed by the delayed check after a load, is read from the
            // recycler instead.
            layoutManager = binding.deviceRecyclerView.getLayoutManager();
        }
        if (layoutManager == null) {
            return;
        }
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();

            // With nothing visible both positions are -1, so indexStart ends at -1 and
            // checkOtaUpgrade rejects the range.
            int indexStart = firstVisibleItem - 1;
            if (indexStart < 0) {
                indexStart = firstVisibleItem;
            }
            int indexEnd = lastVisibleItem + 1;
            if (indexEnd >= deviceList.size()) {
                indexEnd = lastVisibleItem;
            }
            checkOtaUpgrade(indexStart, indexEnd);
        }
    }

    /**
     * Reuses one quick-operation popup, updating its device, group and items on each call. The
     * listener is set again on every call. Number, switch and common-function actions go straight
     * to the view model, and enum functions open the second popup.
     */
    private void showQuickDevicePopup(String deviceId, String groupId, List<DeviceListItem2> items) {
        if (quickDevicePopup == null) {
            quickDevicePopup = new QuickDevicePopup(getContext(), groupId, deviceId, items);
        } else {
            quickDevicePopup.updateDevice(deviceId, groupId, items);
        }
        quickDevicePopup.setOperationListener(new QuickDevicePopup.OperationListener() {
            @Override
            public void onNumberPlus(String deviceId, String groupId, QuickOperationSettingsBean.CommonFunctionsBean sub) {
                viewModel.adjustNumberValue(deviceId, groupId, sub, true);
            }

            @Override
            public void onSwitchChanged(String deviceId, String groupId, QuickOperationSettingsBean.CommonFunctionsBean sub) {
                // A null switch value is sent as false, along with the data type, specs, id and
                // code.
                viewModel.updateSwitchState(deviceId, groupId, sub.getDataType(), sub.getValue() == null ? Boolean.FALSE : sub.getValue(), sub.getSpecs(), sub.getId(), sub.getCode());
            }

            @Override
            public void onCommonlyClicked(String deviceId, String groupId, QuickOperationSettingsBean.CommonFunctionsBean sub) {
                showQuickEnumPopup(deviceId, groupId, sub);
            }

            @Override
            public void onCommonFunction(String deviceId, String groupId, String type, QuickOperationSettingsBean.CommonFunctionsBean function) {
                viewModel.executeCommonFunction(deviceId, groupId, type, function);
            }

            @Override
            public void onNumberMinus(String deviceId, String groupId, QuickOperationSettingsBean.CommonFunctionsBean sub) {
                viewModel.adjustNumberValue(deviceId, groupId, sub, false);
            }
        });
        if (!quickDevicePopup.isShowing()) {
            quickDevicePopup.showPopupWindow();
        }
    }

    /**
     * Wires the click handlers of the static views once, from initEvents.
     */
    private void bindClickListeners() {
        // Tapping the empty card opens the add popup, except for members whose role value is 3,
        // who get a toast instead.
        binding.deviceListEmpty.clItemEmpty.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 判断用户角色
                if (family != null && family.getMemberRole() == 3) {
                    ToastUtils2.showLong(R.string.quec_family_role_unable_add_device);
                    return;
                }
                showAddDevicePopup();
            }
        });
        // Retry from the error view shows the loading state and reloads from page 1.
        binding.errorView.setOnErrorViewListener(new QuecErrorView.OnErrorViewListener() {
            @Override
            public void onErrorClick() {
                viewModel.setLoading(true);
                refreshList();
            }
        });
        // Guide cards open the web view route. The app card uses privacyPolicyUrl, and the home
        // and three-item cards use familyHelperUrl; only the three-item card sets a real title.
        binding.newGuide.appIntroLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", privacyPolicyUrl);
                bundle.putString("webView_title", " ");
                RouteManager.getInstance().navigate(requireContext(), "quec_privacy_policyweb_view_activity", bundle);
            }
        });
        binding.newGuide.homeIntroLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", familyHelperUrl);
                bundle.putString("webView_title", " ");
                RouteManager.getInstance().navigate(requireContext(), "quec_privacy_policyweb_view_activity", bundle);
            }
        });
        binding.newGuide.threeItemLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", familyHelperUrl);
                bundle.putString("webView_title", requireContext().getResources().getString(R.string.quec_home_family_guide_title));
                RouteManager.getInstance().navigate(requireContext(), "quec_privacy_policyweb_view_activity", bundle);
            }
        });
        // The verify hint transfers the devices the view model selects from deviceList, then
        // reloads the list when the transfer calls back.
        binding.verifyHintLayout.setOnClickListener(new ConfirmClickListener(this));
        // 核对提示布局的关闭按钮
        binding.verifyCloseIcon.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                viewModel.closeVerifyHint();
            }
        });
    }

    /**
     * Chooses how devices are removed. If DeviceListUtils reports allHaveGdid or allSharedByCode
     * for the batch, the delete popup opens at once with isBind false. Otherwise the user first
     * picks an unbind type, and its boolean result becomes isBind.
     */
    private void confirmUnbind(List<DeviceModel> devices) {
        // 根据设备状态显示不同的弹窗
        boolean allShared = DeviceListUtils.allHaveGdid(devices);
        boolean allSharedByCode = DeviceListUtils.allSharedByCode(devices);
        if (allShared || allSharedByCode) {
            showDeleteDevicePopup(devices, false);
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A new type popup is built on each call, and its callback closes it before opening the
        // delete popup.
        unbindTypePopup = new DeviceUnbindTypePopup(context, (data -> {
            unbindTypePopup.dismiss();
            showDeleteDevicePopup(devices, data.getData());
        }));
        if (unbindTypePopup.isShowing()) {
            return;
        }
        unbindTypePopup.showPopupWindow();
    }

    /**
     * Requests one page from the view model. Type 1 is the first load and shows the loading view,
     * type 2 is a refresh that resets any selection, the picker count and the view model cache,
     * and type 3 is a load-more for pageNum + 1. Any other value requests page 1 with no extra
     * steps.
     */
    private void loadDeviceList(int requestType) {
        Logger2.i("DeviceListFragment", "getDeviceList: " + requestType);
        int currentPage = 1;
        switch (requestType) {
            case 1:
                showLoading(true);
                break;
            case 2:
                // A refresh may replace the selected rows, so the active mode's selection list is
                // emptied and the menu and count bar are given the new count of 0.
                if ((isSelectMode() && family != null)) {
                    if (selectedFamilyDevices != null) {
                        selectedFamilyDevices.clear();
                    }
                    if (familyDeviceController != null) {
                        familyDeviceController.showDevices(selectedFamilyDevices);
                    }
                    if (selectedCountBar != null && selectedFamilyDevices != null) {
                        selectedCountBar.setSelectedDeviceNumber(selectedFamilyDevices.size());
                    }
                }

                if (isSelectMode() && family == null) {
                    if (selectedDevices != null) {
                        selectedDevices.clear();
                    }
                    if (deviceMenuController != null) {
                        deviceMenuController.setDevices(selectedDevices);
                    }
                    if (selectedCountBar != null && selectedDevices != null) {
                        selectedCountBar.setSelectedDeviceNumber(selectedDevices.size());
                    }


                }

                if (deviceSelectedPopup != null) {
                    deviceSelectedPopup.updateSelectedCount(0);
                }
                // The cache is cleared only on refresh. First loads and load-mores leave it as it
                // is.
                viewModel.clearCache();
                break;

            case 3:
                currentPage = pageNum + 1;
                break;
            default:
                break;
        }

        // If an empty view hid the refresh layout, hiding the bottom bar shows the list layout
        // again before the request goes out.
        if (isBottomBarShown) {
            setBottomBarVisibleInternal(false);
        }

        if (family == null) {
            // 非家庭设备列表
            viewModel.loadDevices(productKeyList, isAssociation, secondItemCode, isFromSearch, searchKeyword, currentPage, pageSize, requestType);
        } else {
            // Family-all is sent as search mode with an empty keyword. A search from the search
            // page sends its keyword.
            boolean searchMode = isFromSearch || isFamilyAll;
            String keyword = isFamilyAll ? "" : searchKeyword;
            // 家庭设备列表
            viewModel.loadFamilyDevices(productKeyList, isAssociation, secondItemCode, searchMode, keyword, family, room, currentPage, pageSize, requestType);
        }
    }

    /**
     * Binds the weather card only when the build supports weather and this is the family device
     * list. Its visibility then follows the per-family weather setting.
     */
    private void initWeatherCard() {
        if (QuecOemAppConfig.business.isSupportWeather()) {
            if (isFamilyDeviceList()) {
                weatherCardController.bind(requireContext(), family.getFid(), family.getMemberRole(), family.getFamilyCoordinates());
                boolean isShowWeather = FamilyWeatherService.getInstance().isWeatherEnabled(family.getFid());
                weatherCardController.refreshVisibility(isShowWeather, true);
            }
        }
    }

    /**
     * Builds the picker confirm bar. On confirm, the current mode's selection is serialized to
     * JSON under selected_device and returned with RESULT_OK. If picked plus already bound devices
     * exceed maxDeviceNum, a toast shows and the activity stays open; with a limit of 5, 2 bound
     * and 4 picked make 6, so nothing is returned. Cancel, or a confirm that passes the check,
     * finishes the activity.
     */
    private void initSelectPopup() {
        deviceSelectedPopup = new DeviceSelectedPopup(requireContext(), (data) -> {
            if (data.getData()) {
                Bundle bundle = new Bundle();
                // currentSize is the size of the active mode's selection list, or 0 when that list
                // is null.
                int currentSize = viewModel.isFamilyMode() ? (selectedFamilyDevices != null && selectedFamilyDevices.size() > 0 ? selectedFamilyDevices.size() : 0) : (selectedDevices != null && selectedDevices.size() > 0 ? selectedDevices.size() : 0);
                if (viewModel.isFamilyMode()) {
                    if (selectedFamilyDevices != null && selectedFamilyDevices.size() > 0) {
                        int size = selectedFamilyDevices.size();
                        Logger2.d("DeviceListFragment", "family-num = " + size);
                        bundle.putString("selected_device", GsonUtils.INSTANCE.toJson(selectedFamilyDevices));
                    }
                } else {

                    if (selectedDevices != null && selectedDevices.size() > 0) {
                        int size = selectedDevices.size();
                        Logger2.d("DeviceListFragment", "not-family-num = " + size);
                        bundle.putString("selected_device", GsonUtils.INSTANCE.toJson(selectedDevices));
                    }
                }
                // When nothing is picked the result is still RESULT_OK, but it carries no
                // selected_device extra.
                int boundDevicesSize = boundDevices != null ? boundDevices.size() : 0;
                if (currentSize + boundDevicesSize > maxDeviceNum) {
                    ToastUtils2.showShort(String.format(getString(R.string.quec_device_list_max_selected_num), String.valueOf(maxDeviceNum)));
                    return;
                }
                Logger2.d("DeviceListFragment", "data:" + bundle.getString("selected_device"));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        deviceSelectedPopup.showPopupWindow();
    }

    /**
     * Treats null, empty and strings of 3 characters or fewer as absent, so "abc" is rejected and
     * "abcd" is accepted. updateHelperCards uses it to decide which helper URLs count as set.
     */
    private boolean isValidText(String text) {
        return !(TextUtils.isEmpty(text) || text.length() <= 3);
    }

    /**
     * Uses the same reuse pattern as showQuickDevicePopup: one popup updated on each call, its
     * listener set again, and shown only if hidden. A chosen enum value goes to the view model
     * with its spec.
     */
    private void showQuickEnumPopup(String deviceId, String groupId, QuickOperationSettingsBean.CommonFunctionsBean sub) {
        if (quickDeviceEnumPopup == null) {
            quickDeviceEnumPopup = new QuickDeviceEnumPopup(getContext(), groupId, deviceId, sub);
        } else {
            quickDeviceEnumPopup.update(deviceId, groupId, sub);
        }
        quickDeviceEnumPopup.setListener(new QuickDeviceEnumPopup.EnumSelectListener() {
            @Override
            public void onSelect(String deviceId, String groupId, String code, int value, EnumSpecs selectedSpec) {
                viewModel.setEnumValue(deviceId, groupId, code, value, selectedSpec);
            }
        });
        if (!quickDeviceEnumPopup.isShowing()) {
            quickDeviceEnumPopup.showPopupWindow();
        }
    }

    /**
     * Applies an OTA status callback to the matching card. Only entries with a null group id are
     * matched, by device key and product key, and the keys must be non-null. Nothing is redrawn
     * when both upgrade status and user confirm status are unchanged.
     */
    private void updateOtaState(OtaState otaState) {
        DeviceModel deviceModel = null;
        // 更新列表升级角标
        for (final DeviceModel model : adapter.getData()) {
            if (model.getGdid() == null) {
                if (model.getDeviceKey().equals(otaState.getDk()) && model.getProductKey().equals(otaState.getPk())) {
                    deviceModel = model;
                    break;
                }
            }
        }
        if (deviceModel == null) {
            return;
        }
        if (deviceModel.getUpgradeStatus() == otaState.getDeviceStatus() && deviceModel.getUserConfirmStatus() == otaState.getUserConfirmStatus()) {
            return;
        }
        deviceModel.setUpgradeStatus(otaState.getDeviceStatus());
        deviceModel.setUserConfirmStatus(otaState.getUserConfirmStatus());
        // The row position is looked up in deviceList, the list last given to the adapter. A model
        // not found there is updated but not redrawn.
        int i = deviceList.indexOf(deviceModel);
        if (i >= 0) {
            adapter.notifyItemChanged(i);
        }
    }

    /**
     * Family version of enterSelectMode. It starts with one selected device, creates the family
     * menu and count bar on first entry, posts WindowPopEvent with show true, and notifies the
     * family action listener before switching the adapter into select mode. It returns at once if
     * a selection is already active.
     */
    private void enterFamilySelectMode(FamilyDeviceModel selectedFamilyDevice) {
        if (adapter.isSelectMode()) {
            return;
        }
        setSelectBarVisible(true);
        updateSelectBarState();
        if (selectedFamilyDevices == null) {
            selectedFamilyDevices = new ArrayList<>();
            initFamilySelectPopup();
        }
        showGuideView = false;
        setBottomBarVisible(true);
        selectedFamilyDevices.clear();
        selectedFamilyDevice.setSelected(true);
        selectedFamilyDevices.add(selectedFamilyDevice);
        familyDeviceController.showDevices(selectedFamilyDevices);
        familyDeviceController.showMenu();
        selectedCountBar.showSelector();
        selectedCountBar.setSelectedDeviceNumber(selectedFamilyDevices.size());
        WindowPopEvent event = new WindowPopEvent();
        event.setShow(Boolean.TRUE);
        EventDispatcher.getDefault().post(event);
        ActionListener actionListener = FamilyManager.getInstance().getActionListener(getContext());
        if (actionListener != null) {
            actionListener.onAction();
        }
        adapter.setSelectMode(true);
        adapter.notifyDataSetChanged();
        updateHelperCards(false);
        setBottomMarginLarge();
    }

    /**
     * Reuses one delete popup with updated devices. The listener is set again on each call so the
     * isBind it captures matches this call, and the popup's data is the list the view model
     * deletes.
     */
    private void showDeleteDevicePopup(List<DeviceModel> devices, boolean isBind) {
        if (deleteDevicePopup == null) {
            deleteDevicePopup = new DeleteDevicePopup(getContext(), devices, isBind);
        } else {
            deleteDevicePopup.updateDevices(devices, isBind);
        }
        deleteDevicePopup.setListener(data -> {
            deleteDevicePopup.dismiss();
            viewModel.deleteDevices(data, isBind);
        });
        if (!deleteDevicePopup.isShowing()) {
            deleteDevicePopup.showPopupWindow();
        }
    }

    /**
     * Plain version of toggleFamilyDeviceSelected, using the same JSON matching. It always redraws
     * only the tapped row and never re-enables items.
     */
    private void toggleDeviceSelected(DeviceModel model, int position) {
        int i = -1;
        for (int j = 0; j < selectedDevices.size(); j++) {
            DeviceModel selectDevice = selectedDevices.get(j);
            if (GsonUtils.INSTANCE.toJson(selectDevice).equals(GsonUtils.INSTANCE.toJson(model))) {
                i = j;
                break;
            }
        }
        if (i > -1) {
            selectedDevices.remove(i);
            model.setSelected(false);
        } else {
            selectedDevices.add(model);
            model.setSelected(true);
        }
        selectedCountBar.setSelectedDeviceNumber(selectedDevices.size());
        deviceMenuController.setDevices(selectedDevices);
        adapter.notifyItemChanged(position);
    }

    /**
     * False until initData creates the adapter.
     */
    private boolean isSelectMode() {
        return adapter != null && adapter.isSelectMode();
    }

    /**
     * A null bundle is replaced by an empty one, so getArguments is non-null and initData reads
     * its defaults, such as guides shown and no search.
     */
    public static DeviceListFragment newInstance(Bundle bundle, boolean canAddDevice) {
        DeviceListFragment fragment = new DeviceListFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        fragment.setArguments(bundle);
        fragment.canAddDevice = canAddDevice;
        return fragment;
    }

    /**
     * Shows or hides the placeholder that makes room for the count bar. Search pages use their own
     * placeholder.
     */
    private void setSelectBarVisible(boolean visible) {
        if (visible) {
            if (isFromSearch) {
                binding.searchHolderView.setVisibility(View.VISIBLE);
            } else {
                binding.holderView.setVisibility(View.VISIBLE);
            }
        } else {
            if (isFromSearch) {
                binding.searchHolderView.setVisibility(View.GONE);
            } else {
                binding.holderView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows helper cards only for short lists. All of these must hold: at most 3 devices, cards
     * requested, guides allowed, no room id, not search and not family-all. Every branch also
     * hides the empty view.
     */
    private void updateHelperCards(boolean isShowEmpty) {
        boolean finalShowEmpty = isShowEmpty;
        if (isFamilyAll) {
            finalShowEmpty = false;
        }
        if (deviceList.size() <= 3 && finalShowEmpty && showGuideView && (room == null || room.getFrid() == null) && !isFromSearch) {
            binding.newGuide.threeItemLayout.setVisibility(View.GONE);
            binding.newGuide.homeIntroLayout.setVisibility(View.GONE);
            binding.newGuide.appIntroLayout.setVisibility(View.GONE);

            // The app card needs a valid privacy URL and the home card a valid family URL. When
            // only the family URL is valid, the three-item card replaces the home card. With
            // neither URL valid the whole guide is hidden.
            if (isValidText(privacyPolicyUrl)) {
                binding.newGuide.appIntroLayout.setVisibility(View.VISIBLE);
            }
            if (isValidText(familyHelperUrl)) {
                binding.newGuide.homeIntroLayout.setVisibility(View.VISIBLE);
                if (!isValidText(privacyPolicyUrl)) {
                    binding.newGuide.homeIntroLayout.setVisibility(View.GONE);
                    binding.newGuide.threeItemLayout.setVisibility(View.VISIBLE);
                }
            }
            if (isValidText(familyHelperUrl) || isValidText(privacyPolicyUrl)) {
                binding.newGuide.getRoot().setVisibility(View.VISIBLE);
            } else{
                binding.newGuide.getRoot().setVisibility(View.GONE);
            }
            setEmptyViewVisible(false);
        } else {
            binding.newGuide.getRoot().setVisibility(View.GONE);
            setEmptyViewVisible(false);
        }
    }

    /**
     * Swaps the refresh layout for the empty card. A role value of 3 hides the add icon and shows
     * the no-permission tip; other roles see the add prompt and icon.
     */
    private void updateFamilyEmptyView(boolean isShowEmpty) {
        if (isShowEmpty) {
            //refreshLayout 隐藏
            binding.refreshLayout.setVisibility(View.GONE);
            setEmptyViewVisible(true);
            if (family != null && family.getMemberRole() == 3) {
                binding.deviceListEmpty.ivAdd.setVisibility(View.GONE);
                binding.deviceListEmpty.tvEmptyTip.setText(getContext().getString(R.string.quec_device_nomal_role_notpermission));
            } else {
                binding.deviceListEmpty.tvEmptyTip.setText(getContext().getString(R.string.quec_device_add));
                binding.deviceListEmpty.ivAdd.setVisibility(View.VISIBLE);
            }
        } else {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            setEmptyViewVisible(false);
        }
    }

    /**
     * Does nothing while the keyword is empty, so a search page with no keyword keeps its current
     * layout.
     */
    private void updateSearchEmptyView(boolean isShowEmpty) {
        if (TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        if (isShowEmpty) {
            //refreshLayout 隐藏
            binding.refreshLayout.setVisibility(View.GONE);
            binding.searchEmpty.layout.setVisibility(View.VISIBLE);
        } else {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.searchEmpty.layout.setVisibility(View.GONE);
        }
    }

    /**
     * True when the list is not scoped to a room and is neither association picking nor
     * family-all. It controls the common scene strip and its margins.
     */
    private boolean isCommonDeviceList() {
        return room == null && !isAssociation && !isFamilyAll;
    }

    /**
     * Builds a new add popup on each call. Manual add opens serial entry through
     * SmartConfigManager, and scan add opens the scanner with argument 1; each path closes the
     * popup first.
     */
    private void showAddDevicePopup() {
        addDevicePopup = new AddDevicePopup(getContext());
        addDevicePopup.setListener(new AddDevicePopup.AddDeviceListener() {
            @Override
            public void onManualAdd() {
                addDevicePopup.dismiss();
                SmartConfigManager.getInstance().addDeviceBySerial(getContext(), null, null);
            }

            @Override
            public void onScanAdd() {
                // 打开相机扫描
                addDevicePopup.dismiss();
                ScanRouter.getInstance().openScan(getContext(), 1);
            }
        });
        if (addDevicePopup.isShowing()) {
            return;
        }
        addDevicePopup.showPopupWindow();
    }

    /**
     * Plain version of exitFamilySelectMode. It re-enables long clicks, clears the selection
     * flags, hides the menu and count bar, and restores the top views, guides and bottom margin.
     * It expects initDeviceMenuPopup to have run, since selectedDevices, deviceMenuController and
     * selectedCountBar are used without checks.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void exitSelectMode() {
        binding.deviceRecyclerView.setLongClickable(true);
        for (int i = 0; i < selectedDevices.size(); i++) {
            selectedDevices.get(i).setSelected(false);
        }
        setBottomBarVisible(false);
        adapter.setSelectMode(false);
        adapter.notifyDataSetChanged();
        deviceMenuController.hideDeviceMenu();
        selectedCountBar.hideSelector();
        setSelectBarVisible(false);
        updateTopViews();
        if (!isFromSearch) {
            showGuideView = true;
        }
        updateHelperCards(true);
        resetBottomMargin();
    }

    /**
     * Restores pull-to-refresh, the scene strip when scenes exist, and the family header. It then
     * applies list padding, or the weather card when a family is shown and the build supports
     * weather.
     */
    private void updateTopViews() {
        binding.refreshLayout.setEnableRefresh(true);
        boolean finalIsShowWeather = isFamilyDeviceList();
        boolean isSupportWeather = family != null && QuecOemAppConfig.business.isSupportWeather();
        binding.commonSceneView.setVisibility(isCommonDeviceList() && commonSceneCount > 0 ? View.VISIBLE : View.GONE);
        binding.themeEditText.setVisibility(!finalIsShowWeather ? View.GONE : View.VISIBLE);
        if (!isSupportWeather) {
            updateListPadding();
        } else {
            boolean isShowWeather = FamilyWeatherService.getInstance().isWeatherEnabled(family.getFid());
            weatherCardController.refreshVisibility(isShowWeather, finalIsShowWeather);
        }
    }

    /**
     * Shown by groupStatusData when a group holds no devices. One dialog is reused and its message
     * is set only when it is created; a family must be set, since its role is read.
     */
    private void showGroupDialog(QuecGroupBean quecGroupBean) {
        String info = GsonUtils.INSTANCE.toJson(quecGroupBean);
        if (groupDialog == null) {
            groupDialog = new ConfirmDialog(requireContext(), com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog).setMessage(getString(R.string.quec_group_no_devices), 16, requireContext().getResources().getColor(com.galrenex.ui.config.R.color.W1), true);
        }
        boolean isSharedGroup = DeviceListUtils.hasShareCode(viewModel.cacheListResult.getValue(), quecGroupBean.getGdid());
        // Members with role value 3, and groups that hasShareCode finds in the cached list, get
        // only an acknowledge button with cancel hidden. Others can open group management with the
        // group's JSON, or ungroup by gdid.
        if (family.getMemberRole() == 3 || isSharedGroup) {
            groupDialog.setPositiveButton(getString(com.galrenex.ui.config.R.string.quec_key_i_know), requireContext().getResources().getColor(com.galrenex.ui.config.R.color.M1), () -> {
                groupDialog.dismiss();
            });
            groupDialog.show();
            groupDialog.setCancelVisibility(View.GONE);
        } else {
            groupDialog.setPositiveButton(getString(R.string.quec_group_manage_device), requireContext().getResources().getColor(com.galrenex.ui.config.R.color.M1), () -> {
                groupDialog.dismiss();
                GroupApi.INSTANCE.openGroupManage(activity, info);
            }).setNegativeButton(getString(R.string.quec_ungroup), requireContext().getResources().getColor(com.galrenex.ui.config.R.color.W2), () -> {
                groupDialog.dismiss();
                viewModel.ungroup(quecGroupBean.getGdid());
            });
            groupDialog.show();
        }
        groupDialog.setMaxLine(1);
    }

    /**
     * Offers deleting a device that onInvalidDeviceClick routes here. The dialog is built once and
     * reused. Confirm sends a one-item list with isBind false, and cancel is hidden after show.
     */
    private void showDeleteInvalidDialog(@NonNull DeviceModel device) {
        if (deleteInvalidDialog == null) {
            deleteInvalidDialog = new ConfirmDialog(requireContext()).setTitle(getString(R.string.quec_device_delete_invalid_tip)).setConfirmButton(getString(R.string.quec_device_delete_now), new ConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onConfirm() {
                    deleteInvalidDialog.dismiss();
                    List<DeviceModel> devices = new ArrayList<>();
                    devices.add(device);
                    viewModel.deleteDevices(devices, false);
                }
            });
        }
        if (deleteInvalidDialog.isShowing()) {
            return;
        }
        deleteInvalidDialog.show();
        deleteInvalidDialog.setCancelVisibility(View.GONE);
    }

    /**
     * Identifies the top-level family list: family mode with a family set, no room, no association
     * and not family-all. It controls the header, weather and the extra work done on refresh.
     */
    private boolean isFamilyDeviceList() {
        return viewModel.isFamilyMode() && family != null && room == null && !isAssociation && !isFamilyAll;
    }



    /**
     * Builds the family menu and count bar once. Each callback leaves select mode. Callbacks that
     * act on lists check only the first device's group id, and a set id sends the whole batch to
     * ungroupDevices, so they expect a non-empty list.
     */
    private void initFamilySelectPopup() {
        if (familyDeviceController != null) {
            return;
        }

        familyDeviceController = FamilyManager.getInstance().getDeviceMenu(getContext(), family, room, selectedFamilyDevices);
        selectedCountBar = FamilyManager.getInstance().getFamilyUi(getContext());
        selectedCountBar.setOnSelectedDeviceNumberListener(new CancelCallback() {
            @Override
            public void onCancel() {
                exitFamilySelectMode();
            }
        });

        familyDeviceController.setOnDeviceMenuPopListener(new DeviceListCallback() {
            @Override
            public void onDevicesSelected(List<FamilyDeviceModel> devices) {
                exitFamilySelectMode();
                if (devices.get(0).getGdid() != null) {
                    viewModel.ungroupDevices(family, devices, Boolean.FALSE);
                    return;
                }
                viewModel.removeFamilyDevices(family, devices);
            }

            @Override
            public void onDeviceSelected(FamilyDeviceModel selectedDevice) {
                exitFamilySelectMode();
                showRenamePopup(selectedDevice);
            }

            @Override
            public void onDevicesRemoved(List<FamilyDeviceModel> devices) {
                if (FastClickFilter.INSTANCE.isFastClick()) {
                    return;
                }
                exitFamilySelectMode();
                // The family devices are copied into a DeviceModel list so the plain unbind flow
                // in confirmUnbind can be shared.
                List<DeviceModel> selectDevices = new ArrayList<>();
                selectDevices.addAll(devices);
                confirmUnbind(selectDevices);
            }

            @Override
            public void onDevicesAdded(List<FamilyDeviceModel> devices) {
                exitFamilySelectMode();
                if (devices.get(0).getGdid() != null) {
                    viewModel.ungroupDevices(family, devices, Boolean.TRUE);
                    return;
                }
                viewModel.moveDevicesToFamily(family, devices);
            }

            @Override
            public void onDeviceClicked(FamilyDeviceModel selectedDevice) {
                exitFamilySelectMode();
                openDeviceShare(selectedDevice);
            }

            @Override
            public void onDevicesMoved(List<FamilyDeviceModel> devices) {
                exitFamilySelectMode();
                // The cast needs the menu to hand back an ArrayList. The constant 2022 is passed
                // to moveDevices as it is.
                FamilyManager.getInstance().moveDevices(getContext(), (ArrayList<FamilyDeviceModel>) devices, 2022);
            }

            @Override
            public void onDevicesUpdated(List<FamilyDeviceModel> devices) {
                // This callback calls the view model before leaving select mode; the others leave
                // it first.
                viewModel.removeFromFamily(family.getFid(), devices);
                exitFamilySelectMode();
            }
        });

    }

    /**
     * Affects only search pages. An empty list shows the search empty view, and a non-empty one
     * hides it.
     */
    private void updateListEmptyView(List<DeviceModel> deviceModels) {
        if (deviceModels.size() <= 0 && isFromSearch) {
            binding.searchEmpty.getRoot().setVisibility(View.VISIBLE);
            return;
        }
        if (isFromSearch) {
            binding.searchEmpty.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Renames a device or a group through an input popup limited to 64 characters. Blank input
     * shows a toast and keeps the popup open, and an unchanged name asks the user to change it. On
     * success the popup closes and the request goes to the view model with the device's list
     * position.
     */
    private void showRenamePopup(DeviceModel selectedDevice) {
        String oldName = selectedDevice.getDeviceName();

        renamePopup = (EditTextPopup) new EditTextPopup(requireContext())
                .setMaxLength(64)
                .setTitleText(getString(R.string.quec_device_rename))
                .setEditText(oldName)
                .setEditHint(getString(selectedDevice.getGdid() == null ? R.string.quec_family_device_input_name : R.string.quec_group_name_input))
                .setCancelText(getString(R.string.quec_device_cancel))
                .setSureText(getString(R.string.quec_device_sure))
                .setAutoShowKeyboard(true);

        renamePopup.setEditTextListener(new EditTextPopup.OnConfirmListener() {
            @Override
            public void onConfirm(String data) {
                if (TextUtils.isEmpty(data) || TextUtils.isEmpty(data.trim())) {
                    ToastUtils2.showShort(selectedDevice.getGdid() == null ? R.string.quec_family_device_input_name : R.string.quec_group_name_cannot_be_empty);
                    return;
                }

                if (TextUtils.equals(data, oldName)) {
                    ToastUtils2.showShort(R.string.quec_device_pls_modify);
                    return;
                } else {
                    renamePopup.dismiss();
                    // The field is cleared so the next rename builds a new popup holding that
                    // device's name.
                    renamePopup = null;
                    if (selectedDevice.getGdid() == null) {
                        viewModel.renameDevice(data, viewModel.findDevicePosition(deviceList, selectedDevice), selectedDevice);
                    } else {
                        // An entry with a group id is treated as a FamilyDeviceModel. Its family
                        // id, room id and common-used flag go into the group info bean with the
                        // new name, so family must be set.
                        FamilyDeviceModel familyDevice = (FamilyDeviceModel) selectedDevice;
                        QuecGroupBasicInfoBean param = new QuecGroupBasicInfoBean();
                        param.setFid(family.getFid());
                        param.setFrid(familyDevice.getFrid());
                        param.setCommonUsed(familyDevice.isCommonUsed());
                        param.setGdid(familyDevice.getGdid());
                        param.setGroupDeviceName(data);
                        viewModel.renameGroupDevice(param, viewModel.findDevicePosition(deviceList, selectedDevice));
                    }
                }

            }
        });
        if (renamePopup.isShowing()) {
            return;
        }
        renamePopup.showPopupWindow();
    }

    /**
     * Reloads from page 1 with the selection reset. Called from pull-to-refresh, error retry, add
     * and unbind events, keyword changes, an ungroup that empties the list, and the verify
     * transfer.
     */
    final void refreshList() {
        loadDeviceList(2);
    }

    /**
     * Queries OTA status for rows start..end, both ends included, and batches them into one view
     * model call. A row qualifies when it has a non-zero plan id and its position is not yet a
     * value in otaIndexMap. Any bound out of range skips the whole check. For example, rows 4..6
     * where row 4 was queried before and only row 5 has a plan id give one query, for row 5.
     */
    private void checkOtaUpgrade(int start, int end) {
        if (start < 0 || end < 0 || start >= deviceList.size() || end >= deviceList.size()) {
            return;
        }
        List<OtaUpgradeModel> result = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            // The map is keyed by device, but this check looks at its values, the stored
            // positions.
            if (!otaIndexMap.containsValue(i)) {
                DeviceModel item = deviceList.get(i);
                if (item.getPlanId() != 0L) {
                    otaIndexMap.put(item.getDeviceKey() + item.getProductKey(), i);
                    OtaUpgradeModel otaModel = new OtaUpgradeModel(item.getProductKey(), item.getDeviceKey(), item.getPlanId(), false, 1);
                    result.add(otaModel);
                }
            }
        }
        if (!result.isEmpty()) {
            viewModel.queryOtaUpgrade(result);
        }
    }

    /**
     * Runs only when no weather card applies, meaning there is no family or the build lacks
     * weather. The list gets a 24 dp top margin in plain select mode and 15 dp otherwise. When
     * scenes are visible the 15 dp moves to the scene strip and the list gets 0, and select mode
     * overrides that case.
     */
    private void updateListPadding() {
        if (family == null || !QuecOemAppConfig.business.isSupportWeather()) {
            boolean isCommonDevice = isCommonDeviceList();
            boolean isShowScene = isCommonDevice && commonSceneCount > 0;
            int topMargin = 0;
            if (family == null && isSelectMode()) {
                topMargin = DisplayUtils.dpToPx(requireContext(), 24f);
            } else if (isShowScene) {
                int sceneTopMargin = DisplayUtils.dpToPx(requireContext(), 15f);
                ViewMarginHelper.INSTANCE.setTopMargin(binding.commonSceneView, sceneTopMargin);
            } else {
                topMargin = DisplayUtils.dpToPx(requireContext(), 15f);
            }

            ViewMarginHelper.INSTANCE.setTopMargin(binding.deviceRecyclerView, topMargin);
        }
    }

    /**
     * Handles every page, cached or from the network. It passes the list to the view model tagged
     * by source and stops the spinners. For a non-null response it updates the empty state,
     * records the page number, resets the lists on a first page, sets load-more state, merges the
     * page, refreshes channel states and hands deviceList to the adapter. The OTA check for
     * visible rows is posted one second later.
     */
    private void onDeviceListLoaded(QuecPageResponse response) {
        if (response != null && isFromCache) {
            viewModel.updateDeviceList(response.getList(), RefreshScope.refreshCacheType);
        } else if (response != null) {
            viewModel.updateDeviceList(response.getList(), RefreshScope.refreshNetWorkType);
        }
        Logger2.i("DeviceListFragment", "addDeviceList");

        RefreshUtils.finishRefreshOrLoad(binding.refreshLayout);
        showLoading(false);

        // A null response only stops the spinners; the list and page number stay as they are.
        if (response == null) {
            return;
        }
        if (isLoadingMore) {
            viewModel.onLoadMoreError();
        }
        onLoadingChanged(false);
        // The empty state uses the server total, not the merged size. For example, total 0 clears
        // deviceList even before the merge below.
        updateEmptyState(response.getTotal());
        pageNum = response.getPageNum();

        // List type 3 keeps existing rows even on a first page. Otherwise a first page replaces
        // everything, including the OTA position cache, since positions start again.
        if (response.isFirstPage() && listType != 3) {
            familyDeviceList.clear();
            deviceList.clear();
            otaIndexMap.clear();
        }

        // Cached pages only finish the refresh. Network pages enable load-more when more pages
        // exist, and otherwise finish with success.
        if (isFromCache) {
            RefreshUtils.finishRefreshOrLoadSuccess(binding.refreshLayout);
        } else {
            if (response.hasMore()) {
                binding.refreshLayout.setEnableLoadMore(true);
                binding.refreshLayout.setNoMoreData(false);
            } else {
                RefreshUtils.finishRefreshOrLoadSuccess(binding.refreshLayout);
            }
        }
        // Family mode merges the page into both lists, so group lookups in familyDeviceList see
        // the same rows as the adapter.
        if (family != null) {
            mergeDeviceList(familyDeviceList, response.getList());
            mergeDeviceList(deviceList, response.getList());
        } else {
            // 非家庭模式
            mergeDeviceList(deviceList, response.getList());
        }
        updateListEmptyView(deviceList);
        // If any loaded device has isMatter set to 1, the Matter observer is registered with a
        // null argument once for this load.
        boolean isExistsMatter = false;
        for (DeviceModel bean : deviceList) {
            if (bean.getIsMatter() == 1) {
                isExistsMatter = true;
                break;
            }
        }
        if (isExistsMatter) {
            ServiceRegistry.getService(MatterEventListener.class).registerObserver(null);
        }
        // Channel state is looked up by productKey_deviceKey. Entries missing either key keep
        // their current state.
        for (final DeviceModel model : deviceList) {
            String productKey = model.getProductKey();
            String deviceKey = model.getDeviceKey();
            if (!TextUtils.isEmpty(productKey) && !TextUtils.isEmpty(deviceKey)) {
                String channelId = productKey + "_" + deviceKey;
                int channelState = IotChannelController.getInstance().getChannelState(channelId);
                model.setOnlineChannelState(channelState);
            }
        }

        adapter.setList(deviceList);
        Logger2.log("setIotChannel（有网络） 家庭房间列表/常用 DeviceList");

        // The view model then checks online state for the full merged list, not just the new page.
        viewModel.checkOnlineState(deviceList);

        ThreadUtils.postMainDelayed(1000L, ()->{
            checkVisibleOtaItems(null);
        });
    }

    /**
     * Routes a tap on a row. Picker mode toggles the row and updates the picker count. Otherwise,
     * disabled rows are ignored, rows with status 2 go to the invalid-device flow, and select mode
     * toggles the selection. A plain tap stops the row's channel, checks for a local OTA upgrade,
     * and then opens a group or the device panel.
     */
    private void onDeviceItemClick(int position) {
        if (adapter.getData().size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(secondItemCode)) {
            if (viewModel.isFamilyMode()) {
                FamilyDeviceModel deviceModel = (FamilyDeviceModel) adapter.getData().get(position);
                boolean isSelected = deviceModel.isSelected();
                deviceModel.setSelected(!isSelected);
                if (selectedFamilyDevices == null) {
                    selectedFamilyDevices = new ArrayList<>();
                }
                // Picker mode adds and removes by List equals, not by the JSON matching that
                // select mode uses.
                if (!isSelected) {
                    selectedFamilyDevices.add(deviceModel);
                } else {
                    selectedFamilyDevices.remove(deviceModel);
                }
                if (deviceSelectedPopup != null) {
                    deviceSelectedPopup.updateSelectedCount(selectedFamilyDevices.size());
                }
            } else {
                DeviceModel device = adapter.getData().get(position);
                boolean isSelected = device.isSelected();
                device.setSelected(!isSelected);
                if (selectedDevices == null) {
                    selectedDevices = new ArrayList<>();
                }
                if (!isSelected) {
                    selectedDevices.add(device);
                } else {
                    selectedDevices.remove(device);
                }
                if (deviceSelectedPopup != null) {
                    deviceSelectedPopup.updateSelectedCount(selectedDevices.size());
                }
            }
            adapter.notifyItemChanged(position);
            return;
        }
        // The checks from here run in order: enabled, status, select mode, then open.
        DeviceModel dc = adapter.getData().get(position);
        if (!dc.isEnabled()) {
            return;
        }
        if (dc.getStatus() == 2) {
            onInvalidDeviceClick(dc);
            return;
        }
        if (adapter.isSelectMode() && viewModel.isFamilyMode()) {
            // 选择模式中, 家庭设备
            toggleFamilyDeviceSelected((FamilyDeviceModel) dc, position);
            return;
        }
        if (adapter.isSelectMode() && !viewModel.isFamilyMode()) {
            // 选择模式中, 非家庭设备
            toggleDeviceSelected(dc, position);
            return;
        }
        String productKey = dc.getProductKey();
        String deviceKey = dc.getDeviceKey();
        final String channelId = productKey + "_" + deviceKey;
        // 停止channel
        IotChannelController.getInstance().stopChannel(channelId);


        FragmentActivity activity = getActivity();
        OtaState otaState = QuecOtaManager.INSTANCE.getUpgradeStatus(productKey, deviceKey);
        // While an upgrade runs locally, members with role value 3 and shared devices see an error
        // message instead of the panel. Others go on to open it.
        if (otaState != null && otaState.getState() == OtaState.UpgradeState.QuecOTAUpgrading) {
            // 本地正在升级中
            if (family != null && family.getMemberRole() == 3) {
                showMessage(getString(R.string.quec_error_code_5041));
                return;
            }
            if (dc.isShared()) {
                showMessage(getString(R.string.quec_error_code_5041));
                return;
            }
        }
        // A non-empty group id opens the group through the view model. Its groupStatusData result
        // chooses between the panel, the empty-group dialog and the offline popup.
        if (null != dc.getGdid() && !dc.getGdid().isEmpty()) {
            //群组
            viewModel.openGroup(dc.getGdid());
            return;
        }
        if (activity != null) {
            // When the channel is online, the nearby-device permission is requested first and the
            // panel opens only if it is granted. An offline channel opens the panel directly.
            if (IotChannelController.getInstance().isChannelOnline(productKey, deviceKey)) {
                PermissionChecker2.INSTANCE.requestNearbyDevicePermission(activity, (v) -> {
                    if (v) {
                        DeviceListManager.getInstance().onDeviceClick(activity, dc);
                    }
                    return kotlin.Unit.INSTANCE;
                });
            } else {
                DeviceListManager.getInstance().onDeviceClick(activity, dc);
            }
        } else {
            Logger2.e("DeviceListFragment", "open panel fail, activity is null!");
        }
    }

    /**
     * Records the flag and switches the search or family empty view. loadDeviceList calls it with
     * false to hide a shown empty view.
     */
    private void setBottomBarVisibleInternal(boolean visible) {
        isBottomBarShown = visible;
        if (isFromSearch) {
            updateSearchEmptyView(visible);
        } else {
            updateFamilyEmptyView(visible);
        }
    }

    /**
     * Members with role value 3 get a toast; everyone else is offered deletion of the device.
     */
    private void onInvalidDeviceClick(@NonNull DeviceModel device) {
        if (family != null && family.getMemberRole() == 3) {
            ToastUtils2.showShort(R.string.quec_device_can_not_use_invalid_device);
            return;
        }
        showDeleteInvalidDialog(device);
    }

    /**
     * Applies a channel state to the first card whose productKey_deviceKey equals channelId,
     * skipping cards already in that state. A positive status maps to 1 and anything else to 0;
     * for example, status 2 stores 1. At most one card changes per call.
     */
    public void updateOnlineState(int status, String channelId) {
        boolean isCloudOnline = status > 0; // 有channel -> 在线
        int channelState = isCloudOnline ? 1 : 0;
        for (DeviceModel deviceModel : adapter.getData()) {
            String productKey = deviceModel.getProductKey();
            String deviceKey = deviceModel.getDeviceKey();
            String cId = productKey + "_" + deviceKey;
            if (!cId.equals(channelId) || deviceModel.getOnlineChannelState() == channelState) {
                continue;
            }
            deviceModel.setOnlineChannelState(channelState);
            // On going offline, quick popups matched to that id are dismissed, and a toast appears
            // only if one was actually closed.
            if (channelState == 0) {
                boolean isTips = false;
                if (quickDeviceEnumPopup != null && quickDeviceEnumPopup.isShowing() && quickDeviceEnumPopup.getDeviceId().equalsIgnoreCase(cId)) {
                    quickDeviceEnumPopup.dismiss();
                    isTips = true;
                }
                if (quickDevicePopup != null && quickDevicePopup.isShowing() && quickDevicePopup.getGroupId().equalsIgnoreCase(cId)) {
                    quickDevicePopup.dismiss();
                    isTips = true;
                }
                if (isTips) {
                    ToastUtils2.showShort(R.string.quec_device_already_offline);
                }
            }
            adapter.notifyDataSetChanged();
            break;
        }
    }

    /**
     * Sets the refresh layout's bottom margin to 40 dp while a selection is active.
     * resetBottomMargin puts it back to 0.
     */
    public void setBottomMarginLarge() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.refreshLayout.getLayoutParams();
        params.bottomMargin = DisplayUtils.dpToPxRounded(40.0F);
        binding.refreshLayout.setLayoutParams(params);
    }

    /**
     * Sizes the empty card from the stored card size: 84 dp for 0, 140 dp for 1 and 117 dp for 2.
     * The guideline sits at half width for the grid sizes and full width for the list size. Any
     * other value sets a height of 100 raw pixels and leaves the guideline unchanged.
     */
    public void updateCardSize() {
        ViewGroup.LayoutParams params;
        int cardSize = PreferenceHelper.getInstance().get("device_card_size", 1);
        int iconSize = 100;
        if (cardSize == 0) {
            iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 84, getContext().getResources().getDisplayMetrics());
            binding.deviceListEmpty.quecDeviceListGuideline2.setGuidelinePercent(0.5f);
        } else if (cardSize == 1) {
            iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, getContext().getResources().getDisplayMetrics());
            binding.deviceListEmpty.quecDeviceListGuideline2.setGuidelinePercent(0.5f);
        } else if (cardSize == 2) {
            iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 117, getContext().getResources().getDisplayMetrics());
            binding.deviceListEmpty.quecDeviceListGuideline2.setGuidelinePercent(1f);
        }

        params = binding.deviceListEmpty.emptyRoot.getLayoutParams();
        params.height = iconSize;
        binding.deviceListEmpty.emptyRoot.setLayoutParams(params);
    }

    /**
     * Entry point from the base fragment. The activity-scoped shared view model is fetched before
     * super.initData. The weather controller is created before initData() because initWeatherCard
     * and updateTopViews use it, and the theme backgrounds and events come last.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        super.initData(savedInstanceState);
        weatherCardController = new WeatherCardController(binding.weatherContainer, binding.deviceRecyclerView, binding.deviceListEmpty.clItemEmpty, binding.commonSceneView);
        initData();
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.newGuide.appIntroLayout.setBackgroundResource(R.mipmap.quec_app_intro_dark);
            binding.newGuide.homeIntroLayout.setBackgroundResource(R.mipmap.quec_app_intro_dark);
        } else {
            binding.newGuide.appIntroLayout.setBackgroundResource(R.mipmap.quec_app_intro);
            binding.newGuide.homeIntroLayout.setBackgroundResource(R.mipmap.quec_app_intro);
        }
        initEvents();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
    }


    /**
     * Announces select mode to other screens with SelectPageShowEvent and stores it in the view
     * model.
     */
    public void setBottomBarVisible(boolean visible) {
        EventDispatcher.getDefault().post(new SelectPageShowEvent(visible));
        viewModel.setSelectMode(visible);
    }

    /**
     * Connects the view model and shared view model outputs to the UI. Network and cache results
     * both go through onDeviceListLoaded, and cacheFlagData and listTypeData set the flags it
     * reads. The other observers apply deletes, renames, keyword changes, group checks and status,
     * ungroup results, the verify hint and panel openings.
     */
    @Override
    public void observeData() {
        viewModel.loadMoreState.observe(this, this::onLoadingChanged);
        // A failed refresh only stops the spinners; the list stays as it was.
        viewModel.refreshFinished.observe(this, success -> {
            if (!success) {
                showLoading(false);
                RefreshUtils.finishRefreshOrLoad(binding.refreshLayout);
            }
        });
        viewModel.deviceListResult.observe(this, response -> {
            onDeviceListLoaded(response);
        });
        viewModel.cacheListResult.observe(this, response -> onDeviceListLoaded(response));
        viewModel.cacheFlagData.observe(this, flag -> {
            isFromCache = flag;
        });
        viewModel.listTypeData.observe(this, type -> listType = type);
        // The deleted model is removed from both the local list and the adapter, and a toast
        // confirms it.
        viewModel.deletedDeviceData.observe(this, model -> {
            deviceList.remove(model);
            adapter.remove(model);
            ToastUtils2.showShort(R.string.quec_device_succeed_delete);
        });
        // The position is the one findDevicePosition gave at rename time. The name is written into
        // deviceList and the list is handed to the adapter again, then other lists are told to
        // refresh.
        viewModel.renameData.observe(this, pair -> {
            String newName = pair.first;
            int position = pair.second;
            deviceList.get(position).setDeviceName(newName);
            adapter.setList(deviceList);
            ToastUtils2.showShort(R.string.quec_device_succeed_modify);
            EventDispatcher.getDefault().post(new RefreshDeviceListEvent());
        });
        sharedViewModel.messageData.observeEvent(this, this::onKeywordChanged);
        // The shared flag turns guides off for the rest of this view's life, until select mode
        // restores them.
        sharedViewModel.flagData.observeEvent(this, flag -> {
            showGuideView = false;
            binding.newGuide.getRoot().setVisibility(View.GONE);
        });
        // Each reported group device is converted to a check bean, and the whole batch goes to
        // GroupApi.
        viewModel.groupCheckData.observe(this, data -> {
            List<QuecGroupDeviceCheckBean> checkList = new ArrayList<>();
            for (QuecGroupDeviceBean device : data) {
                checkList.add(QuecGroupDeviceCheckBean.transform(device));
            }
            GroupApi.INSTANCE.checkDeviceGroup(requireContext(), checkList);
        });
        // An online group opens its panel, and a group with zero devices shows the group dialog;
        // any other group shows the offline popup. Each branch finds the group in familyDeviceList
        // by gdid and keeps the last match.
        viewModel.groupStatusData.observe(this, groupBean -> {
            if (groupBean.getOnlineStatus() == 1) {
                // 群组设备在线
                FamilyDeviceModel group = null;
                for (FamilyDeviceModel device : familyDeviceList) {
                    if (groupBean.getGdid().equals(device.getGdid())) {
                        group = device;
                    }
                }

                DeviceListManager.getInstance().onDeviceClick(requireContext(), group);
                return;
            }
            if (groupBean.getGroupDeviceDeviceNum() == 0) {
                // 群组内没有设备
                showGroupDialog(groupBean);
                return;
            }
            FamilyDeviceModel group = null;
            for (FamilyDeviceModel device : familyDeviceList) {
                if (groupBean.getGdid().equals(device.getGdid())) {
                    group = device;
                }
            }
            showOfflinePopup(group);
        });
        // Counts as success only when exactly one group was ungrouped. That group's row is
        // removed, and an empty list triggers a reload.
        viewModel.ungroupResultData.observe(this, result -> {
            if (result.getSuccessList().size() == 1) {
                List<QuecGroupBatchInfoBean> successList = result.getSuccessList();
                QuecGroupBatchInfoBean successInfo = successList.get(0);
                for (int i = 0; i < deviceList.size(); i++) {
                    DeviceModel model = deviceList.get(i);
                    if (successInfo.getGdid().equals(model.getGdid())) {
                        deviceList.remove(model);
                        adapter.remove(model);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }

                if (deviceList.isEmpty()) {
                    refreshList();
                }
                ToastUtils2.showShort(R.string.quec_ungroup_succ);
            } else {
                ToastUtils2.showShort(R.string.quec_ungroup_fail);
            }
        });

        // 观察是否有未核对设备
        viewModel.verifyCountData.observe(this, count -> {
            // The count is formatted into the hint with the US locale. A count of zero or less
            // hides the hint.
            if (count > 0) {
                binding.verifyHintLayout.setVisibility(View.VISIBLE);
                binding.verifyContentText.setText(LocaleUtils.formatWithUsLocale(getString(R.string.quec_device_list_verify_title), count));
            } else {
                binding.verifyHintLayout.setVisibility(View.GONE);
            }
        });
        // The OTA listener is created and registered once, and onDestroy removes it.
        if (otaUpgradeListener == null) {
            otaUpgradeListener = otaState -> updateOtaState(otaState);
            viewModel.setOtaUpgradeListener(otaUpgradeListener);
        }
        // The view model decides which device to open, for example after an open-panel event; the
        // activity must still be attached.
        viewModel.openDeviceData.observe(this, deviceModel -> {
            DeviceListManager.getInstance().onDeviceClick(requireActivity(), deviceModel);
        });
    }



    /**
     * Undoes setBottomMarginLarge when a selection ends.
     */
    public void resetBottomMargin() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.refreshLayout.getLayoutParams();
        params.bottomMargin = 0;
        binding.refreshLayout.setLayoutParams(params);
    }

    public boolean isLazyLoad() {
        return false;
    }

    /**
     * Resizes the empty card first, so the card-size preference applies each time the empty view
     * toggles.
     */
    public void setEmptyViewVisible(boolean isShow) {
        updateCardSize();
        if (isShow) {
            binding.deviceListEmpty.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.deviceListEmpty.getRoot().setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    protected Class<DeviceListViewModel> getViewModelClass() {

        return DeviceListViewModel.class;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @NonNull
    @Override
    public QuecDeviceListFragmentBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return QuecDeviceListFragmentBinding.inflate(inflater, container, false);
    }

    /**
     * Online-state events update the view model's copy first and then the visible card. They are
     * ignored while the adapter has no data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChannelOnlineState(DeviceOnlineStateEvent event) {
        if (event == null) {
            Logger2.i("DeviceListFragment", "handleChannelOnlineState, event is null");
            return;
        }

        Logger2.i("DeviceListFragment", "handleChannelOnlineState, event: " + event.getChannelId() + " : " + event.getOnLineState());

        final List<DeviceModel> deviceModels = adapter.getData();
        if ((deviceModels == null || deviceModels.isEmpty())) {
            Logger2.i("DeviceListFragment", "deviceModels is null or empty");
            return;
        }
        viewModel.updateOnlineState(event, deviceModels);
        // 调用更新UI方法
        updateOnlineState(event.getOnLineState(), event.getChannelId());
    }

    /**
     * Sticky, so an event posted before registration is still delivered. Room lists ignore it;
     * other lists let the view model open the panel for that product key and device key.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleOpenPanelEvent(OpenPanelEvent event) {
        Logger2.i("DeviceListFragment", "== 发送来打开面板事件 ===");
        if (event == null) {
            return;
        }
        if (room != null) {
            Logger2.i("DeviceListFragment", "非常用的设备列表, 不处理: " + room.getRoomName());
            return;
        }
        viewModel.openPanel(event.getProductKey(), event.getDeviceKey());
    }
    // 添加设备成功
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handlerAddDeviceEvent(AddDeviceEvent event) {
        // Sticky as well, so a stored event also triggers a reload when the fragment registers.
        Logger2.i("DeviceListFragment", "== 发送来添加设备成功事件 ===");
        //刷新列表
        refreshList();
    }

    // 删除设备成功
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handlerDeleteDeviceEvent(RefreshUnbindDeviceEvent event) {
        // Reloads from page 1, with the same sticky delivery as the add event.
        Logger2.i("DeviceListFragment", "== 发送来删除设备成功事件 === handlerDeleteDeviceEvent");
        //刷新列表
        refreshList();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handlerDeviceCardsChangeEvent(DeviceCardsChangeEvent event) {
        // Applies the card-size layout manager again with the same mapping as initData, then
        // resizes the empty card and redraws.
        Logger2.i("DeviceListFragment", "== 发送来设备卡片样式改变事件 === handlerDeviceCardsChangeEvent");
        //刷新列表样式
        int deviceCardSize = PreferenceHelper.getInstance().get("device_card_size", 1);
        switch (deviceCardSize) {
            case 2:
                binding.deviceRecyclerView.setLayoutManager( new LinearLayoutManager(requireContext()));
                break;
            case 1:
            case 0: {
                binding.deviceRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
                break;
            }
            default:
                break;
        }
        if (adapter != null) {
            updateCardSize();
            adapter.notifyDataSetChanged();
        }

    }

    // 监听iot变化
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handlerQuickState(QuecIotDataPointsModel iotDataPointsModel) {
        // TSL reports and unknown actions both cache the points and recompute the card values,
        // using the iotDeviceData and sceneDeviceData scopes respectively. Events missing an
        // action or points, or with no points, are dropped, and other actions are ignored.
        Logger2.i("DeviceListFragment", "eventbus handlerQuickState iot");
        if (iotDataPointsModel == null || iotDataPointsModel.action == null || iotDataPointsModel.dps == null) {
            return;
        }
        if (iotDataPointsModel.action.equals(QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionTSL_REPORT)) {
            // 状态上报
            if (iotDataPointsModel.dps.isEmpty()) {
                return;
            }
            Logger2.i("DeviceListFragment", "setIotCacheMap iotDataPointsModel dps = " + iotDataPointsModel.dps.size());
            viewModel.cacheIotData(iotDataPointsModel);
            viewModel.updateDeviceList(deviceList, RefreshScope.iotDeviceData);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (quickDevicePopup != null && quickDevicePopup.isShowing()) {
                // Popup items are rebuilt from deviceList after the cache update, keyed by pk_dk,
                // so an open quick popup shows the new values.
                String deviceId = String.format("%s_%s", iotDataPointsModel.pk, iotDataPointsModel.dk);
                List<DeviceListItem2> items = viewModel.findSubItems(deviceId, deviceList);
                if (items != null && items.size() > 0) {
                    quickDevicePopup.updateItems(deviceId, items);
                }
            }
        } else if (iotDataPointsModel.action.equals(QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionUNKNOWN)) {
            if (iotDataPointsModel.dps.isEmpty()) {
                return;
            }
            Logger2.i("DeviceListFragment", "setIotCacheMap iotDataPointsModel dps = " + iotDataPointsModel.dps.size());
            viewModel.cacheIotData(iotDataPointsModel);
            // 解析dps 更新设备数据
            viewModel.updateDeviceList(deviceList, RefreshScope.sceneDeviceData);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (quickDevicePopup != null && quickDevicePopup.isShowing()) {
                String deviceId = String.format("%s_%s", iotDataPointsModel.pk, iotDataPointsModel.dk);
                List<DeviceListItem2> items = viewModel.findSubItems(deviceId, deviceList);
                if (items != null && !items.isEmpty()) {
                    quickDevicePopup.updateItems(deviceId, items);
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handlerRefreshSceneCommonEvent(SceneCommonRefreshEvent event) {
        // Reloads the common scenes, skipped when there is no activity or binding.
        Logger2.i("DeviceListFragment", "== 发送来刷新常用场景列表事件 ===");
        if (getActivity() == null) {
            return;
        }
        if (binding == null) {
            return;
        }
        //刷新常用场景
        CommonSceneController.getInstance().loadScenes(getActivity(), binding.commonSceneView);
    }

    @Override
    public void onResume() {
        // Each resume asks the view model to refresh.
        super.onResume();
        viewModel.refreshOnResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherCardRebuild(QuecWeatherCardRebuildEvent event) {
        // Only the family list showing the same family id reacts. It stores the new coordinates on
        // the family, binds the card again and forces it visible.
        if (!isFamilyDeviceList()) {
            // 只处理家庭设备列表的天气更新事件
            return;
        }
        if (family == null || !event.getFid().equals(family.getFid())) {
            // 只处理显示家庭的卡片
            return;
        }
        family.setFamilyCoordinates(event.getFamilyCoordinates());
        weatherCardController.bind(requireContext(), event.getFid(), event.getMemberRole(), event.getFamilyCoordinates());
        weatherCardController.refreshVisibility(true, true);
    }

    /**
     * Binds the clicks and passes canAddDevice to the view model. A search page without a family
     * stops here, so nothing loads until onKeywordChanged triggers a refresh.
     */
    public void initEvents() {
        bindClickListeners();
        viewModel.canAddDevice = canAddDevice;
        if (isFromSearch && family == null) {
            return;
        }
        // The helper URLs come from string resources; isValidText later decides which guide cards
        // they allow.
        privacyPolicyUrl = getString(R.string.quec_business_app_helper);
        familyHelperUrl = getString(R.string.quec_business_family_helper);
        Logger2.d("DeviceListFragment", "initEvents--:");
        userId = PreferenceHelper.getInstance().get("uid", "");
        showLoading(true);
        activity = getActivity();
        if (activity == null) {
            return;
        }
        // The first load, request type 1, is posted to the refresh layout's queue rather than run
        // in place.
        binding.refreshLayout.post(() -> loadDeviceList(1));
    }

    /**
     * Keyword from the shared view model. Each change reloads page 1.
     */
    public void onKeywordChanged(String keyword) {
        // 触发搜索
        searchKeyword = keyword;
        refreshList();
    }

    /**
     * Appends the source items whose productKey_deviceKey is not yet in the target, keeping their
     * order and skipping duplicates within the source too. For example, target [p_a] and source
     * [p_a, p_b, p_b] gain one p_b.
     */
    public <T extends DeviceModel> void mergeDeviceList(List<T> targetList, List<T> sourceList) {
        Set<String> keys = new HashSet<>();
        for (T device : targetList) {
            String pk = device.getProductKey();
            if (pk == null) {
                pk = "";
            }
            String dk = "";
            if (device.getDeviceKey() != null) {
                dk = device.getDeviceKey();
            }

            // If any target item lacks a product or device key, the whole source is appended
            // without removing duplicates.
            if (TextUtils.isEmpty(pk) || TextUtils.isEmpty(dk)) {
                targetList.addAll(sourceList);
                return;
            }
            keys.add(String.format("%s_%s", device.getProductKey(), device.getDeviceKey()));
        }
        for (T model : sourceList) {
            // Keys are built with String.format, so a null key part becomes the text null and
            // still takes part in matching.
            String key = String.format("%s_%s", model.getProductKey(), model.getDeviceKey());
            if (!keys.contains(key)) {
                targetList.add(model);
                keys.add(key);
            }
        }
    }

    /**
     * Updates the count that updateListPadding and updateTopViews read, then applies the padding
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonSceneCountChangedEvent(CommonSceneCountChangedEvent event) {
        this.commonSceneCount = event.getCount();
        updateListPadding();
    }

    /**
     * Unbinds and drops the weather card, and removes the OTA listener that observeData
     * registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (weatherCardController != null) {
            weatherCardController.unbind();
            weatherCardController = null;
        }
        if (otaUpgradeListener != null) {
            viewModel.removeOtaUpgradeListener(otaUpgradeListener);
        }
        Logger2.log("DeviceListFragment onDestroy");
    }

    /**
     * Handles child clicks inside a card. The quick button hands the device to the view model. The
     * quick area opens the quick popup only when the device has quick settings, using
     * productKey_deviceKey as the id and an empty string when there is no group id.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        DeviceModel deviceModel = ((DeviceModel) adapter.getData().get(position));
        if (view.getId() == R.id.ib_quick_open) {
            Logger2.i("DeviceListFragment", "click quick button");
            viewModel.onQuickOpen(deviceModel);
        } else if (view.getId() == R.id.Ll_quick_container) {
            if (deviceModel.getQuickOperationSettings() != null) {
                List<DeviceListItem2> items = viewModel.buildQuickItems(deviceModel.getQuickOperationSettings());
                showQuickDevicePopup(String.format("%s_%s", deviceModel.getProductKey(), deviceModel.getDeviceKey()), TextUtils.isEmpty(deviceModel.getGdid()) ? "" : deviceModel.getGdid(), items);
            }

        }
    }

    /**
     * Called by loadMoreState and by onDeviceListLoaded, which passes false after a page arrives.
     * It stops the spinners before anything else.
     */
    public void onLoadingChanged(boolean isLoadingMore) {
        RefreshUtils.finishRefreshOrLoad(binding.refreshLayout);
        showLoading(false);
        // After a failed load-more the page counter stays so the next attempt asks for the
        // same page. Example: pageNum 3 stays 3, and the next load requests page 4 again. This
        // path returns early and leaves the error view and the isLoadingMore field untouched.
        if (isLoadingMore && pageNum > 1) {
            // 加载更多失败时保持页码
            return;
        }
        // True shows the error view in place of the list, and false restores the list.
        this.isLoadingMore = isLoadingMore;
        if (isLoadingMore) {
            binding.errorView.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.GONE);
        } else {
            binding.errorView.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static listener that holds the fragment, so the verify hint can reach its view model and
     * deviceList. It overrides onClick itself.
     */
    static class ConfirmClickListener extends ClickListener {
       final DeviceListFragment fragment;

       ConfirmClickListener(DeviceListFragment fragment) {
          super();
          this.fragment = fragment;
       }

       @Override
       public void onClick(View view) {
          // Transfers the devices the view model selects from deviceList, and reloads the list
          // when the transfer calls back.
          SmartConfigManager.getDelegate().transferDevices(this.fragment.getActivity(), this.fragment.viewModel.getSelectedDevices(this.fragment.deviceList), (result) -> {
             ConfirmClickListener.this.fragment.refreshList();
          });
       }
    }
}
