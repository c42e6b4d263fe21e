/*
 * Shows the device home page: a title bar, a card-size switch icon that opens a style popup, an
 * optional phone/SMS push banner, and a device-list child fragment in the frame container.
 * initView applies the theme, wires the switch icon, sets its image from the saved
 * "device_card_size" preference, mounts the list fragment and builds the popup once, while
 * onResume rebuilds the push banner on every resume. That preference key is the shared state: the
 * popup writes it, and both the icon refresh and the click handler read it back. Select-page
 * events from the event bus hide or restore the title bar and background.
 */
package com.galrenex.business.home.page.ui;

import AppStateCallbacks.ClickListener;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.common.GradientUtils;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.device.list.api.DeviceCardsChangeEvent;
import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.device.list.api.OpenCheckObserver;
import com.galrenex.business.family.api.event.SelectPageShowEvent;
import com.galrenex.business.home.page.R;
import com.galrenex.business.home.page.databinding.QuecHomePageDeviceFragmentBinding;
import com.galrenex.business.home.page.popup.DeviceCardsStylePop;
import com.galrenex.business.home.page.viewmodel.HomePageViewModel;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.common.QuecUserCenterSubModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.fragment.QuecBaseVMFragment;

import java.util.Objects;

import message.LoadingHelper;
import push.PhoneSmsPushProvider;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

public class HomeDeviceFragment extends QuecBaseVMFragment<QuecHomePageDeviceFragmentBinding, HomePageViewModel> {

    /**
     * Created in initView on the first call and kept across view recreations; the click handler
     * checks it for null before use.
     */
    private DeviceCardsStylePop cardsStylePop;
    private String tag = "HomeDeviceFragment";

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @NonNull
    @Override
    protected Class<HomePageViewModel> getViewModelClass() {
        return HomePageViewModel.class;
    }

