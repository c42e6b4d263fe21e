/*
 * Runs a two-step login by one-time code. In the first step the user types a phone number or
 * email, and the login button (through LoginClickListener) asks the view model to send a code.
 * When the view model's codeSent reports success, the screen switches to the code-entry step and
 * starts the resend countdown. A full code calls loginWithCode, whose result arrives through
 * loginSuccess. The secondStepShown flag is shared by the back-press callback, the back icon and
 * showCodeSent. The agreement checkbox state is kept in the view model's loading flag and is read
 * again by LoginClickListener.
 */
package com.galrenex.business.login.ui;

import app.country.AccountValidator;
import app.country.AccountFormHelper;
import app.country.PrivacyAgreementHelper;
import app.country.RegionUtils;
import app.common.GradientUtils;
import logger.Logger2;
import AppStateCallbacks.ClickListener;
import KeyValueStore.PreferenceHelper;
import privacy.PrivacyManager;
import app.route.RouteManager;
import ui.toast.ToastUtils2;

import loginmodel.QuecCredentialType;
import loginmodel.QuecHelpScene;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.BarUtils;
import com.galrenex.basic.common.utils.DisplayUtils;
import com.galrenex.business.login.R;
import com.galrenex.business.login.custom.VerificationCodeView;
import com.galrenex.business.login.databinding.QuecLoginActivityCodeLoginBinding;
import com.galrenex.business.login.model.ToastModel;
import com.galrenex.business.login.viewModel.CodeLoginViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

public class CodeLoginActivity extends QuecBaseVMActivity<QuecLoginActivityCodeLoginBinding, CodeLoginViewModel> {

    /**
     * True only while the code-entry step is visible. showCodeSent sets it; back press and ivBack
     * clear it. It decides whether back returns to step one or closes the screen.
     */
    private boolean secondStepShown = false;

    @Override
    public void initView() {
        // Runs before initListeners attaches the TextWatcher, so this reset does not push a value
        // into viewModel.phone.
        binding.etUser.setText("");
        initListeners();
    }

