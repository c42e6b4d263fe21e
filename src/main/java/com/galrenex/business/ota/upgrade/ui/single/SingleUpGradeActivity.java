/*
 * Runs the single-device OTA upgrade screen. The view model publishes intent data, OTA info,
 * status pushes and error flags through LiveData, and the activity turns each into visibility,
 * text and colour changes on the bound layout. bindOtaInfo draws the plan name and per-component
 * target versions, then branches on the device status code. updateUpgradeStatus handles later
 * status pushes and drives the progress bar. Tapping the progress area opens a confirmation dialog
 * whose positive button asks the view model to check permissions and start the upgrade. Leaving
 * while the view model reports an upgrade in progress needs a second confirmation.
 */
package com.galrenex.business.ota.upgrade.ui.single;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import logger.Logger2;

import click.DebouncedClickListener;
import ui.color.ColorStateUtil;
import com.galrenex.basic.common.utils.ContextHolder;
import com.galrenex.basic.common.utils.DisplayUtils;
import com.galrenex.basic.common.utils.QuecSpanUtil;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.ota.upgrade.R;
import com.galrenex.business.ota.upgrade.bean.DeviceResult;
import com.galrenex.business.ota.upgrade.databinding.QuecOtaUpgradeActivitySingleUpgradeBinding;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo;
import dialog.ConfirmDialog;
import AppStateCallbacks.ClickListener;
import KeyValueStore.PreferenceHelper;
import version.VersionTextFormatter;

import java.util.List;

/**
 * 单设备升级界面
 */
public class SingleUpGradeActivity extends QuecBaseVMActivity<QuecOtaUpgradeActivitySingleUpgradeBinding, SingleUpGradeViewModel> {

    /**
     * Log tag used when auto-upgrade values arrive.
     */
    private final String tag ="SingleUpGradeActivity";
    /**
     * Built once, on the first tap, and then reused, so its content text reflects
     * hasPendingUpgrade() as it was at that moment.
     */
    private ConfirmDialog warningDialog;
    /**
     * Decides which value the auto-upgrade toggle sends, and whether status 2 reloads OTA info
     * with 1 or shows the no-device view.
     */
    private boolean autoUpgrade = false;
    /**
     * Written on every status branch in bindOtaInfo and updateUpgradeStatus: true for status 1 and
     * for unknown codes that carry progress.
     */
    private boolean upgrading = false;



    @Override
    public void initView() {
        // The title bar's back arrow goes through onBackPressed, so it gets the same exit
        // confirmation during an upgrade.
        binding.titleBar.setLeftClickListener(v -> onBackPressed()).build();
        viewModel.loadIntent(getIntent());
        // Gives the progress bar the translucent tint list in place of its default tint.
        binding.progressBar.setProgressTintList(ColorStateUtil.createTranslucentColorList());
        // The auto-upgrade toggle and its tip start hidden, although a click listener is still
        // attached to the toggle below.
        binding.imgAutoUpgrade.setVisibility(View.GONE);
        binding.tvAutoTips.setVisibility(View.GONE);
    }


    @NonNull
    @Override
    protected Class<SingleUpGradeViewModel> getViewModelClass() {
        return SingleUpGradeViewModel.class;
    }

