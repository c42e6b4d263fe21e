/*
 * Settings screen that links each settings row to its target screen or action, and keeps the
 * family-mode switch, the upgrade badge and the cache size in step with FamilyModeViewModel.
 * initView binds the views and starts loading, and observeData reacts to the view model's
 * LiveData. The family-mode config seeds the local familyModeOn flag. Each switch result flips
 * that flag, stores it and posts FamilyModeChangeEvent, and any actionResult leads to jumpToLogin.
 * The family switch either confirms turning off or shows the PelvaNia instance, whose go-family
 * action requests turning on. Dialogs are held in fields so onDestroy can dismiss them.
 */
package com.galrenex.business.personal.center.activity;

import pelvania.PelvaNia;


import support.BatchCallback;

import support.SessionManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.channel.stub.ChannelStub;
import AppStateCallbacks.ClickListener;
import click.DebouncedClickListener;
import com.galrenex.app.usersdk.service.UserService;
import dialog.ConfirmDialog;
import logger.Logger2;
import KeyValueStore.PreferenceHelper;
import app.route.RouteManager;
import app.websocket.WebSocketClient;
import registry.ServiceRegistry;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.device.list.api.RefreshDeviceListEvent;
import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.api.FamilyModeChangeEvent;
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterSystemSettingsBinding;
import com.galrenex.business.personal.center.viewModel.FamilyModeViewModel;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.common.QuecUserCenterMainModel;
import com.galrenex.oem.config.common.QuecUserCenterSubModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.oem.config.utils.QuecUserCenterConfigUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import ota.OtaManager;
import FenvoZa.LoginNavigator;
import TalvoVel.FamilyManager;
import login.onekey.OneKeyLoginLauncher;
import org.greenrobot.eventbus.EventBus;
import session.DeviceSession;

/**
 * 设置
 **/
public class SystemSettingActivity extends QuecBaseVMActivity<QuecPersonalCenterSystemSettingsBinding, FamilyModeViewModel> {
    private PelvaNia pelvaNia;
    /**
     * Local copy of the family-mode state. The config observer seeds it, and the switch-result
     * observer flips it. Clicks on the switch read it to pick the close dialog or the PelvaNia
     * path.
     */
    private boolean familyModeOn = false;
    /**
     * Shared by the clear-cache and close-family-mode dialogs, so opening one replaces the
     * reference to the other.
     */
    private ConfirmDialog confirmDialog = null;
    private ConfirmDialog signOutDialog = null;

    @Override
    @NonNull
    protected Class<FamilyModeViewModel> getViewModelClass() {
        return FamilyModeViewModel.class;
    }

