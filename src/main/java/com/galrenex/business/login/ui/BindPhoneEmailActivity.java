/*
 * Binds a phone number or an email address in two stages: an input form, then a verification-code
 * form. The int extra "bindPhoneEmail" sets bindType (1 is phone, 0 is email). bindType picks
 * which input is shown, which view-model send and verify methods run, and which credential the
 * resend bar reports. Text watchers copy the input into view-model LiveData, and the button
 * validates it and requests a code. When codeSent is true, the observer swaps the forms and starts
 * a 60-second countdown. A completed code is verified, and verified == true closes the screen.
 */
package com.galrenex.business.login.ui;

import AppStateCallbacks.ClickListener;

import dialog.ConfirmDialog;
import ui.toast.ToastUtils2;
import app.country.AccountFormHelper;
import app.country.RegionUtils;
import utils.SimpleTextWatcher;
import loginmodel.QuecCredentialType;
import loginmodel.QuecHelpScene;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.login.R;
import com.galrenex.business.login.custom.VerificationCodeView;
import com.galrenex.business.login.databinding.QuecLoginActivityBindEmailPhoneBinding;
import com.galrenex.business.login.viewModel.BindPhoneEmailViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

/**
 * 绑定手机、邮箱
 */
public class BindPhoneEmailActivity extends QuecBaseVMActivity<QuecLoginActivityBindEmailPhoneBinding, BindPhoneEmailViewModel> {
    private final String tag = getClass().getSimpleName();
    /**
     * One dialog instance is reused for every error message. It is created in initView, so
     * showTipDialog must not run before that.
     */
    private ConfirmDialog loadingDialog2;
    // 1：绑定手机，0：绑定邮箱
    private int bindType;

    @NonNull
    @Override
    public QuecLoginActivityBindEmailPhoneBinding createBinding() {
        return QuecLoginActivityBindEmailPhoneBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown that starts once a code is sent, so it does not keep running after
        // the screen is destroyed.
        binding.codeResendBar.cancelCountdown();
    }

    @NonNull
    @Override
    protected Class<BindPhoneEmailViewModel> getViewModelClass() {
        return BindPhoneEmailViewModel.class;
    }