    @NonNull
    @Override
    public QuecOtaUpgradeActivitySingleUpgradeBinding createBinding() {
        return QuecOtaUpgradeActivitySingleUpgradeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void observeData() {
        // Debounced tap on the progress area. It acts only for supported devices, restyles the
        // button as active and opens the warning dialog.
        binding.rlProgress.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (viewModel.supportedDevice) {
                    // Clearing notFirstLoad makes a later success status (code 3) label the button
                    // with the retry string instead of the update string.
                    viewModel.notFirstLoad = false;
                    binding.rlProgress.setBackgroundResource(R.drawable.quec_ota_upgrade_bg_button);
                    binding.tvProgress.setTextColor(ContextHolder.getColor(com.galrenex.ui.config.R.color.M1));
                    showUpgradeDialog();
                }
            }
        });

        binding.imgAutoUpgrade.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (viewModel.supportedDevice) {
                    int type;
                    // Flips the current state: when autoUpgrade is true the off value is sent,
                    // otherwise the on value.
                    if (autoUpgrade) {
                        type = viewModel.offValue;
                    } else {
                        type = viewModel.onValue;
                    }
                    viewModel.upgradeDevice(type);
                }
            }
        });

        // A null or empty list leaves the UI alone. An entry whose product key and device key both
        // match this screen's device turns the button into an unclickable failure state.
        viewModel.devicesLiveData.observe(this, result -> {
            if (result == null || result.size() == 0) {
                return;
            }
            for (DeviceResult deviceResult : result) {
                if (TextUtils.equals(deviceResult.getProductKey(), viewModel.productPk) && TextUtils.equals(deviceResult.getDeviceKey(), viewModel.productDk)) {
                    binding.rlProgress.setClickable(false);
                    binding.rlProgress.setBackgroundResource(R.drawable.quec_ota_upgrade_error_bg_button);
                    binding.tvProgress.setTextColor(ContextHolder.getColor(com.galrenex.ui.config.R.color.M4));
                    binding.tvProgress.setText(getString(R.string.quec_upgrade_fail));
                }
            }
        });

        // Each push carries a status code and a progress fraction that updateUpgradeStatus scales
        // to a percentage.
        viewModel.statusLiveData.observe(this, deviceStatusModel -> updateUpgradeStatus(deviceStatusModel.getDeviceStatus(),deviceStatusModel.getUpgradeProgress()));

        // True reloads OTA info with argument 0 and passes the negated autoUpgrade flag on. False
        // passes false.
        viewModel.autoUpgradeLiveData.observe(this, data -> {
            Logger2.log(tag,"autoUpgradeLiveData = " + data);
            if (data) {
                viewModel.loadOtaInfo(0);
                onAutoUpgradeChanged(!autoUpgrade);
            } else {
                onAutoUpgradeChanged(false);
            }
        });
        // Null emissions are ignored, so the last bound info stays on screen.
        viewModel.otaInfoLiveData.observe(this, otaInfo -> {
            if (otaInfo != null) {
                bindOtaInfo(otaInfo);
            }
        });
        // The emitted value is not read; any emission resets the button text to 0% and makes it
        // unclickable.
        viewModel.flagLiveData.observe(this, flag -> resetProgress());
        viewModel.noUpgradeLiveData.observe(this, noUpgrade -> {
            if (noUpgrade) {
                showNoDevice();
            }
        });

        // Switches to the all-up-to-date layout and also shows a short toast.
        viewModel.noInfoLiveData.observe(this, noInfo -> {
            if (noInfo) {
                showAllUpToDate();
                ToastUtils2.showShort(getString(R.string.quec_no_ota_tip));
            }
        });

        // Tapping the error view retries the OTA info load with argument 0.
        binding.errorView.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                viewModel.loadOtaInfo(0);
            }
        });
        // A timeout swaps the scrolling content for the error view. A false value restores the
        // content.
        viewModel.timeoutLiveData.observe(this, timeout -> {
            binding.errorView.setVisibility(timeout ? View.VISIBLE:View.GONE);
            binding.nsvContent.setVisibility(timeout ? View.GONE:View.VISIBLE);
        });
    }

    private void onAutoUpgradeChanged(boolean autoUpgrade) {
    }

    /**
     * Fills the info card from one QuecOtaInfo. The plan name row is hidden when the name is
     * empty. The upgrade text is built as spans: one line per component, then the update notes.
     * Finally the status code picks the button state.
     */
    private void bindOtaInfo(QuecOtaInfo otaInfo) {
        if (TextUtils.isEmpty(otaInfo.getPlanName())) {
            binding.tvVersion.setVisibility(View.GONE);
        }else{
            binding.tvVersion.setVisibility(View.VISIBLE);
            binding.tvVersion.setText(otaInfo.getPlanName());
        }

        QuecSpanUtil spanUtil = QuecSpanUtil.with(binding.tvUpgradeContent);
        List<QuecOtaInfo.ComVer> comVerList = otaInfo.getComVerList();
        // The text for the "already upgraded" view is prepared here too, so showNoDevice can
        // reveal it without rebinding.
        binding.tvUpgradedContent.setText(VersionTextFormatter.format(this, comVerList, true));
        int fontSize = (int) DisplayUtils.getDimension(com.galrenex.ui.config.R.dimen.T2_F);
        boolean flag = false;
        if (comVerList != null && !comVerList.isEmpty()) {
            for (int i = 0; i < comVerList.size(); i++) {
                QuecOtaInfo.ComVer ver = comVerList.get(i);
                String version = ver.getTver();
                // Component type 0 is labelled as the main networking module and every other type
                // as MCU. The networking line gets a small B2-coloured separator only when it is
                // not the last item, but an MCU line always gets one. For example, types [0, 1]
                // give: module line, separator, MCU line, separator.
                if (ver.getComType() == 0) {
                    spanUtil.append(getString(R.string.quec_main_networking_module) + ": " + version)
                            .setForegroundColor(getColor(com.galrenex.ui.config.R.color.W3))
                            .setFontSize(fontSize);
                    if (i != comVerList.size() - 1) {
                        spanUtil.append("\n" + "1" + "\n")
                                .setForegroundColor(getColor(com.galrenex.ui.config.R.color.B2))
                                .setFontSizeWithUnit(5,true);
                    }
                } else {
                    spanUtil.append(getString(R.string.quec_ota_mcu) + ": " + version)
                            .setFontSize(fontSize)
                            .append("\n" + "1" + "\n")
                            .setForegroundColor(getColor(com.galrenex.ui.config.R.color.B2))
                            .setFontSizeWithUnit(5,true);
                }
                // Set after at least one component line, so the update-notes line below starts on
                // a new line.
                flag = true;
            }
        }

        String versionInfo = otaInfo.getUpgradeVersionInfo();
        // An empty value or the literal text "null" from the info is shown as an empty string
        // after the title.
        if (TextUtils.isEmpty(versionInfo) || TextUtils.equals(versionInfo, "null")) {
            versionInfo = "";
        }
        if (!flag) {
            spanUtil.append(getString(R.string.quec_ota_update_title) + ": " + versionInfo)
                    .setForegroundColor(getColor(com.galrenex.ui.config.R.color.W3))
                    .setFontSize(fontSize)
                    .create();
        } else {
            spanUtil.append("\n" + getString(R.string.quec_ota_update_title) + ": " + versionInfo)
                    .setForegroundColor(getColor(com.galrenex.ui.config.R.color.W3))
                    .setFontSize(fontSize)
                    .create();
        }
        // The view model's status is updated here as well as in updateUpgradeStatus, so it follows
        // whichever source reported last.
        viewModel.deviceStatus = otaInfo.getDeviceStatus();
        Boolean familyModeEnabled = PreferenceHelper.getInstance().get("familyModeEnabled", false);
        int familyRole = PreferenceHelper.getInstance().get("familyRole", 0);

        // In family mode, role value 3 hides the upgrade button entirely. Any other role or mode
        // shows it.
        if (familyModeEnabled && familyRole == 3) {
            binding.rlProgress.setVisibility(View.GONE);
        } else {
            binding.rlProgress.setVisibility(View.VISIBLE);
        }

        // Statuses 0 and 1 only set the upgrading flag. Status 2 goes through checkAutoUpgrade, 3
        // makes the button ready, and 5 marks it failed. Any other code leaves the view unchanged.
        switch (otaInfo.getDeviceStatus()) {
            case 0:
                upgrading = false;
                break;
            case 1:
                upgrading = true;
                break;
            case 2:
                upgrading = false;
                checkAutoUpgrade();
                break;
            case 3:
                upgrading = false;
                updateUpgradeButton(true);
                break;
            case 5:
                upgrading = false;
                updateUpgradeButton(false);
                break;
        }
    }

    /**
     * With auto-upgrade on, status 2 triggers another info load with argument 1. Otherwise it
     * shows the no-device view.
     */
    private void checkAutoUpgrade() {
        if (autoUpgrade) {
            viewModel.loadOtaInfo(1);
        } else {
            showNoDevice();
        }
    }

    /**
     * Hides the info card, upgrade text and button, and shows the upgraded block with the tick
     * image, using the dark-mode variant when dark mode is active.
     */
    private void showNoDevice() {
        binding.clInfo.setVisibility(View.GONE);
        binding.tvUpgradeContent.setVisibility(View.GONE);
        binding.rlProgress.setVisibility(View.GONE);
        binding.viewUpgraded.setVisibility(View.VISIBLE);
        binding.imgUpgradeTick.setVisibility(View.VISIBLE);
        binding.tvUpgradedTips.setVisibility(View.VISIBLE);
        binding.tvUpgradedContent.setVisibility(View.VISIBLE);
        binding.viewGradedBottom.setVisibility(View.VISIBLE);
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(this)){
            binding.imgUpgradeTick.setImageResource(R.mipmap.quec_ota_no_device_dark);
        }else {
            binding.imgUpgradeTick.setImageResource(R.mipmap.quec_ota_no_device);
        }

    }

    private void showUpgradeDialog() {
        if (warningDialog == null) {
            warningDialog = new ConfirmDialog(this);
            warningDialog
                    .setTitleText(getString(R.string.quec_ota_warning))
                    .setContentText(viewModel.hasPendingUpgrade() ? getString(R.string.quec_ble_ota_start_toast) : getString(R.string.quec_ota_info))
                    .setNegativeButton(getString(com.galrenex.basic.ui.R.string.quec_cancel), () -> warningDialog.dismiss())
                    .setPositiveButton(getString(R.string.quec_ota_begin_update), () -> {
                        viewModel.checkPermissionAndUpgrade(SingleUpGradeActivity.this);
                        warningDialog.dismiss();
                    });
        }
        // Guards against showing the same dialog twice when the tap repeats before it closes.
        if (!warningDialog.isShowing()) {
            warningDialog.show();
        }
    }

    /**
     * Clickability is dropped first, and only code 3 re-enables it through
     * updateUpgradeButton(true). Any unlisted code is treated as progress: a fraction of 0.37
     * becomes 37 and shows "37%". The cast truncates, so 0.999 shows 99%.
     */
    private void updateUpgradeStatus(int code, float progress) {
        viewModel.deviceStatus = code;
        if (binding.rlProgress.isClickable()) {
            binding.rlProgress.setClickable(false);
        }
        switch (code) {
            case 2:
                upgrading = false;
                showNoDevice();
                break;
            case 3:
                upgrading = false;
                updateUpgradeButton(true);
                break;
            case 5:
                upgrading = false;
                updateUpgradeButton(false);
                break;
            default:
                upgrading = true;
                int currentProgress = (int) (100 * progress);
                binding.progressBar.setProgress(currentProgress);
                binding.tvProgress.setText(currentProgress + "%");
                break;
        }
    }

    /**
     * Unlike showNoDevice, this hides the upgraded background, the upgraded content, the version
     * rows and the top line, and shows the all-updated tip text.
     */
    private void showAllUpToDate() {
        binding.clInfo.setVisibility(View.GONE);
        binding.tvUpgradeContent.setVisibility(View.GONE);
        binding.rlProgress.setVisibility(View.GONE);
        binding.viewUpgraded.setVisibility(View.GONE);
        binding.imgUpgradeTick.setVisibility(View.VISIBLE);
        binding.tvUpgradedTips.setText(R.string.quec_ota_all_updated);
        binding.tvUpgradedTips.setVisibility(View.VISIBLE);
        binding.tvUpgradedContent.setVisibility(View.GONE);
        binding.viewGradedBottom.setVisibility(View.VISIBLE);
        binding.tvVersionTips.setVisibility(View.GONE);
        binding.tvVersion.setVisibility(View.GONE);
        binding.viewTopLine.setVisibility(View.GONE);
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(this)){
            binding.imgUpgradeTick.setImageResource(R.mipmap.quec_ota_no_device_dark);
        }else {
            binding.imgUpgradeTick.setImageResource(R.mipmap.quec_ota_no_device);
        }
    }

    /**
     * Only the text resets. The progress bar value is left as it was.
     */
    private void resetProgress() {
        binding.rlProgress.setClickable(false);
        binding.tvProgress.setText("0%");
    }

    /**
     * Resets the bar to zero. On success the button becomes clickable with M0 text, labelled
     * update if notFirstLoad is set and retry otherwise. On failure it becomes unclickable, with
     * fail text in M4 over a transparent background.
     */
    private void updateUpgradeButton(boolean success) {
        binding.progressBar.setProgress(0);
        if (success) {
            binding.rlProgress.setClickable(true);
            if (viewModel.notFirstLoad) {
                binding.tvProgress.setText(getString(R.string.quec_ota_update));
            } else {
                binding.tvProgress.setText(getString(com.galrenex.ui.config.R.string.quec_retry));
            }
            binding.rlProgress.setBackgroundResource(R.drawable.quec_ota_upgrade_bg_button);
            binding.tvProgress.setTextColor(ContextHolder.getColor(com.galrenex.ui.config.R.color.M0));
        } else {
            binding.rlProgress.setClickable(false);
            binding.tvProgress.setText(getString(com.galrenex.ui.config.R.string.quec_upgrade_fail));
            binding.rlProgress.setBackgroundResource(R.drawable.quec_ota_upgrade_bg_transparent_button);
            binding.tvProgress.setTextColor(ContextHolder.getColor(com.galrenex.ui.config.R.color.M4));
        }
    }

    @Override
    public void onBackPressed() {
        // While the view model reports an upgrade in progress, a confirmation with a
        // warning-coloured exit button must be accepted before finish(). Otherwise the default
        // back handling runs.
        if (viewModel.isDeviceUpgrading()) {
            ConfirmDialog dialog = new ConfirmDialog(SingleUpGradeActivity.this);
            dialog.setTitleText(getString(R.string.quec_ota_exit_confirm))
                    .setContentText(getString(R.string.quec_ota_exit_warning))
                    .setNegativeButton(getString(com.galrenex.basic.ui.R.string.quec_cancel), dialog::dismiss)
                    .setPositiveButtonWithColor(getString(R.string.quec_ota_exit), getColor(com.galrenex.ui.config.R.color.M4), () -> {
                        dialog.dismiss();
                        finish();
                    });
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }


}