    @Override
    @NonNull
    public QuecPersonalCenterSystemSettingsBinding createBinding() {
        return QuecPersonalCenterSystemSettingsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void observeData() {
        // Sets the flag straight from the loaded config rather than toggling it.
        viewModel.familyModeConfig.observe(this, configModel -> {
            familyModeOn = configModel.getEnabledFamilyMode();
            refreshFamilySwitchUi();
        });
        // Branches on familyModeOn before it is flipped below. True here means the switch was just
        // turned off: the stored familyId is dropped and the screen stays. False means it was just
        // turned on, and the activity finishes.
        viewModel.familyModeEnabled.observe(this, success -> {
            if (familyModeOn) {
                // 关闭
                ToastUtils2.showShort(SystemSettingActivity.this, getString(R.string.quec_family_close_success));
                PreferenceHelper.getInstance().remove("familyId");
            } else {
                ToastUtils2.showShort(SystemSettingActivity.this, getString(R.string.quec_family_open_success));
                finish();
            }
            // Flipped only after the branch above; flipping earlier would swap the two toasts. The
            // new value is saved under familyModeEnabled and posted on the default EventBus.
            familyModeOn = !familyModeOn;
            PreferenceHelper.getInstance().putBoolean("familyModeEnabled", familyModeOn);

            EventBus.getDefault().post(new FamilyModeChangeEvent(familyModeOn));
            refreshFamilySwitchUi();
        });
        viewModel.familyModeValue.observe(this, unreadMessageCount -> {
            if (unreadMessageCount > 0) {
                String unreadMessageCountStr = String.valueOf(unreadMessageCount);
                // Caps the badge text: 7 shows "7", and 120 shows "99+".
                if (unreadMessageCount > 99) {
                    unreadMessageCountStr = "99+";
                }

                // Only the badge for the current theme is made visible and filled. The other keeps
                // whatever visibility it already had.
                boolean isDarkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
                if (isDarkMode) {
                    binding.deviceUpgradeNumDarkText.setVisibility(View.VISIBLE);
                    binding.deviceUpgradeNumDarkText.setText(unreadMessageCountStr);
                } else {
                    binding.deviceUpgradeNumText.setVisibility(View.VISIBLE);
                    binding.deviceUpgradeNumText.setText(unreadMessageCountStr);
                }
            } else {
                // A count of zero or less hides both badges.
                binding.deviceUpgradeNumDarkText.setVisibility(View.GONE);
                binding.deviceUpgradeNumText.setVisibility(View.GONE);
            }
        });
        // The emitted value is not read; any emission goes to the login flow.
        viewModel.actionResult.observe(this, aliasRes -> jumpToLogin());
    }


    @Override
    public void initView() {
        // updateServiceEntries reads viewModel.findSubModel. setupPelvaNia must run before the
        // family switch can be clicked, because the click calls showPelvaNia.
        updateServiceEntries();
        setupPelvaNia();
        binding.titleBar.setOnLeftClickListener(v -> finish()).build();
        binding.policyManageLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                Intent intent = new Intent(SystemSettingActivity.this, PolicyManagerActivity.class);
                startActivity(intent);
            }
        });
        binding.familyManageLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                FamilyManager.getInstance().openFamilyManager(context);
            }
        });
        binding.powerManageLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(SystemSettingActivity.this, SystemPermissionActivity.class);
                startActivity(intent);
            }
        });
        binding.clearCacheLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                showClearCacheDialog();
            }
        });
        binding.pushSettingLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                Intent intent = new Intent(context, PushSettingActivity.class);
                startActivity(intent);
            }
        });
        binding.darkModeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(context, DarkModeSettingActivity.class);
                startActivity(intent);
            }
        });
        binding.accountSecurityLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(context, AccountsSecurityActivity.class);
                startActivity(intent);
            }
        });
        binding.quitText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showSignOutDialog();
            }
        });
        // Quit text colour is chosen once, from the dark-mode state at view setup.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.quitText.setTextColor(getResources().getColor(com.galrenex.ui.config.R.color.M4));
        } else {
            binding.quitText.setTextColor(getResources().getColor(com.galrenex.ui.config.R.color.M2));
        }

        // Initial cache size; onResume sets it again on every return to the screen.
        binding.cacheText.setText(BatchCallback.getCacheSize(this.context));

        QuecOemAppConfig config = QuecOemAppConfig.INSTANCE;
        // The family switch and the config load exist only in home mode. Otherwise familyModeOn
        // stays false and the family-manage row stays at its layout visibility.
        if (config.getBusiness().isHomeMode()) {
            binding.familyModeSwitchLayout.setVisibility(View.VISIBLE);
            binding.familyModeSwitchLayout.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (familyModeOn) {
                        showCloseFamilyModeDialog();
                    } else {
                        showPelvaNia(true);
                    }
                }
            });
            viewModel.loadFamilyModeConfig();
        }
        // The dark-mode row is shown only when the display mode equals 2. Otherwise it keeps its
        // layout-defined visibility.
        if (config.getBusiness().getDisplayMode() == 2) {
            binding.darkModeLayout.setVisibility(View.VISIBLE);
        }

        binding.upgradeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                OtaManager.INSTANCE.openUpgrade(context);
            }
        });

        binding.callPushLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                viewModel.openCallPushPanel(context);
            }
        });

        binding.smsPushLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                viewModel.openSmsPushPanel(context);
            }
        });
    }

    /**
     * 刷新家庭模式开关 Ui
     */
    private void refreshFamilySwitchUi() {
        // The family-manage row is visible only while family mode is on. The icon swaps between
        // the on and off switch drawables.
        if (familyModeOn) {
            binding.familyManageLayout.setVisibility(View.VISIBLE);
            binding.familyModeIcon.setBackgroundResource(com.galrenex.basic.ui.R.drawable.quec_basic_ui_custom_switch_on);
        } else {
            binding.familyManageLayout.setVisibility(View.GONE);
            binding.familyModeIcon.setBackgroundResource(com.galrenex.basic.ui.R.drawable.quec_basic_ui_custom_switch_off);
        }
    }


    private void updateServiceEntries() {
        QuecUserCenterMainModel userCenterModel = QuecOemAppConfig.userCenter.getSettings();
        // A null or empty settings config hides the section header, its divider and both service
        // rows.
        if (userCenterModel == null || userCenterModel.getConfigs().isEmpty()) {
            binding.exquisitelyServiceText.setVisibility(View.GONE);
            binding.exquisitelyServiceDivider.setVisibility(View.GONE);
            binding.smsPushLayout.setVisibility(View.GONE);
            binding.callPushLayout.setVisibility(View.GONE);
            return;
        }

        // The header and divider show as soon as any config exists, even if bindServiceItem then
        // hides both rows.
        binding.exquisitelyServiceText.setVisibility(View.VISIBLE);
        binding.exquisitelyServiceDivider.setVisibility(View.VISIBLE);
        bindServiceItem(binding.callPushLayout, binding.callPushText, "user_center_call");
        bindServiceItem(binding.smsPushLayout, binding.smsPushText, "user_center_sms");
    }

    /**
     * Shows the row only when the view model finds a sub-model for configKey. The title comes from
     * that model through QuecUserCenterConfigUtil; a missing model hides the row.
     */
    private void bindServiceItem(ViewGroup layout, TextView titleText, String configKey) {
        QuecUserCenterSubModel model = viewModel.findSubModel(configKey);
        if (model == null) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        titleText.setText(QuecUserCenterConfigUtil.INSTANCE.getServiceTitle(this, model.getTitle()));
    }

    private void showClearCacheDialog() {
        // A new dialog is built on each call and stored in confirmDialog, so onDestroy can dismiss
        // it.
        confirmDialog = new ConfirmDialog(this, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        // The prompt embeds the cache size measured at the moment the dialog opens.
        confirmDialog.setMessage(getResources().getString(R.string.quec_setting_clear, BatchCallback.getCacheSize(context)));
        confirmDialog.setConfirmButton(null, () -> {
            Logger2.debug("SystemSettingActivity", "delete cache");
            confirmDialog.dismiss();
            // showEmptyState(true) here is paired with showEmptyState(false) inside
            // onCacheCleared, around the actual clear.
            showEmptyState(true);
            // Besides the cache directory, the stored wifi_data value is overwritten and the
            // phone/SMS push flag key is removed.
            PreferenceHelper.getInstance().putString("wifi_data", "");
            PreferenceHelper.getInstance().remove("home_page_fragment_home_page_show_phone_sms_push");
            onCacheCleared();
            // 通知设备列表页刷新
            EventBus.getDefault().post(new RefreshDeviceListEvent());
            EventBus.getDefault().post(new ChannelStub());
        });
        confirmDialog.setCancelButton(null, () -> confirmDialog.dismiss());
        confirmDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing and clearing the dialog fields keeps them from outliving the activity.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (signOutDialog != null) {
            signOutDialog.dismiss();
            signOutDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The upgrade badge count and the cache size reload on every resume, so changes made on
        // other screens show when the user returns.
        viewModel.loadFamilyModeValue();
        binding.cacheText.setText(BatchCallback.getCacheSize(this.context));
    }

    /**
     * True only when the SIM state is READY and getSimCountryIso returns a non-empty string. Any
     * other SIM state gives false.
     */
    private boolean isSimReady() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            String MCC = tm.getSimCountryIso();
            return !TextUtils.isEmpty(MCC);
        }
        return false;
    }

    private void jumpToLogin() {
        // The WebSocket is disconnected and the device session reset before either login route is
        // opened.
        ServiceRegistry.getService(WebSocketClient.class)
                .disconnect();

        DeviceSession.getInstance().reset();

        String onekeyLoginAppId = QuecOemAppConfig.INSTANCE.getThirdPlatform().getOnekeyLoginAppIdAndroid();
        String onekeyLoginAppKey = QuecOemAppConfig.INSTANCE.getThirdPlatform().getOnekeyLoginAppKeyAndroid();
        // Regular login in a new task is used when both one-key credentials are empty, or when no
        // SIM is ready. With an app id set, an empty key and a ready SIM, the one-key path is
        // still taken.
        if ((TextUtils.isEmpty(onekeyLoginAppId) && TextUtils.isEmpty(onekeyLoginAppKey)) || !isSimReady()) {
            LoginNavigator.getInstance().jumpLoginNewTask(this);
        } else {
            // The one-key path clears session state through LoginNavigator before opening the
            // one-key login.
            LoginNavigator.getInstance().clearSessionState(this);
            OneKeyLoginLauncher.instance.openLogin(this);
        }
    }

    private void showCloseFamilyModeDialog() {
        confirmDialog = new ConfirmDialog(this, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        confirmDialog.setTitle(getResources().getString(R.string.quec_family_pattern_close));
        confirmDialog.setMessage(getResources().getString(R.string.quec_family_pattern_close_desc));
        confirmDialog.setConfirmButton(getResources().getString(com.galrenex.ui.config.R.string.quec_close), () -> {
            confirmDialog.dismiss();
            // This dialog opens only while familyModeOn is true, so this requests false. The
            // outcome arrives through the familyModeEnabled observer.
            viewModel.updateFamilyModeSwitch(!familyModeOn);
        });
        confirmDialog.setCancelButton(null, () -> confirmDialog.dismiss());
        confirmDialog.show();
    }

    private void showSignOutDialog() {
        signOutDialog = new ConfirmDialog(context, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        // Message uses size 16 and colour W1. The trailing true is passed through to
        // setMessageStyle.
        signOutDialog.setMessageStyle(getResources().getString(R.string.quec_user_signout_sure), 16, context.getResources().getColor(com.galrenex.ui.config.R.color.W1), true);
        signOutDialog.setConfirmButton(null, () -> {
            signOutDialog.dismiss();
            // Logout is called only for a logged-in user. refreshFamilyMode runs either way.
            if (UserService.INSTANCE.isLoggedIn()) {
                SessionManager.logout(this);
            }
            viewModel.refreshFamilyMode();
        });
        signOutDialog.setCancelButton(null, () -> signOutDialog.dismiss());
        signOutDialog.show();
        // The button style is applied after show(), once the dialog is displayed.
        signOutDialog.setButtonStyle(1);
    }

    /**
     * Clears the cache, then ends the empty state and shows the new size. A success icon toast is
     * drawn for the current theme.
     */
    private void onCacheCleared() {
        BatchCallback.clearCache(this.context);
        showEmptyState(false);
        binding.cacheText.setText(BatchCallback.getCacheSize(this.context));
        boolean isDarkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(this.context);
        // Fully qualified ui.toast.ToastUtils2, separate from the imported ToastUtils2 used for
        // the family-mode toasts.
        ui.toast.ToastUtils2.showIconToast(
                this.context.getString(R.string.quec_setting_clear_done),
                com.galrenex.basic.ui.R.mipmap.quec_basic_ui_toast_success,
                isDarkMode
        );
    }
    /**
     * Calls show or cancel only when the current isShowing state differs, so repeated calls with
     * the same flag do nothing.
     */
    private void showPelvaNia(boolean show) {
        if (show) {
            if (!pelvaNia.isShowing()) {
                pelvaNia.show();
            }
        } else {
            if (pelvaNia.isShowing()) {
                pelvaNia.cancel();
            }
        }
    }

    /**
     * Must run before any showPelvaNia() call, because pelvaNia is null until here.
     */
    private void setupPelvaNia() {
        pelvaNia = new PelvaNia(this);
        // Go-family cancels the PelvaNia instance first, then requests family mode on. The result
        // comes back through the familyModeEnabled observer.
        pelvaNia.setOnGoFamilyClickListener(new PelvaNia.OnGoFamilyClickListener() {
            @Override
            public void onClick() {
                pelvaNia.cancel();
                viewModel.updateFamilyModeSwitch(true);
            }
        });

        pelvaNia.setOnLearnMoreClickListener(new PelvaNia.OnLearnMoreClickListener() {
            @Override
            public void onClick() {
                String url = getString(R.string.quec_business_family_helper);
                Bundle extras = new Bundle();
                extras.putString("url", url);
                // The help page is opened by route name with the URL from a string resource and a
                // single-space web view title.
                extras.putString("webView_title", " ");
                RouteManager.getInstance().navigate(context, "quec_privacy_policyweb_view_activity", extras);
                pelvaNia.cancel();
            }
        });

        // Quit only cancels; the family switch state is left unchanged.
        pelvaNia.setOnQuitClickListener(new PelvaNia.OnQuitClickListener() {
            @Override
            public void onClick() {
                pelvaNia.cancel();
            }
        });
    }
}
