/*
 * Shows the account-cancellation notice. It fills in a date taken from AutoUiState and enables the
 * continue button only after a ten-second countdown. A Timer fires once a second on a background
 * thread and sends a message to countdownHandler, which updates the button text and, at zero,
 * enables the button and stops the timer. Both the continue button and the title bar's right
 * button open a confirmation dialog, each with a different mode value. Confirming either one logs
 * out at once when the user has neither email nor phone, or else opens
 * CancelAccountOperationActivity with that mode. observeData sends the user to login when the view
 * model reports action result 5.
 */
package com.galrenex.business.personal.center.activity;

import apphelper.AppInfoHelper;
import apphelper.AutoUiState;

import AppStateCallbacks.ClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dialog.ConfirmDialog;

import FenvoZa.LoginNavigator;

import com.galrenex.app.usersdk.bean.QuecUserModel;
import com.galrenex.app.usersdk.service.UserService;
import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterCancelAccountEntryBinding;
import com.galrenex.business.personal.center.viewModel.PersonInfoViewModel;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.util.Timer;
import java.util.TimerTask;

public class CancelAccountEntryActivity extends QuecBaseVMActivity<QuecPersonalCenterCancelAccountEntryBinding, PersonInfoViewModel> {
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Decremented by 1000 on each handler message. The first tick fires immediately, so the label
     * reads 9s at once and reaches 0 after ten messages.
     */
    int countdownMillis = 10 * 1000; // 10秒倒计时
    int defaultDays = 2;
    private ConfirmDialog confirmDialog;

    /**
     * Read from the launching intent's "hasThirdLogin" extra; together with canUnbindAccount, it
     * adds the third-party note to the dialog message.
     */
    private boolean hasThirdLogin = false;

    @Override
    public void initView() {
        viewModel.reloadUserInfo();
        if (getIntent() != null) {
            hasThirdLogin = getIntent().getBooleanExtra("hasThirdLogin", false);
        }
        // The date string is cut at fixed positions: characters 0–3 for the year, 5–6 for the
        // month and 8–9 for the day. It must have that layout, or substring or parseInt throws.
        // Chinese passes year, month, day to the format; other languages pass month, day, year.
        if ("zh".equals(AppInfoHelper.getLanguage(context))) {
            String date = getString(R.string.quec_user_logout_attention_content_one,
                    Integer.parseInt(AutoUiState.getDate().substring(0, 4)),
                    Integer.parseInt(AutoUiState.getDate().substring(5, 7)),
                    Integer.parseInt(AutoUiState.getDate().substring(8, 10)));

            binding.dateText.setText(date);
        } else {
            // 其他语言按月、日、年顺序
            binding.dateText.setText(getString(R.string.quec_user_logout_attention_content_one, Integer.parseInt(AutoUiState.getDate().substring(5, 7)), Integer.parseInt(AutoUiState.getDate().substring(8, 10)), Integer.parseInt(AutoUiState.getDate().substring(0, 4))));
        }
        //倒计时
        binding.sureButton.setText(getResources().getString(R.string.quec_user_logout_goon) + "10s");
        // The 10s label set just before is replaced on the first tick.
        startCountdown();

    }