    @NonNull
    @Override
    public QuecLoginActivityCodeLoginBinding createBinding() {
        return QuecLoginActivityCodeLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        binding.ivClosePage.setVisibility(View.VISIBLE);

        PrivacyAgreementHelper.applyAgreementLinks(CodeLoginActivity.this, binding.tvAgree);
        // Enabled from the start and tied to this activity's lifecycle, so every back press is
        // handled here.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (secondStepShown) {
                    binding.layFirstStep.setVisibility(View.VISIBLE);
                    binding.laySecondStep.setVisibility(View.GONE);
                    secondStepShown = false;
                } else {
                    // The resend countdown is stopped before the screen closes so the timer does
                    // not outlive it.
                    binding.codeResendBar.cancelCountdown();
                    finish();
                }
            }
        });
    }

    private void initListeners() {
        binding.etUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String account = s.toString().trim();
                viewModel.phone.setValue(account);
                AccountFormHelper.updatePhoneButtonStateWithClear(account, binding.btLogin, binding.ivClose);
            }
        });
        binding.btLogin.setOnClickListener(new LoginClickListener(this));
        binding.ivArgee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here loading holds the agreement checkbox state. The image is set to the
                // opposite of the current state, then the flag is flipped: false shows the checked
                // image and becomes true.
                boolean checked = viewModel.loading.getValue();
                if (checked) {
                    updateCheckBox();
                 } else {
                    binding.ivArgee.setImageResource(R.mipmap.quec_login_check_box_on);
                }
                viewModel.loading.setValue(!viewModel.loading.getValue());
            }
        });
        binding.ivBack.setOnClickListener(view -> {
            binding.layFirstStep.setVisibility(View.VISIBLE);
            binding.laySecondStep.setVisibility(View.GONE);
            secondStepShown = false;
        });
        binding.verifyView.setFinishListener(new VerificationCodeView.OnCodeCompleteListener() {
            @Override
            public void onCodeComplete(String code) {
                // The code must be stored before loginWithCode runs. The login outcome comes back
                // through the loginSuccess observer.
                viewModel.code.setValue(code);
                viewModel.loginWithCode(context);
            }
        });
        // The credential type is worked out from the current account each time the bar asks: an
        // email gives EMAIL, anything else gives PHONE.
        binding.codeResendBar.configure(QuecHelpScene.CODE_LOGIN, () ->
                AccountValidator.isEmail(viewModel.phone.getValue()) ? QuecCredentialType.EMAIL : QuecCredentialType.PHONE);
        binding.codeResendBar.setOnResendClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                // The result of a resend comes back through codeSent, and showCodeSent restarts
                // the 60-second countdown.
                binding.verifyView.requestCodeFocus();
                viewModel.sendCode();
            }
        });
        binding.etUser.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // The underline under the account field shows W5 while it has focus and W6
                // otherwise.
                binding.rlUserLine.setBackgroundColor(getResources().getColor(com.galrenex.ui.config.R.color.W5));
            } else {
                binding.rlUserLine.setBackgroundColor(getResources().getColor(com.galrenex.ui.config.R.color.W6));
            }
        });

        binding.etUser.requestFocus();
        binding.ivClosePage.setOnClickListener(view -> {
            finish();
        });
        binding.tvRegister.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(new Intent().setClass(CodeLoginActivity.this, RegisterActivity.class));
            }
        });

        binding.tvPasswordLogin.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(new Intent().setClass(CodeLoginActivity.this, LoginActivity.class));
            }
        });

        // Clearing through setText fires the TextWatcher, so viewModel.phone and the login button
        // state are updated as well.
        binding.ivClose.setOnClickListener(v -> binding.etUser.setText(""));
    }


    /**
     * Only requests a code; the login itself happens later, in onCodeComplete. It is
     * package-private so that LoginClickListener can call it.
     */
    final void doLogin() {
        viewModel.sendCode();
    }

    @Override
    public void observeData() {
        // Each event is routed to one handler: toast messages, the code-sent result and the login
        // result.
        viewModel.toastEvent.observe(this, toastModel -> showToast(toastModel));
        viewModel.codeSent.observe(this, success -> showCodeSent(success));
        viewModel.loginSuccess.observe(this, success -> handleLoginResult(success));
    }

    /**
     * Shows the unchecked checkbox image and uses the dark variant when dark mode is on. It does
     * not change the loading flag.
     */
    private void updateCheckBox() {
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.ivArgee.setImageResource(R.mipmap.quec_login_check_box_off_dark);
        } else {
            binding.ivArgee.setImageResource(R.mipmap.quec_login_check_box_off);
        }
    }

    /**
     * Needs binding to exist once super.onCreate returns. The top background grows by the status
     * bar height: a 72 px status bar plus 180 dp at density 3 (540 px) gives 612 px. flMain's
     * existing top margin is raised by the same status bar height, so it sits below the taller
     * header.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int statusBarHeight = BarUtils.getStatusBarHeight();
        Logger2.log("LoginActivity--- height", statusBarHeight + "");

        int top = statusBarHeight + DisplayUtils.dpToPxRounded(180f);
        ViewGroup.LayoutParams layoutParams = binding.topBg.getLayoutParams();
        layoutParams.height = top;
        binding.topBg.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams flMainParams = (RelativeLayout.LayoutParams) binding.flMain.getLayoutParams();
        flMainParams.topMargin += statusBarHeight;
        binding.flMain.setLayoutParams(flMainParams);

        Drawable gradientDrawable = GradientUtils.createGradient(ContextCompat.getColor(this, com.galrenex.ui.config.R.color.M1), 0.12f,
                ContextCompat.getColor(this, com.galrenex.ui.config.R.color.B1), 0.02f);
        binding.topBg.setBackground(gradientDrawable);
        // The checkbox starts with the unchecked image.
        updateCheckBox();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown again in case the screen is destroyed without going through the back
        // callback.
        binding.codeResendBar.cancelCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A false result changes nothing here. On success the switch to step two also needs a
     * non-empty account. The title then reads the localized sent-message, a region-specific colon,
     * and the account.
     */
    @SuppressLint("StringFormatInvalid")
    private void showCodeSent(Boolean success) {
        if (success) {
            ToastUtils2.showSuccessRes(R.string.quec_verify_code_has_been_sent, QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
            String phoneVal = viewModel.phone.getValue();
            if (!TextUtils.isEmpty(phoneVal)) {
                binding.layFirstStep.setVisibility(View.GONE);
                binding.laySecondStep.setVisibility(View.VISIBLE);
                secondStepShown = true;
                binding.verifyView.requestCodeFocus();
                if (AccountValidator.isEmail(phoneVal)) {
                    binding.tvTitleTip.setText(getString(R.string.quec_login_code_email_success) + RegionUtils.getColon(this) + phoneVal);
                } else {
                    binding.tvTitleTip.setText(getString(R.string.quec_login_code_phone_success) + RegionUtils.getColon(this) + phoneVal);
                }
                binding.codeResendBar.startCountdown(this, 60);
            }
        }
    }

    /**
     * On success, an email account resets the privacy agreement and a phone account submits the
     * default status. The isLogin flag is stored, and the main screen opens with NEW_TASK and
     * CLEAR_TASK so the login screens leave the back stack. On failure, focus returns to the code
     * view so the user can retry.
     */
    private void handleLoginResult(Boolean success) {
        if (success) {
            if (AccountValidator.isEmail(viewModel.phone.getValue())) {
                PrivacyManager.getInstance().resetAgreement();
            } else {
                PrivacyManager.getInstance().submitDefaultStatus();
            }
            ToastUtils2.showSuccessRes(R.string.quec_login_success, QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
            PreferenceHelper.getInstance().put("isLogin", true);

            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            RouteManager.getInstance().navigateWithIntent(this, "QUEC_MAIN_MAIN_ACTIVITY", intent);
        } else {
            binding.verifyView.requestCodeFocus();
        }
    }

    /**
     * Type 2 shows the message sent from the view model, type 3 shows a fixed phone-error string,
     * and any other type shows nothing.
     */
    private void showToast(ToastModel model) {
        if (model.getType() == 2) {
            ToastUtils2.showError(model.getMsg(), QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
        } else if (model.getType() == 3) {
            ToastUtils2.showErrorRes(R.string.quec_login_phone_error, QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
        }
    }

    @Override
    @NonNull
    protected Class<CodeLoginViewModel> getViewModelClass() {
        return CodeLoginViewModel.class;
    }
}
