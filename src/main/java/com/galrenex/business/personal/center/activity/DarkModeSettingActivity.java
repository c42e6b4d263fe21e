/*
 * Lets the user choose between following the system theme and a fixed day or night display, saved
 * under "KEY_DARK_FOLLOW_SYSTEM" and "KEY_DARK_DISPLAY_MODE". initView reads both preferences and
 * draws the switch and the two mode rows. Each click opens a confirm dialog carrying a mode code.
 * Confirming updates the field, stores it, redraws the views, then finishes every tracked
 * activity, relaunches the app and ends the process; cancelling only closes the dialog.
 */
package com.galrenex.business.personal.center.activity;

import dialog.ConfirmDialog;

import AppStateCallbacks.ClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logger.Logger2;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterDarkModeSettingBinding;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

public class DarkModeSettingActivity extends QuecBaseVMActivity<QuecPersonalCenterDarkModeSettingBinding, QuecBaseViewModel> {

    /**
     * Mirrors the stored follow-system flag. While it is true, the two fixed-mode rows are hidden.
     */
    private boolean followSystem = false;
    //0:白天；其它：黑夜
    private int displayMode = 1;
    /**
     * Replaced on each showModeDialog call. The button lambdas read this field to close the dialog
     * they belong to.
     */
    ConfirmDialog dialog = null;


    /**
     * Only 0 marks the day row. Every other value, including the field's initial 1, marks the
     * night row, so exactly one image of each pair is visible.
     */
    private void refreshModeViews(){
        if(displayMode == 0){
            binding.normalDefaultImage.setVisibility(View.GONE);
            binding.normalSelectImage.setVisibility(View.VISIBLE);
            binding.darkDefaultImage.setVisibility(View.VISIBLE);
            binding.darkSelectImage.setVisibility(View.GONE);
        }else{
            binding.normalDefaultImage.setVisibility(View.VISIBLE);
            binding.normalSelectImage.setVisibility(View.GONE);
            binding.darkDefaultImage.setVisibility(View.GONE);
            binding.darkSelectImage.setVisibility(View.VISIBLE);
        }
    }



    /**
     * modeCode -1 flips follow-system, 1 picks day (displayMode 0), and any other code, such as
     * the 2 from the night row, picks night (displayMode 1). The preference is written before
     * restartApp because System.exit ends the process and the in-memory fields die with it.
     */
    private void showModeDialog(final  int modeCode){
        dialog = new ConfirmDialog(this, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        dialog.setMessage(getString(R.string.quec_display_save_tip), 16, this.getResources().getColor(com.galrenex.ui.config.R.color.W1), true);
        dialog.setConfirmButton(getString(R.string.quec_smart_config_continue), () -> {
            dialog.cancel();
            if(modeCode == -1){
                // The toggle is relative to the current field. Confirming it twice therefore
                // returns to the original setting, at the cost of two restarts.
                followSystem = !followSystem;
                KeyValueStore.PreferenceHelper.getInstance().put("KEY_DARK_FOLLOW_SYSTEM",followSystem);
                refreshFollowSystemSwitch();
                refreshModeViews();
            }else if (modeCode == 1){
                displayMode = 0;
                KeyValueStore.PreferenceHelper.getInstance().put("KEY_DARK_DISPLAY_MODE",displayMode);
                refreshModeViews();
            } else {
                displayMode = 1;
                KeyValueStore.PreferenceHelper.getInstance().put("KEY_DARK_DISPLAY_MODE",displayMode);
                refreshModeViews();
            }
            // The restart runs for every confirmed choice, even when the chosen mode equals the
            // one already active.
            restartApp(this);
        });

        dialog.setCancelButton(getString(R.string.quec_cancel), () -> {
            dialog.cancel();
        });

        dialog.show();
        dialog.setType(1);
    }

    /**
     * Each tracked activity is finished in turn, and an exception from one is logged without
     * stopping the rest. If the package has no launch intent, no relaunch happens, but the process
     * still exits.
     */
    private   void restartApp(Context context) {
        for (Activity ac : QuecBaseApp.getActivityList()) {
            try {
                ac.finish();
            } catch (Exception e) {
                Logger2.e("DarkModeSettingActivity",e);
            }
        }

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK is set because the launch intent is started from a Context whose activities
            // have just been finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        System.exit(0);
    }

    /**
     * Hiding both mode rows while following the system also removes their click targets, so
     * showModeDialog(1) or (2) can only be reached while the switch is off.
     */
    private void refreshFollowSystemSwitch() {
        if (followSystem) {
            binding.flowSystemImage.setBackgroundResource(com.galrenex.basic.ui.R.drawable.quec_basic_ui_custom_switch_on);
            binding.defaultModeLayout.setVisibility(View.GONE);
            binding.darkModeLayout.setVisibility(View.GONE);
        }else{
            binding.flowSystemImage.setBackgroundResource(com.galrenex.basic.ui.R.drawable.quec_basic_ui_custom_switch_off);
            binding.defaultModeLayout.setVisibility(View.VISIBLE);
            binding.darkModeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        // The defaults are false and 0, so a user who never chose sees the switch off and day mode
        // selected.
        followSystem = KeyValueStore.PreferenceHelper.getInstance().get("KEY_DARK_FOLLOW_SYSTEM",false);
        displayMode = KeyValueStore.PreferenceHelper.getInstance().get("KEY_DARK_DISPLAY_MODE",0);
        refreshFollowSystemSwitch();
        refreshModeViews();
        binding.titleBar.setLeftClickListener(v -> finish()).show();
        binding.flowSystemLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                showModeDialog(-1);
            }
        });
        binding.defaultModeLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                showModeDialog(1);
            }
        });

        binding.darkModeLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                showModeDialog(2);
            }
        });
    }

    @NonNull
    @Override
    public QuecPersonalCenterDarkModeSettingBinding createBinding() {
        return QuecPersonalCenterDarkModeSettingBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    protected Class<QuecBaseViewModel> getViewModelClass() {
        return  QuecBaseViewModel.class;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        super.initData(savedInstanceState);
    }

    /**
     * Adds nothing to the base onResume. The views are redrawn only in initView and after a
     * confirmed choice.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void observeData() {

    }

}
