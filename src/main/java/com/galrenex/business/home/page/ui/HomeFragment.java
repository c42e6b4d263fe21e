/*
 * Hosts the home tab and swaps the frame's child fragment between the family page and the device
 * home page as HomeViewModel's family-mode data changes. Family mode enabled plus home-mode config
 * shows the family page; any other combination clears the stored family id and role and mounts
 * HomeDeviceFragment. A location-permission dialog follows the view model's visibility data, and
 * its buttons route to quitting, system location settings or a runtime permission request. Flags
 * on the view model make the flow fall back to refusePermission once both the system and app
 * routes have been tried. permissionRefused records whether two pending FamilyNoPermissionEvents
 * are registered, so they are put and removed at most once each.
 */
package com.galrenex.business.home.page.ui;

import TalvoVel.FamilyManager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import logger.Logger2;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.family.api.event.FamilyNoPermissionEvent;
import com.galrenex.business.home.page.R;
import com.galrenex.business.home.page.databinding.QuecHomePageFragmentBinding;
import com.galrenex.business.home.page.viewmodel.HomeViewModel;
import com.galrenex.business.personal.center.api.FamilyModeChangeEvent;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.sdk.mvvm.fragment.QuecBaseVMFragment;

import router.AppRouter;

import com.galrenex.business.smart.config.customView.dialog.LocationPermissionDialog;

import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionHelper;