    /**
     * 显示注销dialog tip
     *
     * @param isSevenDay
     */
    private void showCancelDialog(int isSevenDay) {
        // A new dialog is created on each call and stored so its button callbacks can close it.
        confirmDialog = new ConfirmDialog(context, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        // Mode 1 (the title-bar right button) uses the goon subtitle; any other value (the
        // continue button passes 2) uses the week subtitle. Either one gets the third-party note
        // appended when hasThirdLogin is set and the view model allows unbinding.
        if (isSevenDay == 1) {
            if (hasThirdLogin && viewModel.canUnbindAccount()){//支持解绑
                confirmDialog.setMessage(getResources().getString(R.string.quec_user_logout_toast_goon_subtitle) +
                        getResources().getString(R.string.quec_user_logout_toast_third_subtitle));
            }else {
                confirmDialog.setMessage(getResources().getString(R.string.quec_user_logout_toast_goon_subtitle));
            }
        } else {
            if (hasThirdLogin && viewModel.canUnbindAccount()){//支持解绑
                confirmDialog.setMessage(getResources().getString(R.string.quec_user_logout_toast_week_subtitle) +
                        getResources().getString(R.string.quec_user_logout_toast_third_subtitle));
            }else {
                confirmDialog.setMessage(getResources().getString(R.string.quec_user_logout_toast_week_subtitle));
            }
        }
        int mainColor = context.getResources().getColor(com.galrenex.ui.config.R.color.M4);
        confirmDialog.setTitleText(context.getString(R.string.quec_user_logout_toast_title));
        confirmDialog.setPositiveButtonWithColor(context.getString(R.string.quec_user_logout_toast_btn_title), mainColor, () -> {
            confirmDialog.cancel();

            // With neither email nor phone bound, accountType is set to 1 before logout runs here.
            // Otherwise the operation page receives the same value as its isSevenDay extra.
            if (hasNoContactBinding()) {//没有绑定联系方式
                viewModel.accountType.setValue(1);
                viewModel.logout();
            } else {//跳转注销操作页面
                Intent thirdIntent = new Intent(this, CancelAccountOperationActivity.class);
                thirdIntent.putExtra("isSevenDay", isSevenDay);
                startActivity(thirdIntent);
            }


        });
        confirmDialog.setNegativeButton(null, () -> confirmDialog.dismiss());
        confirmDialog.show();
    }


    //是否既没有邮箱也没有手机号
    private boolean hasNoContactBinding() {
        QuecUserModel localUser = UserService.INSTANCE.getUserModel();
        // Without a local user model this returns false, so confirming opens the operation page
        // instead of logging out.
        if (localUser == null) {
            return false;
        }

        // Null and empty values both count as missing.
        boolean emailNull = localUser.getEmail() == null || TextUtils.isEmpty(localUser.getEmail());
        boolean phoneNull = localUser.getPhone() == null || TextUtils.isEmpty(localUser.getPhone());

        return emailNull && phoneNull;
    }

    //region 倒计时
    private void stopCountdown() {
        // Each part is set to null after cancelling, so repeated calls do nothing more.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    private void startCountdown() {
        // The task does no UI work itself; it only sends message 1 to the handler, which was
        // created with the activity and runs its messages on the main thread.
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                countdownHandler.sendEmptyMessage(1);
            }
        };
        // Zero initial delay, then a period of 1000 ms.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            countdownMillis -= 1000;
            binding.sureButton.setText(getResources().getString(R.string.quec_user_logout_goon) + (countdownMillis / 1000) + "s");
            // At zero the button gets full alpha, is enabled and loses its seconds suffix, and the
            // timer is stopped so no more messages arrive.
            if (countdownMillis <= 0) {
                binding.sureButton.setAlpha(1);
                binding.sureButton.setEnabled(true);
                binding.sureButton.setText(getResources().getString(R.string.quec_user_logout_goon));
                stopCountdown();
            }
        }
    };
    //endregion

    @NonNull
    @Override
    public QuecPersonalCenterCancelAccountEntryBinding createBinding() {
        return QuecPersonalCenterCancelAccountEntryBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The left button closes the screen; the right button opens the dialog in mode 1.
        binding.titleBar.setOnLeftClickListener(v -> {
            finish();
        }).setOnRightClickListener((v -> {
            showCancelDialog(1);

        })).build();

        binding.sureButton.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The continue button opens the dialog in mode 2.
                showCancelDialog(2);
            }
        });


    }

    @Override
    public void observeData() {
        viewModel.actionResult.observe(this, type -> {
            // Null and 0 are ignored. Only 5 leads anywhere, opening login with type 1; other
            // values do nothing here.
            if (type == null || type == 0) {
                return;
            }
            if (type == 5) {//跳转登录页
                LoginNavigator.getInstance().jumpLoginWithType(this, 1);
            }
        });
    }

    @NonNull
    @Override
    protected Class<PersonInfoViewModel> getViewModelClass() {
        return PersonInfoViewModel.class;
    }
}