    private void initCardStylePop() {
        cardsStylePop = new DeviceCardsStylePop(getContext());
        // Aligns the popup to the side of its anchor, centred on it.
        cardsStylePop.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.CENTER);
        cardsStylePop.setSelectionListener(type -> {
            // The size is saved before the icon refresh and the event post, so both read the new
            // value rather than the previous one.
            KeyValueStore.PreferenceHelper.getPreferences().put("device_card_size", type);
            updateCardStyleIcon();
            EventBus.getDefault().post(new DeviceCardsChangeEvent());
            return null;
        });
    }

    @Override
    public void observeData() {
        // Disables the switch icon while the open-check value is true; the fragment is the
        // lifecycle owner, so updates stop when it is destroyed.
        OpenCheckObserver.getInstance().getOpenCheckLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean openCheck) {
                binding.roomStyleIcon.setEnabled(!openCheck);
            }
        });

        LoadingHelper.getInstance().queryMessageUnread(requireContext(),
                unReadMsg -> {
                    // The unread dot appears only for a count above zero: 0 hides it and 3 shows
                    // it.
                    binding.titleBar.setHasMessageUnread(unReadMsg.getData() > 0);
                });

    }

    /**
     * Update card style icon based on saved preference
     * 0 = Small, 1 = Centre, 2 = Big
     */
    public void updateCardStyleIcon() {
        // Falls back to 1 (centre) when nothing is saved; a stored value outside 0 to 2 leaves the
        // current image unchanged.
        int cardSize = KeyValueStore.PreferenceHelper.getPreferences().get("device_card_size", 1);
        
        if (cardSize == 0) {
            // Small card style
            binding.roomStyleIcon.setImageResource(R.drawable.quec_room_style_select_small_selector);
        } else if (cardSize == 1) {
            // Centre card style (default)
            binding.roomStyleIcon.setImageResource(R.drawable.quec_room_style_select_centre_selector);
        } else if (cardSize == 2) {
            // Big card style
            binding.roomStyleIcon.setImageResource(R.drawable.quec_room_style_select_big_selector);
        }
    }

    /**
     * Setup click listener for switch layout icon
     * Shows popup to select card style
     */
    private void setupSwitchLayoutClick() {
        // Set click listener for the switch layout icon
        binding.roomStyleIcon.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Show card style selection popup
                if (cardsStylePop != null) {
                    // Pass current card size to the popup
                    int cardSize = KeyValueStore.PreferenceHelper.getPreferences().get("device_card_size", 1);
                    // Reads the preference on every click so the popup marks whichever size the
                    // selection listener saved last.
                    cardsStylePop.setCardStyle(cardSize);
                    
                    // Show popup
                    if (!cardsStylePop.isShowing()) {
                        cardsStylePop.showPopupWindow();
                    }
                }
            }
        });
    }

    @Override
    public boolean useEventBus() {
        // Opts into event bus delivery, which handleSelectPageShowEvent below depends on.
        return true;
    }

    /**
     * Runs on the main thread because it changes views; being non-sticky, only events posted while
     * registered arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void handleSelectPageShowEvent(SelectPageShowEvent event) {
        if (event.getSelectPageShow()) {
            binding.backgroundImage.setImageResource(R.drawable.quec_home_page_toolbar_bg);
            binding.titleBar.setVisibility(View.GONE);
        } else {
            // Reapplying the theme restores the background that the select-page branch replaced
            // with a fixed drawable.
            applyToolbarTheme();
            binding.titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Apply toolbar and phone/SMS push theme based on dark mode
     * Updates background image, gradient
     * and other UI elements according to the current theme
     */
    private void applyToolbarTheme() {
        // Checks the mode against the application instance on each call, so each call reflects the
        // mode in effect at that moment.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            // Dark mode: Use dark theme drawables
            binding.backgroundImage.setImageResource(R.mipmap.home_toolbar_background_dark);
            binding.phoneSmsPushLayout.setBackgroundResource(R.drawable.quec_home_page_phone_sms_push_bg_dark);
            binding.phoneSmsPushCloseIcon.setImageResource(R.mipmap.quec_home_page_phone_sms_push_close_dark);
        } else {
            // Light mode: Use light theme drawables
            binding.backgroundImage.setImageResource(R.mipmap.home_toolbar_background);
            
            // The gradient is set only in light mode; the dark branch leaves the view background
            // as it was.
            android.graphics.drawable.Drawable gradient = GradientUtils.createDefaultGradient();
            binding.backgroundImage.setBackground(gradient);
            
            binding.phoneSmsPushLayout.setBackgroundResource(R.drawable.quec_home_page_phone_sms_push_bg);
            binding.phoneSmsPushCloseIcon.setImageResource(R.mipmap.quec_home_page_phone_sms_push_close);
        }
    }

    private void updatePhoneSmsPush() {
        // Defaults to true, so the banner appears until the user closes it. Example: call config
        // null, SMS config set, preference unset, so the banner is shown.
        boolean isShowPhoneSmsPush = KeyValueStore.PreferenceHelper.getPreferences().get("home_page_fragment_home_page_show_phone_sms_push", true);
        QuecUserCenterSubModel call = QuecOemAppConfig.userCenter.getCall();
        QuecUserCenterSubModel sms = QuecOemAppConfig.userCenter.getSms();
        if ((call != null || sms != null) && isShowPhoneSmsPush) {
            binding.phoneSmsPushLayout.setVisibility(View.VISIBLE);
            binding.phoneSmsPushCloseIcon.setVisibility(View.VISIBLE);
            Fragment smsPushFragment = PhoneSmsPushProvider.INSTANCE.createFragment(requireContext(), null);
            // Fails with a NullPointerException before the transaction if the provider returned no
            // fragment.
            Objects.requireNonNull(smsPushFragment);
            // Runs synchronously and tolerates state loss; replacing rather than adding keeps one
            // push fragment even though this runs on every resume.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_phone_sms_push, smsPushFragment)
                    .commitNowAllowingStateLoss();
            binding.phoneSmsPushCloseIcon.setOnClickListener(v -> {
                // Persisting false keeps the banner hidden on later resumes; HomeFragment reads
                // the same key.
                KeyValueStore.PreferenceHelper.getPreferences().put("home_page_fragment_home_page_show_phone_sms_push", false);
                binding.phoneSmsPushLayout.setVisibility(View.GONE);
                binding.phoneSmsPushCloseIcon.setVisibility(View.GONE);
            });
        } else {
            binding.phoneSmsPushLayout.setVisibility(View.GONE);
            binding.phoneSmsPushCloseIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Sets the themed background up front, before any select-page event arrives.
        applyToolbarTheme();
        setupSwitchLayoutClick();
        
        // Show/hide switch layout button based on configuration
        if (QuecOemAppConfig.INSTANCE.getBusiness().isSupportSwitchLayout()) {
            binding.roomStyleIcon.setVisibility(View.VISIBLE);
        } else {
            binding.roomStyleIcon.setVisibility(View.GONE);
        }
        
        // Must follow setupSwitchLayoutClick only for wiring; the image itself depends solely on
        // the saved size.
        updateCardStyleIcon();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // newInstance always sets arguments, so this branch runs for fragments it creates; a
            // missing key keeps the message button visible.
            boolean isEnableOpen = bundle.getBoolean("home_page_fragment_home_page_hide_news", true);
            binding.titleBar.setMessageBtnVisible(isEnableOpen);
        }

        // The same arguments bundle is handed on to the device list fragment.
        Fragment menuFragment = DeviceListManager.getInstance().createMenuFragment(requireContext(), bundle, true);
        replaceChildFragment(menuFragment);

        // Keeps a single popup instance when the view is recreated, since fields outlive the view.
        if (cardsStylePop == null) {
            initCardStylePop();
        }
    }

    @NonNull
    @Override
    public QuecHomePageDeviceFragmentBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return QuecHomePageDeviceFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismisses any loading indicator still showing for this context on each resume.
        LoadingHelper.getInstance().hide(requireContext());
        updatePhoneSmsPush();
    }

    /**
     * Null arguments become an empty Bundle, so getArguments never returns null for fragments made
     * here.
     */
    public static HomeDeviceFragment newInstance(Bundle args) {
        HomeDeviceFragment fragment = new HomeDeviceFragment();
        if (args != null) {
            fragment.setArguments(args);
        } else {
            fragment.setArguments(new Bundle());
        }
        return fragment;
    }

    /**
     * Synchronous replace into the frame, so the list fragment is attached before initView
     * returns.
     */
    private void replaceChildFragment(@NonNull Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frame, fragment)
                .commitNowAllowingStateLoss();
    }
}