import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends QuecBaseVMFragment<QuecHomePageFragmentBinding, HomeViewModel> {

    /**
     * True exactly while the two pending no-permission events are held by the view model.
     */
    private boolean permissionRefused = false;
    private LocationPermissionDialog locationDialog;
    private Context context;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The dialog is built from this activity context, so initLocationDialog must come after
        // this assignment.
        context = getActivity();
        initLocationDialog();

        // Retrying from the error view reloads the same data that drives familyModeData.
        binding.errorView.setOnErrorViewListener(() -> {
            viewModel.loadData();
        });
    }

    @Override
    public void observeData() {
        viewModel.familyModeData.observe(this, model -> {
            // Runs before the branch, on every emission. Example: family mode enabled but home
            // mode off leads to the device home page.
            viewModel.onFamilyStateChanged();
            if (model.getEnabledFamilyMode() && QuecOemAppConfig.INSTANCE.getBusiness().isHomeMode()) {
                showFamilyFragment();
            } else {
                resetToDeviceHome();
            }
        });

        viewModel.locationDialogVisible.observe(this, visible -> {
            // A null value is ignored, leaving the dialog as it is.
            if (visible == null) {
                return;
            }
            toggleLocationDialog(visible);

            // A hidden dialog counts as a refusal and switches to the family page, skipping the
            // text update.
            if (!visible) {
                refusePermission();
                return;
            }

            if (locationDialog != null) {
                locationDialog.updatePermissionState(viewModel.locationTitle, viewModel.locationContent);
            }
        });
    }

    @NonNull
    @Override
    public QuecHomePageFragmentBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return QuecHomePageFragmentBinding.inflate(inflater, container, false);
    }

    @NonNull
    @Override
    protected Class<HomeViewModel> getViewModelClass() {
        return HomeViewModel.class;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Sticky, so a change posted before this fragment registered is still delivered once it does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handlerFamilyModeChangeEvent(FamilyModeChangeEvent event) {
        viewModel.loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handlerFamilyNoPermissionEvent(FamilyNoPermissionEvent event) {
        // Switches to tab 0 first, then reloads the data.
        AppRouter.getRouter().openTab(requireContext(), 0);
        viewModel.loadData();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        viewModel.initData(QuecBaseApp.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending events when the fragment goes away; the guard makes this a no-op if
        // none are held.
        clearNoPermissionState();
    }

    @Override
    public void onResume() {
        viewModel.refreshState();
        // Writes true only when the value reads true: an unset key is stored explicitly as true,
        // while a saved false stays false.
        boolean isShowPhoneSmsPush = KeyValueStore.PreferenceHelper.getPreferences().get("home_page_fragment_home_page_show_phone_sms_push", true);
        if (isShowPhoneSmsPush) {
            KeyValueStore.PreferenceHelper.getPreferences().put("home_page_fragment_home_page_show_phone_sms_push", true);
        }
        super.onResume();
    }

    @Override
    public void showRefresh(boolean isVisible) {
        // True shows the error view and hides the frame; false does the reverse.
        super.showRefresh(isVisible);
        Logger2.log(isVisible + "");
        if (isVisible) {
            binding.errorView.setVisibility(View.VISIBLE);
            binding.frame.setVisibility(View.GONE);
        } else {
            binding.errorView.setVisibility(View.GONE);
            binding.frame.setVisibility(View.VISIBLE);
        }
    }

    private void resetToDeviceHome() {
        KeyValueStore.PreferenceHelper.getPreferences().remove("familyId");
        KeyValueStore.PreferenceHelper.getPreferences().remove("familyRole");
        // Null arguments give the device fragment an empty Bundle.
        replaceFragment(HomeDeviceFragment.newInstance(null));
        clearNoPermissionState();
    }

    /**
     * Relies on locationDialog having been built in initData.
     */
    private void toggleLocationDialog(boolean visible) {
        if (visible) {
            if (!locationDialog.isShowing()) {
                locationDialog.show();
            }
        } else {
            if (locationDialog.isShowing()) {
                locationDialog.cancel();
            }
        }
    }

    private void refusePermission() {
        // The refusal flag is stored before the family page is shown.
        KeyValueStore.PreferenceHelper.getPreferences().put("is_refuse_permission", true);
        showFamilyFragment();
    }

    private void initLocationDialog(){
        locationDialog = new LocationPermissionDialog(context);
        locationDialog.setOnQuitClickListener(() -> {
            locationDialog.cancel();
            refusePermission();
        });
        locationDialog.setOnGoSystemLocationClickListener(() -> {
            locationDialog.cancel();
            // Set before leaving the app; if the app permission route was already tried, both
            // routes are used up and this falls back to refusal, otherwise location is checked
            // again.
            viewModel.systemLocationRequested = true;
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
            if(viewModel.appLocationRequested){
                refusePermission();
            }else{
                viewModel.checkLocation();
            }
        });
        locationDialog.setOnGoAppLocationClickListener(() -> {
            // Mirror of the system route: the flag is read by the permission result callback.
            viewModel.appLocationRequested = true;
            locationDialog.cancel();
            requestLocationPermission();
        });
    }

    private void requestLocationPermission() {
        // Requests fine and coarse location together; whatever the grant outcome, location is
        // refreshed before the same branching.
        PermissionHelper.forFragment(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .onResult((allGranted, grantedList, deniedList) -> {
                    viewModel.refreshLocation(QuecBaseApp.getInstance());
                    if(viewModel.systemLocationRequested){
                        refusePermission();
                    }else{
                        viewModel.checkLocation();
                    }
                });
    }

    private void clearNoPermissionState() {
        // Guard keeps removal idempotent across onDestroy and resetToDeviceHome.
        if (!permissionRefused) {
            return;
        }
        viewModel.removePendingEvent(5041);
        viewModel.removePendingEvent(5638);
        permissionRefused = false;
    }

    private void showFamilyFragment() {
        replaceFragment(FamilyManager.getInstance().getFamilyFragment(requireContext(), new Bundle()));
        showNoPermissionState();
    }

    private void showNoPermissionState() {
        // Guard keeps the same event from being put twice when the family page is shown
        // repeatedly.
        if (permissionRefused) {
            return;
        }
        FamilyNoPermissionEvent event = new FamilyNoPermissionEvent();
        viewModel.putPendingEvent(5041, event);
        viewModel.putPendingEvent(5638, event);
        permissionRefused = true;
    }

    private void replaceFragment(@NonNull Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frame, fragment)
                .commitNowAllowingStateLoss();
    }

}
