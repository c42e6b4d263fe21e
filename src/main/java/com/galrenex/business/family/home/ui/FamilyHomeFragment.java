/*
 * Runs a family home screen: the current family sits in a title bar, its rooms are pages in a
 * ViewPager with a tab strip bound to it, and LiveData from FamilyHomeViewModel and EventBus
 * events drive the updates. initView sets up the card-style popup, starts a location request
 * guarded by a 2-second timeout, wires the listeners and weather callbacks, creates the weather
 * background and then asks the view model to load the family. Observers pass room lists to
 * updateRoomList, family lists to the title bar popup and home config to the weather background.
 * Lifecycle callbacks forward pause, resume and hidden state to the weather background, and each
 * resume re-checks the phone/SMS push banner.
 */
package com.galrenex.business.family.home.ui;

import app.family.callback3.FamilyListener;
import app.family.support.LocationHelper;
import kotlin.jvm.functions.Function0;
import logger.Logger2;
import dialog.ConfirmDialog;
import KeyValueStore.PreferenceHelper;
import family.weather.FamilyWeatherService;
import kotlin.Unit;
import weather.background.WeatherBackgroundView;
import message.LoadingHelper;
import AppStateCallbacks.ClickListener;
import TalvoVel.ActionListener;
import TalvoVel.FamilyManager;
import push.PhoneSmsPushProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.location.Criteria;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import com.galrenex.basic.common.utils.DisplayUtils;
import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.basic.common.utils.NetworkUtils;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.device.list.api.DeviceCardsChangeEvent;
import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.device.list.api.OpenCheckObserver;
import com.galrenex.business.device.list.api.RefreshDeviceListEvent;
import com.galrenex.business.family.R;
import com.galrenex.business.family.adapter.RoomListFragmentAdapter;
import com.galrenex.business.family.api.event.FamilyLocationChangeEvent;
import com.galrenex.business.family.api.event.RefreshCurrentFamilyEvent;
import com.galrenex.business.family.api.event.RefreshFamilyRoomEvent;
import com.galrenex.business.family.api.event.SelectPageShowEvent;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.business.family.databinding.QuecFamilyHomeFragmentBinding;
import com.galrenex.business.family.family.ui.FamilyManagerActivity;
import com.galrenex.business.family.family.ui.FamilyMapLocationActivity;
import com.galrenex.business.family.home.viewmodel.FamilyHomeViewModel;
import com.galrenex.business.family.model.home.HomeConfig;
import com.galrenex.business.family.popup.DeviceCardsStylePop;
import com.galrenex.business.family.popup.RoomSelectedPop;
import com.galrenex.business.family.room.ui.RoomManagerActivity;
import com.galrenex.business.family.theme.ui.HomeEditActivity;
import com.galrenex.business.family.weather.api.event.QuecWeatherRefreshEvent;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.fragment.QuecBaseVMFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * The type Home page fragment.
 */
public class FamilyHomeFragment extends QuecBaseVMFragment<QuecFamilyHomeFragmentBinding, FamilyHomeViewModel> {

    /**
     * Created lazily on the first room-manage click, so it stays null until then;
     * deviceCardsStylePop is created in initView, and weatherBackground exists only between
     * initView and onDestroyView, so every use checks it for null.
     */
    private RoomSelectedPop roomSelectedPop;
    private DeviceCardsStylePop deviceCardsStylePop;
    private WeatherBackgroundView weatherBackground;

    /**
     * Page data for the pager and tabs: a leading common-use entry, then the view model's rooms,
     * then a trailing all-rooms entry with frid "-1"; each index is also the ViewPager position.
     */
    private final ArrayList<RoomModel> roomList = new ArrayList<>();
    /**
     * roomList without its trailing all-rooms entry, refilled just before the room popup is shown.
     */
    private final List<RoomModel> roomsWithoutAll = new ArrayList<>();

    public boolean isLoadOnVisible() {
        return true;
    }