    private void initListeners() {
        binding.titleBar.setLeftClickListener(v -> finish()).build();

        // Each setText("") fires its field's watcher, so clearing also resets the view-model
        // values and the button state.
        binding.ivCloseEdit.setOnClickListener(v -> {
            binding.etUserPhone.setText("");
            binding.etUserEmail.setText("");
        });

        binding.etUserPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The full field text is stored first and then read back from the view model to
                // enable or disable the button.
                viewModel.phone.setValue(binding.etUserPhone.getText().toString());
                AccountFormHelper.updatePhoneButtonState(viewModel.phone.getValue(), binding.btLogin);
            }
        });

        binding.etUserEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                viewModel.email.setValue(binding.etUserEmail.getText().toString());
                AccountFormHelper.updatePasswordButtonState(viewModel.email.getValue(), binding.btLogin);
            }
        });

        binding.btLogin.setOnClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                // A code is requested only when the helper accepts the input; invalid input sends
                // nothing. Any bindType other than 0 or 1 makes the button do nothing.
                if (bindType == 1) {
                    if (AccountFormHelper.isValidPhone(BindPhoneEmailActivity.this, binding.etUserPhone.getText().toString())) {
                        sendPhoneCode();
                    }
                } else if (bindType == 0) {
                    String email = binding.etUserEmail.getText().toString();
                    if (AccountFormHelper.isValidEmail(BindPhoneEmailActivity.this, email)) {
                        sendEmailCode();
                    }
                }
            }
        });


        // 验证码输入监听
        binding.verifyView.setFinishListener(new VerificationCodeView.OnCodeCompleteListener() {
            @Override
            public void onCodeComplete(String code) {
                // The outcome arrives asynchronously through the verified or serverErrorToast
                // observers, not as a return value.
                if (bindType == 1) {
                    viewModel.verifyPhoneCode(code);
                } else if (bindType == 0) {
                    viewModel.verifyEmailCode(code);
                }
            }
        });

        // 重发控件初始化
        binding.codeResendBar.configure(QuecHelpScene.BIND,
                () -> bindType == 0
                        ? QuecCredentialType.EMAIL
                        : QuecCredentialType.PHONE);

        // The supplier passed to configure reads bindType each time it is called, giving EMAIL for
        // 0 and PHONE for anything else. Resend refocuses the code view and then repeats the send
        // without validating the input again.
        binding.codeResendBar.setOnResendClickListener(new ClickListener() {
            @Override
            public void onClick(View view) {
                binding.verifyView.requestCodeFocus();
                if (bindType == 1) {
                    sendPhoneCode();
                } else if (bindType == 0) {
                    sendEmailCode();
                }
            }
        });

    }

    private void showTipDialog(String content, String buttotext, @ColorRes int btnColor) {
        // The dialog is shown first, and the content setters follow; refresh() is called last,
        // after every setter. The single button only dismisses it.
        loadingDialog2.show();
        loadingDialog2.setMessage(content, 16, context.getResources().getColor(com.galrenex.ui.config.R.color.W1), true);
        loadingDialog2.setButton(buttotext, getResources().getColor(btnColor), () -> loadingDialog2.dismiss());
        loadingDialog2.setCancelVisibility(View.GONE);
        loadingDialog2.setButtonCount(1);
        loadingDialog2.refresh();
    }

    private void sendPhoneCode() {
        viewModel.sendPhoneCode();

    }

    private void sendEmailCode() {
        viewModel.sendEmailVerifyCode();
    }

    @Override
    public void initView() {
        // The dialog style comes from the shared basic-ui resources.
        loadingDialog2 = new ConfirmDialog(this, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);

        // Only 1 and 0 set the title and the input visibility; any other value leaves the layout
        // defaults.
        if (bindType == 1) {
            binding.tvTitle.setText(getString(R.string.quec_bind_phone));
            binding.etUserPhone.setVisibility(View.VISIBLE);
            binding.etUserEmail.setVisibility(View.GONE);
        } else if (bindType == 0) {
            binding.tvTitle.setText(getString(R.string.quec_bind_email));
            binding.etUserEmail.setVisibility(View.VISIBLE);
            binding.etUserPhone.setVisibility(View.GONE);
        }

        initListeners();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // With no extras at all, bindType keeps its field default 0 (email). A bundle that
            // lacks the key gives 1 (phone).
            bindType = getIntent().getExtras().getInt("bindPhoneEmail", 1);
        }

        // Set before any finish delivers the result, so the caller gets RESULT_OK whatever the outcome.
        setResult(RESULT_OK);
        super.initData(savedInstanceState);

        // The screen always starts on the input form; only a successful codeSent switches it to
        // the code form.
        binding.llBindContainer.setVisibility(View.VISIBLE);
        binding.llCodeContainer.setVisibility(View.GONE);
    }

    @Override
    public void observeData() {

        viewModel.inputErrorToast.observe(this, model -> {
            // Types 1 and 2 show the view model's own message as a warning. Types 3 and 4 ignore
            // it and show fixed phone or email error strings. Any other type shows nothing.
            if (model.getType() == 1) {
                ToastUtils2.showWarn(model.getMsg(), QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
            } else if (model.getType() == 2) {
                ToastUtils2.showWarn(model.getMsg(), QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
            } else if (model.getType() == 3) {
                ToastUtils2.showErrorRes(R.string.quec_login_phone_error, QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
            } else if (model.getType() == 4) {
                ToastUtils2.showErrorRes(R.string.quec_login_email_error, QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
            }
        });

        viewModel.codeSent.observe(this, success -> {
            // A false value is ignored, so the user stays on the input form.
            if (success) {
                ToastUtils2.showSuccessRes(R.string.quec_verify_code_has_been_sent, QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
                binding.llBindContainer.setVisibility(View.GONE);
                binding.llCodeContainer.setVisibility(View.VISIBLE);
                binding.verifyView.requestCodeFocus();

                if (bindType == 1) {
                    // The tip joins the success text, a region-specific colon and the trimmed
                    // number or address the code went to.
                    binding.tvTitleTip.setText(getString(R.string.quec_login_code_phone_success) + RegionUtils.getColon(this)
                            + viewModel.phone.getValue().toString().trim());
                } else if (bindType == 0) {
                    binding.tvTitleTip.setText(getString(R.string.quec_login_code_email_success) + RegionUtils.getColon(this)
                            + viewModel.email.getValue().toString().trim());
                }

                // 启动完整倒计时
                binding.codeResendBar.startCountdown(this, 60);
            }
        });

        viewModel.verified.observe(this, verified -> {
            if (verified) {
                // Finishing here returns RESULT_OK, which was set in initData.
                ToastUtils2.showSuccess(getString(R.string.quec_device_bind_success));
                finish();
            }
        });

        // Server errors keep the code form open and move focus back to the code input so the user
        // can try again.
        viewModel.serverErrorToast.observe(this, model -> {
            // 显示错误提示
            ToastUtils2.showError(model.getMsg());
            // 设置焦点
            binding.verifyView.requestCodeFocus();
        });

        viewModel.errorMessage.observe(this, errorMessage -> {
            if (!TextUtils.isEmpty(errorMessage)) {
                showTipDialog(errorMessage, getString(com.galrenex.ui.config.R.string.quec_key_i_know), com.galrenex.ui.config.R.color.M1);
            }
        });
    }
}
