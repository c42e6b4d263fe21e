/*
 * Runs the confirm step of account cancellation with a one-time code. initView starts loading the
 * user's info and closes the screen if that load fails. It also fills viewModel.captcha from the
 * stored "internationalCode" preference and stores the cancellation type passed in the intent.
 * observeData shows the account's email, or its phone if there is no email, and whether that text
 * contains "@" picks the email or phone path for both sending and confirming the code. Result
 * codes posted to actionResult then start the resend countdown, log out, open the login page or
 * show an error toast.
 */
package com.galrenex.business.personal.center.activity;

import connection.OtaHelper;
import connection.OtaStateListener;

import AppStateCallbacks.ClickListener;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterCancelAccountOperationBinding;
import com.galrenex.business.personal.center.viewModel.PersonInfoViewModel;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import io.sentry.android.core.SentryLogcatAdapter;

import FenvoZa.LoginNavigator;

import com.galrenex.basic.common.utils.ToastUtils2;

public class CancelAccountOperationActivity extends QuecBaseVMActivity<QuecPersonalCenterCancelAccountOperationBinding, PersonInfoViewModel> {

    @Override
    public void initView() {
        // A failed load leaves no account to show, so the activity closes. The account text and
        // input hint are filled only by the userInfo observer registered in observeData.
        viewModel.loadUserInfo(result -> {
            if (!result.isSuccess()) {
                finish();
            }
        });
        //初始值
        if (OtaStateListener.isChina()) {
            // Both branches read the same "internationalCode" key and differ only in the fallback
            // used when nothing was ever stored there.
            viewModel.captcha.setValue(KeyValueStore.PreferenceHelper.getInstance().get("internationalCode", "86"));
        } else {
            viewModel.captcha.setValue(KeyValueStore.PreferenceHelper.getInstance().get("internationalCode", "43"));
        }
        // A missing extra defaults to 2, which selects the week title below. Any other value, for
        // example 1, shows the continue title instead.
        int isSevenDay = getIntent().getIntExtra("isSevenDay",2);
        viewModel.accountType.setValue(isSevenDay);
        if(viewModel.accountType.getValue() == 2){
            binding.clearText.setText(getString(R.string.quec_user_logout_clear_week_title));
        }else{
            binding.clearText.setText(getString(R.string.quec_user_logout_clear_goon_title));
        }
    }

    @NonNull
    @Override
    public QuecPersonalCenterCancelAccountOperationBinding createBinding() {
        return QuecPersonalCenterCancelAccountOperationBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    protected Class<PersonInfoViewModel> getViewModelClass() {
        return  PersonInfoViewModel.class;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        super.initData(savedInstanceState);
        // The back arrow only closes this screen and starts no cancellation request.
        binding.titleBar.setLeftClickListener(v -> finish()).show();
        binding.numberOneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String accessCodeStr = s.toString().trim();
                // The enable check runs on the trimmed text. "12345" leaves the button disabled at
                // 0.45 alpha, while " 123456 " trims to six characters and enables it at full
                // alpha.
                if (TextUtils.isEmpty(accessCodeStr) || accessCodeStr.length() < 6) {
                    binding.sureButton.setAlpha(0.45f);
                    binding.sureButton.setEnabled(false);
                } else {
                    binding.sureButton.setAlpha(1f);
                    binding.sureButton.setEnabled(true);
                }
            }
        });
        // The view passes its clicks through the fast-click filter itself; a second filter here would take the
        // click for a repeat of the one the view just let through whenever a millisecond passed between the two.
        binding.sendCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // accountText holds the email whenever userInfo has one and the phone otherwise,
                // so an "@" means the code goes by email.
                if (binding.accountText.getText().toString().contains("@")) {
                    viewModel.sendEmailCode();
                } else {
                    viewModel.sendPhoneCode();
                }
            }
        });
        binding.sureButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                // This is the same "@" test used when sending, so the code is confirmed on the
                // channel it was sent through.
                if (binding.accountText.getText().toString().contains("@")) {
                    viewModel.changeEmail(binding.numberOneEdit.getText().toString());
                } else {
                    viewModel.changePhoneNumber(binding.numberOneEdit.getText().toString());
                }
            }
        });
    }

    @Override
    public void observeData() {
        //用户信息
        viewModel.userInfo.observe(this, userInfoModel -> {
            SentryLogcatAdapter.d("userInfoLiveData=", new Gson().toJson(userInfoModel));
            if (userInfoModel != null) {
                // When both are set, the email wins. An empty email falls back to the phone, and
                // the input hint follows the same choice so it names the channel the code will
                // use.
                if (!TextUtils.isEmpty(userInfoModel.getEmail())) {
                    binding.accountText.setText(userInfoModel.getEmail());
                    binding.numberOneEdit.setHint(getString(R.string.quec_code_email_input));
                } else {
                    binding.accountText.setText(userInfoModel.getPhone());
                    binding.numberOneEdit.setHint(getString(R.string.quec_code_phone_input));
                }
            }
        });

        viewModel.actionResult.observe(this, statusCode -> {
            // Code 3 arms the resend view with a 60 000 ms countdown (1000 * 60), sets its text
            // and colours, and starts it. It also reveals the line naming the email or phone the
            // code was sent to.
            if (statusCode == 3) {
                // 验证码发送成功
                binding.sendCodeText.setDuration(1000 * 60);
                binding.sendCodeText.setClickBeffor(getResources().getString(R.string.quec_login_code_resend));
                binding.sendCodeText.setTextColor(getResources().getColor(com.galrenex.ui.config.R.color.W3));
                binding.sendCodeText.setColor(getResources().getColor(com.galrenex.ui.config.R.color.M5));
                binding.sendCodeText.startTimer();
                binding.phoneDespText.setVisibility(View.VISIBLE);
                if (binding.accountText.getText().toString().contains("@")) {
                    binding.phoneDespText.setText(getString(R.string.quec_login_code_email_success) + ": " + viewModel.userInfo.getValue().getEmail());
                } else {
                    binding.phoneDespText.setText(getString(R.string.quec_login_code_phone_success) + ": " + viewModel.userInfo.getValue().getPhone());
                }

            } else if (statusCode == 4) {
                // On code 4 the long-lived connection is stopped only when isChina() holds, and
                // the view model logs out in either case.
                if (OtaStateListener.isChina()) {
                    //停止监听长链接
                    OtaHelper.stop(this);
                }
                //退出到登录页
                viewModel.logout();
            } else if (statusCode == 5) {
                // 直接跳转登录页面
                LoginNavigator.getInstance().jumpLoginWithType(this, 1);
            } else if (statusCode == -1) {
                // 其他错误
                ToastUtils2.show(getApplicationContext(), getString(R.string.quec_user_logout_toast_custom_fail));
            }
        });
    }


}