    /**
     * Rebuilds roomList from scratch, e.g. rooms [Kitchen, Bedroom] give [common use, Kitchen,
     * Bedroom, all] with four pages; a null or empty list still gives the two fixed entries.
     */
    private void updateRoomList(List<RoomModel> list) {
        roomList.clear();
        roomList.add(new RoomModel(getString(R.string.quec_family_common_use)));
        if (null != list && list.size() > 0) {
            roomList.addAll(list);
        }
        RoomModel roomModel = new RoomModel(getString(R.string.quec_home_room_all));
        // The frid "-1" marks the synthetic all-rooms page.
        roomModel.setFrid("-1");
        roomList.add(roomModel);
        // A new adapter holding the current family replaces the old pages, and the tab layout is
        // rebound so tab positions stay equal to page positions.
        binding.viewPager.setAdapter(new RoomListFragmentAdapter(this, roomList, viewModel.getCurrentFamily()));
        binding.tabLayout.setData(roomList, binding.viewPager);
    }

    /**
     * Chooses the dark or light variant of the banner background and close icon from the app's
     * dark-mode state; it runs from initListeners during initView.
     */
    private void updateSmsPushTheme() {
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.clPhoneSmsPush.setBackgroundResource(R.drawable.quec_home_page_phone_sms_push_bg_dark);
            binding.ivPhoneSmsPushClose.setImageResource(R.mipmap.quec_home_page_phone_sms_push_close_dark);
        } else {
            binding.clPhoneSmsPush.setBackgroundResource(R.drawable.quec_home_page_phone_sms_push_bg);
            binding.ivPhoneSmsPushClose.setImageResource(R.mipmap.quec_home_page_phone_sms_push_close);
        }
    }

    /**
     * Drops the last element, which updateRoomList always sets to the all-rooms entry, e.g.
     * [common, Kitchen, Bedroom, all] becomes [common, Kitchen, Bedroom]; ArrayList.clone makes a
     * shallow copy, so roomList keeps its size while both lists hold the same RoomModel objects.
     */
    private void buildRoomsWithoutAll() {
        ArrayList<RoomModel> list = (ArrayList<RoomModel>) roomList.clone();

        // Before any room data arrives roomList is empty, and this guard then leaves
        // roomsWithoutAll empty.
        if (!list.isEmpty()) {
            list.remove(list.size() - 1);
        }

        roomsWithoutAll.clear();
        roomsWithoutAll.addAll(list);
    }

    /**
     * Reached through the refreshingData observer whenever that value becomes false, for example
     * when the 2-second location timeout fires; it only logs and stops the location updates.
     */
    private void onLocationFailed() {
        Logger2.info("failedLocation");
        LocationHelper.stopLocationUpdates(requireContext());
    }

    /**
     * The banner shows only when the user-center config has a call or SMS entry and the stored
     * flag, which defaults to true, is still set; otherwise the container and close icon are
     * hidden.
     */
    private void refreshSmsPushVisibility() {
        boolean isShow = PreferenceHelper.getPreferences().get("home_page_fragment_home_page_show_phone_sms_push", true);
        if ((QuecOemAppConfig.INSTANCE.getUserCenter().getCall() != null || QuecOemAppConfig.INSTANCE.getUserCenter().getSms() != null) && isShow) {
            binding.clPhoneSmsPush.setVisibility(View.VISIBLE);
            binding.ivPhoneSmsPushClose.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = PhoneSmsPushProvider.INSTANCE.createFragment(requireContext(), null);
            // commitNowAllowingStateLoss runs the replacement at once and does not throw if state
            // was already saved; each resume puts a fresh push fragment into the container.
            transaction.replace(R.id.fl_phone_sms_push, fragment).commitNowAllowingStateLoss();
            binding.ivPhoneSmsPushClose.setOnClickListener(v -> {
                // Writing false makes the banner stay hidden on every later resume, since the
                // check above reads this same key.
                PreferenceHelper.getPreferences().put("home_page_fragment_home_page_show_phone_sms_push", false);
                binding.clPhoneSmsPush.setVisibility(View.GONE);
                binding.ivPhoneSmsPushClose.setVisibility(View.GONE);
            });
        } else {
            binding.clPhoneSmsPush.setVisibility(View.GONE);
            binding.ivPhoneSmsPushClose.setVisibility(View.GONE);
        }
    }

    /**
     * The timeout is armed first, so handler and runnable already exist when onLocationReceived
     * calls removeCallbacks on them. A fix can arrive twice: once from the live gps request and
     * once right away from the last known location.
     */
    private void startLocation() {
        startLocationTimeout();

        // These criteria are used only by getLastKnownLocation below; the live request names the
        // gps provider directly.
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(1);
        criteria.setAltitudeRequired(false);
        criteria.setBearingAccuracy(1);
        criteria.setAccuracy(2);

        LocationHelper.requestLocation(requireContext(), "gps", new LocationHelper.LocationCallback2() {
            @Override
            public void onLocationReceived(Location location) {
                FamilyHomeFragment.this.onLocationReceived(location);
            }
        });

        // A cached fix is delivered straight away, so the view model may get a location before the
        // live request answers.
        Location location = LocationHelper.getLastKnownLocation(requireContext(), criteria);
        if (location != null) {
            onLocationReceived(location);
        }
    }

    private Handler handler;
    private Runnable runnable;

    /**
     * After 2000 ms the runnable posts false to refreshingData; its observer turns that into
     * onLocationFailed, which stops the updates. Each call replaces both fields with a new Handler
     * and runnable.
     */
    private void startLocationTimeout() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // postValue delivers the value to observers on the main thread.
                viewModel.refreshingData.postValue(false);
            }
        };
        handler.postDelayed(runnable, 2000);

    }

    /**
     * Kept in a field so the button lambdas can dismiss the dialog they belong to.
     */
    private ConfirmDialog mDialog;

    /**
     * Used for a family the user has been invited to but has not joined: the title includes the
     * family name, Join calls setFamilyManager(fid, 1) and Refuse calls setFamilyManager(fid, 0).
     */
    private void showJoinPelvaNia(final FamilyModel familyModel) {
        mDialog = new ConfirmDialog(requireContext(), com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        String familyName = familyModel.getFamilyName();
        mDialog.setTitle(requireContext().getString(R.string.quec_family_add_alert_title, familyName));
        mDialog.setMessage(requireContext().getResources().getString(R.string.quec_family_add_alert_msg));
        mDialog.setPositiveButton(requireContext().getResources().getString(R.string.quec_join), () -> {
            mDialog.dismiss();
            viewModel.setFamilyManager(familyModel.getFid(), 1);
        });

        mDialog.setNegativeButton(requireContext().getResources().getString(R.string.quec_refuse), () -> {
            mDialog.dismiss();
            viewModel.setFamilyManager(familyModel.getFid(), 0);
        });

        mDialog.show();
    }

    /**
     * Sets the popup's three callbacks. Selecting a room pages to it, except that a frid of
     * "SELECT_ALL" opens device search; confirm opens the room manager for a result, and cancel
     * opens device search.
     */
    private void initRoomPopup() {
        roomSelectedPop = new RoomSelectedPop(requireContext());
        roomSelectedPop.setOnRoomSelectedListener(new Function1<RoomModel, Unit>() {
            @Override
            public Unit invoke(RoomModel roomModel) {
                // 防止快速点击
                if (FastClickFilter.INSTANCE.isFastClick()) {
                    // A fast repeat click is dropped without dismissing the popup.
                    return null;
                }
                roomSelectedPop.dismiss();
                if ("SELECT_ALL".equals(roomModel.getFrid())) {
                    DeviceListManager.getInstance().openSearch(requireContext(), viewModel.getCurrentFamily());
                    return null;
                }
                // roomsWithoutAll holds the same objects in the same order as roomList, so picking
                // Bedroom from [common, Kitchen, Bedroom] gives index 2, the Bedroom page; the
                // bounds check skips a room that is not found (-1).
                int indexOf = roomList.indexOf(roomModel);
                if (indexOf >= 0 && indexOf < roomList.size()) {
                    binding.viewPager.setCurrentItem(indexOf);
                }
                return null;
            }
        });

        roomSelectedPop.setOnConfirmListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                roomSelectedPop.dismiss();
                Intent intent = new Intent();
                intent.setClass(requireContext(), RoomManagerActivity.class);
                intent.putExtra("key_room_manager_family", viewModel.getCurrentFamily());
                // Request code 1000 is matched in onActivityResult, which fetches the rooms again
                // after a successful edit.
                startActivityForResult(intent, 1000);
                return null;
            }
        });

        roomSelectedPop.setOnCancelListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                roomSelectedPop.dismiss();
                DeviceListManager.getInstance().openSearch(requireContext(), viewModel.getCurrentFamily());
                return null;
            }
        });
    }

    /**
     * Fixes that arrive after the activity is gone or finishing are ignored. Otherwise updates
     * stop, the timeout is cancelled so refreshingData is not set to false, and the location is
     * cached as longitude first, e.g. lat 31.2 and lon 121.5 give "121.5,31.2".
     */
    private void onLocationReceived(Location location) {
        Logger2.debug("location getLatitude ==> " + location.getLatitude() + ", getLongitude---> " + location.getLongitude());
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LocationHelper.stopLocationUpdates(requireContext());

        // handler is always set by this point, because startLocation calls startLocationTimeout
        // before it requests any fix.
        handler.removeCallbacks(runnable);
        viewModel.cacheLocation(location.getLongitude() + "," + location.getLatitude());
    }

    /**
     * Wires the title bar, the family-action lock, the error retry and the two room buttons; it
     * runs once from initView.
     */
    private void initListeners() {
        updateSmsPushTheme();
        binding.titleBar.setOnFamilyTitleBarListener(new FamilyListener() {
            @Override
            public void onStart() {
                Intent intent = new Intent();
                intent.setClass(requireContext(), FamilyManagerActivity.class);
                startActivity(intent);
            }

            @Override
            public void onSuccess(@NonNull FamilyModel familyModel) {
                if (familyModel.isWaitingJoin()) {//邀请家庭没有加入不切换家庭
                    showJoinPelvaNia(familyModel);
                } else {
                    viewModel.switchFamily(familyModel);
                }
            }

            @Override
            public void onFailure() {
                if (NetworkUtils.isNetworkAvailable(QuecBaseApp.getInstance())) {
                    viewModel.loadFamilyList(null, 1, 100000);
                } else {
                    // 无网络获取缓存信息数据
                    String uid = PreferenceHelper.getPreferences().get("uid", "");
                    String familyListTag = "cache_family_list_";
                    String familyListJson = PreferenceHelper.getPreferences().get(familyListTag + uid, "");
                    // A missing cache posts an empty list, so the popup still opens with no
                    // families rather than nothing happening.
                    if (TextUtils.isEmpty(familyListJson)) {
                        viewModel.familyListData.postValue(new ArrayList<>());
                    } else {
                        // The TypeToken gives Gson the generic List<FamilyModel> type, so parsing
                        // yields FamilyModel elements and not maps.
                        Type type = new TypeToken<List<FamilyModel>>() {
                        }.getType();
                        List<FamilyModel> familyList = new Gson().fromJson(familyListJson, type);
                        viewModel.familyListData.postValue(familyList);
                    }
                }
            }
        });

        // While a family action is active, paging, tabs and the room-manage button are locked;
        // onDismiss unlocks all three.
        FamilyManager.getInstance().requestFamilyAction(requireContext(), new ActionListener() {
            @Override
            public void onAction() {
                binding.viewPager.setUserInputEnabled(false);
                binding.tabLayout.setDisable(true);
                binding.ivRoomManage.setClickable(false);
            }

            @Override
            public void onDismiss() {
                binding.viewPager.setUserInputEnabled(true);
                binding.tabLayout.setDisable(false);
                binding.ivRoomManage.setClickable(true);
            }
        });

        binding.familyHomeErrorView.setOnErrorViewListener(new QuecErrorView.OnErrorViewListener() {
            @Override
            public void onErrorClick() {
                // Retrying from the error view asks the view model to load the current family
                // again.
                viewModel.refreshCurrentFamily();
            }
        });

        // 房间管理
        binding.ivRoomManage.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The popup is built on the first click. When it is already showing, the click
                // does nothing, so the room list is rebuilt only when it is about to be shown.
                if (roomSelectedPop == null) {
                    initRoomPopup();
                }
                if (!roomSelectedPop.isShowing()) {
                    buildRoomsWithoutAll();
                    roomSelectedPop.setRooms(roomsWithoutAll);
                    roomSelectedPop.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, 53);
                    // The offsets are given in dp and turned into rounded pixels before the popup
                    // is anchored to the placeholders view.
                    roomSelectedPop.setOffsetX(DisplayUtils.dpToPxRounded(2f));
                    roomSelectedPop.setOffsetY(DisplayUtils.dpToPxRounded(-10f));
                    roomSelectedPop.showPopupWindow(binding.placeholders);
                }
            }
        });

        // 卡片布局选择
        binding.ivRoomStyle.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Before showing, the popup is set to the stored card size, which defaults to 1,
                // so it marks the current choice; nothing happens while the popup is null.
                if (deviceCardsStylePop != null) {
                    int deviceCardSize = PreferenceHelper.getPreferences().get("device_card_size", 1);
                    deviceCardsStylePop.setStyle(deviceCardSize);

                    if (!deviceCardsStylePop.isShowing()) {
                        deviceCardsStylePop.showPopupWindow();
                    }
                }
            }
        });
    }

    private void initDeviceCardsPop() {
        // On a choice the size is saved under device_card_size, a DeviceCardsChangeEvent goes to
        // its subscribers, and the toolbar icon is refreshed from the saved value.
        deviceCardsStylePop = new DeviceCardsStylePop(requireContext());
        deviceCardsStylePop.setPopupGravity(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, 17);

        deviceCardsStylePop.setStyleListener(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                // 卡片样式点击事件
                PreferenceHelper.getPreferences().put("device_card_size", integer);
                EventBus.getDefault().post(new DeviceCardsChangeEvent());
                updateDeviceCardIcon();
                return null;
            }
        });
    }

    /**
     * Does nothing unless the business config supports weather. It hands FamilyWeatherService two
     * callbacks that read the current family only when they run: one opens HomeEditActivity with
     * it, even if it is null, and the other opens FamilyMapLocationActivity only when a family
     * exists.
     */
    private void initWeatherCards() {
        if (!QuecOemAppConfig.business.isSupportWeather()) {
            return;
        }
        FamilyWeatherService.getInstance().runWithContextLater((Function1<Context, Unit>) context -> {
            FamilyModel currentFamilyModel = viewModel.getCurrentFamily();
            Intent homeEditIntent = new Intent(context, HomeEditActivity.class);
            homeEditIntent.putExtra("family_model", currentFamilyModel);
            context.startActivity(homeEditIntent);
            return null;
        });
        FamilyWeatherService.getInstance().runWithContext((Function1<Context, Unit>) context -> {
            FamilyModel currentFamilyModel = viewModel.getCurrentFamily();
            if (currentFamilyModel != null) {
                Intent mapLocationIntent = new Intent(context, FamilyMapLocationActivity.class);
                mapLocationIntent.putExtra("family", currentFamilyModel);
                context.startActivity(mapLocationIntent);
            }
            return null;
        });
    }

    /**
     * 更新卡片样式图标
     */
    public void updateDeviceCardIcon() {
        // Size 0 shows the small icon, 1 the centre icon and 2 the big icon; an unset key reads as
        // 1, and any other value leaves the current icon in place.
        int deviceCardSize = PreferenceHelper.getPreferences().get("device_card_size", 1);
        if (deviceCardSize == 0) {
            binding.ivRoomStyle.setImageResource(R.drawable.quec_room_style_select_small_selector);
        } else if (deviceCardSize == 1) {
            binding.ivRoomStyle.setImageResource(R.drawable.quec_room_style_select_centre_selector);
        } else if (deviceCardSize == 2) {
            binding.ivRoomStyle.setImageResource(R.drawable.quec_room_style_select_big_selector);
        }
    }

    @Override
    public void observeData() {
        // 当前选中的家庭信息
        viewModel.currentFamilyData.observe(this, new Observer<FamilyModel>() {
            @Override
            public void onChanged(FamilyModel familyModel) {
                // Member role 3 hides the add-device button in the title bar; any other role shows
                // it.
                binding.titleBar.setCurrentFamily(familyModel);

                boolean hideAddDevice = familyModel.getMemberRole() == 3;
                binding.titleBar.setAddDeviceBtnVisible(!hideAddDevice);
            }
        });

        // 所有家庭信息
        viewModel.familyListData.observe(this, new Observer<List<FamilyModel>>() {
            @Override
            public void onChanged(List<FamilyModel> familyModels) {
                // indexOfCurrentFamily tells the popup which entry of the delivered list to
                // highlight.
                binding.titleBar.showFamilyPopup(familyModels, viewModel.indexOfCurrentFamily(familyModels));
            }
        });

        // 房间列表刷新
        viewModel.roomListData.observe(this, new Observer<List<RoomModel>>() {
            @Override
            public void onChanged(List<RoomModel> roomModels) {
                updateRoomList(roomModels);
            }
        });

        // 有新消息，红点
        viewModel.loadingData.observe(this, aBoolean -> binding.titleBar.setHasMessageUnread(aBoolean));

        // OpenCheck 状态下禁止点击房间按钮
        OpenCheckObserver.getInstance().getOpenCheckLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // While the open-check value is true, both the card-style and the room-manage
                // buttons are disabled.
                binding.ivRoomStyle.setEnabled(!aBoolean);
                binding.ivRoomManage.setEnabled(!aBoolean);
            }
        });

        // A one-time read of the unread count when observers are set up; a count above zero shows
        // the red dot.
        LoadingHelper.getInstance().loadUnreadCount(requireContext(), new QuecSimpleCallBack() {
            @Override
            public void onResult(@NonNull QuecResult<Integer> quecResult) {
                Integer count = quecResult.getData();
                binding.titleBar.setHasMessageUnread(count > 0);
            }
        });

        // Any false value, from the location timeout or from the view model, stops the location
        // updates.
        viewModel.refreshingData.observe(this, aBoolean -> {
            if (!aBoolean) {
                onLocationFailed();
            }
        });

        viewModel.homeConfigData.observe(this, new Observer<HomeConfig>() {
            @Override
            public void onChanged(HomeConfig homeConfig) {
                // The theme is bound only when config arrives, the background still exists and a
                // current family is known; the family's fid goes along with the theme type.
                if (homeConfig != null) {
                    if (weatherBackground != null) {
                        FamilyModel familyModel = viewModel.getCurrentFamily();
                        if (familyModel != null) {
                            weatherBackground.bind(familyModel.getFid(), homeConfig.getThemeType());
                        }
                    }
                }
            }
        });

    }

    @NonNull
    @Override
    protected Class<FamilyHomeViewModel> getViewModelClass() {
        return FamilyHomeViewModel.class;
    }

    /**
     * Non-sticky, so only events posted after registration arrive. When the select page shows, the
     * room tabs and manage row are hidden, paging and the manage button are locked and the
     * background is told; hiding it reverses each step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void handleSelectPageShowEvent(SelectPageShowEvent selectPageShowEvent) {
        if (selectPageShowEvent.getSelectPageShow()) {
            // 选择页显示
            if (weatherBackground != null) {
                weatherBackground.setShown(true);
            }
            // 隐藏房间tab
            binding.tabLayout.setVisibility(View.GONE);
            binding.llRoomManage.setVisibility(View.GONE);
            binding.ivRoomManage.setClickable(false);
            binding.viewPager.setUserInputEnabled(false);

        } else {
            // 选择页隐藏
            if (weatherBackground != null) {
                weatherBackground.setShown(false);
            }
            // 显示房间tab
            binding.tabLayout.setVisibility(View.VISIBLE);
            binding.llRoomManage.setVisibility(View.VISIBLE);
            binding.ivRoomManage.setClickable(true);
            binding.viewPager.setUserInputEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerRefreshCurrentFamilyEvent(RefreshCurrentFamilyEvent event) {
        // Reloads the current family with a null argument, the same call initView makes.
        Logger2.trace("handlerRefreshCurrentFamilyEvent");
        viewModel.loadFamily(null);
    }

    /**
     * Sticky, so on registration the last posted event is delivered at once and rooms are fetched
     * even if the change happened while this fragment was not subscribed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handlerRefreshFamilyRoomEvent(RefreshFamilyRoomEvent baseEvent) {
        Logger2.trace("handlerRefreshFamilyRoomEvent");
        viewModel.fetchRooms(viewModel.getCurrentFamily());
    }

    /**
     * Sticky like the room event, so the last device-list change posted before registration also
     * triggers a room fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handlerRefreshRoomListEvent(RefreshDeviceListEvent event) {
        // 设备变动，更新房间列表
        viewModel.fetchRooms(viewModel.getCurrentFamily());
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The card-style button shows only when the business config supports switching layouts;
        // the popup is still created either way.
        if (QuecOemAppConfig.INSTANCE.getBusiness().isSupportSwitchLayout()) {
            binding.ivRoomStyle.setVisibility(View.VISIBLE);
        } else {
            binding.ivRoomStyle.setVisibility(View.GONE);
        }
        if (deviceCardsStylePop == null) {
            initDeviceCardsPop();
        }
        // Location starts before the listeners are wired, and the weather background is created
        // after initWeatherCards; the family load is requested last.
        startLocation();
        initListeners();
        updateDeviceCardIcon();
        initWeatherCards();
        weatherBackground = new WeatherBackgroundView(requireContext(),
                binding.viewBg, binding.ivFullScreenBg, binding.flWeatherAnim);

        viewModel.loadFamily(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 1000, the room manager, fetches the rooms again; a
        // cancelled result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                viewModel.fetchRooms(viewModel.getCurrentFamily());
            }
        }
    }

    @NonNull
    @Override
    public QuecFamilyHomeFragmentBinding createBinding(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // attachToParent is false, so the container attaches the inflated root itself.
        return QuecFamilyHomeFragmentBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing and nulling the background makes the later lifecycle callbacks and observers
        // skip it until initView builds a new one.
        if (weatherBackground != null) {
            weatherBackground.release();
            weatherBackground = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyLocationChange(FamilyLocationChangeEvent event) {
        // The event's family id goes to the view model, which decides whether it matches the
        // current family before refreshing the weather.
        viewModel.refreshWeatherIfCurrent(event.getFid());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden state so the background can pause or resume its animation when the
        // fragment is hidden or shown.
        if (weatherBackground != null) {
            weatherBackground.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded only while the background exists, that is between initView and onDestroyView.
        if (weatherBackground != null) {
            weatherBackground.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume also dismisses any loading indicator and re-checks the banner, so config or
        // preference changes made elsewhere show up here.
        if (weatherBackground != null) {
            weatherBackground.onResume();
        }
        LoadingHelper.getInstance().dismiss(requireContext());
        refreshSmsPushVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherRefresh(QuecWeatherRefreshEvent event) {
        // Follows the same path as a location change: the view model refreshes the weather only
        // for the current family.
        viewModel.refreshWeatherIfCurrent(event.getFid());
    }

    @Override
    public void showRefresh(boolean isVisibleToUser) {
        super.showRefresh(isVisibleToUser);
        // true swaps the pager for the error view and false swaps back; load state -1 also toggles
        // the title bar and tabs, and -2 only the tabs, e.g. state -2 with true keeps the title
        // bar but hides the tabs.
        if (isVisibleToUser) {
            binding.familyHomeErrorView.setVisibility(View.VISIBLE);
            binding.viewPager.setVisibility(View.GONE);

            if (viewModel.getLoadState() == -1) {
                binding.titleBar.setVisibility(View.GONE);
                binding.tabLayout.setVisibility(View.GONE);
            } else if (viewModel.getLoadState() == -2) {
                binding.tabLayout.setVisibility(View.GONE);
            }
        } else {
            binding.familyHomeErrorView.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.VISIBLE);

            if (viewModel.getLoadState() == -1) {
                binding.titleBar.setVisibility(View.VISIBLE);
                binding.tabLayout.setVisibility(View.VISIBLE);
            } else if (viewModel.getLoadState() == -2) {
                binding.tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
