/*
 * Copies the intent extras into SetPasswordViewModel's live data and enables the button only when
 * both password fields are filled. After checking that the two entries match, it calls one of four
 * view model methods chosen by the page mode and by whether the account is an e-mail. A successful
 * resultState goes to LoginSuccessHandler, while a failed one shows its message and opens the
 * login page as a new task. A true successLiveData shows a success toast and also opens the login
 * page. Back, and the close icon, just finish the page.
 */
package com.galrenex.business.login.ui;

import app.country.AccountValidator;
import app.country.LoginSuccessHandler;
import FenvoZa.LoginNavigator;
import ui.toast.ToastUtils2;
import utils.SimpleTextWatcher;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.ClickFilter;
import com.galrenex.business.login.R;
import com.galrenex.business.login.databinding.QuecLoginActivitySetPasswprdBinding;
import com.galrenex.business.login.model.ToastModel;
import com.galrenex.business.login.viewModel.SetPasswordViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

/**
 * Last step of register (extra "type" 1: the account is created with the password, then logged
 * in) and of retrieve password (type 2: the password is reset, then the login page opens). The
 * account, its code and international code come as the extras "userName", "code" and
 * "internationalCode".
 */
public class SetPasswordActivity extends QuecBaseVMActivity<QuecLoginActivitySetPasswprdBinding, SetPasswordViewModel> {

    @NonNull
    @Override
    public QuecLoginActivitySetPasswprdBinding createBinding() {
        return QuecLoginActivitySetPasswprdBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    protected Class<SetPasswordViewModel> getViewModelClass() {
        return SetPasswordViewModel.class;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // With no extras, the live data keep whatever values the view model already holds.
        if (extras != null) {
            viewModel.accountLiveData.setValue(extras.getString("userName", ""));
            viewModel.codeLiveData.setValue(extras.getString("code", ""));
            String internationalCode = extras.getString("internationalCode");
            // The international code is written only when it is non-empty, so an absent or empty
            // extra leaves the view model's existing value.
            if (!TextUtils.isEmpty(internationalCode)) {
                viewModel.countryCodeLiveData.setValue(internationalCode);
            }
            // A missing "type" defaults to 1, the register mode.
            viewModel.pageModeLiveData.setValue(extras.getInt("type", 1));
        }
        boolean register = viewModel.pageModeLiveData.getValue() == 1;
        // The page mode picks the title: set password for register, reset password otherwise.
        binding.tvCodeLogin.setText(register ? R.string.quec_login_password_set : R.string.quec_login_password_reset);
        binding.tvInputDescribe.setText(R.string.quec_login_set_password_tip);
        // Back finishes only this page and does not return to an earlier step.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        binding.ivClose.setOnClickListener(v -> finish());
        // Both fields share this watcher, but only the first field's text is stored. The second
        // field is used only to enable the button and for the match check.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                viewModel.passwordLiveData.setValue(binding.etPassword.getText().toString());
                // For example, "abc" and "" leave the button disabled at alpha 0.45; once both
                // fields have text it becomes enabled at alpha 1.
                boolean filled = binding.etPassword.length() > 0 && binding.etPassword2.length() > 0;
                binding.btLogin.setEnabled(filled);
                binding.btLogin.setAlpha(filled ? 1f : 0.45f);
            }
        };
        binding.etPassword.addTextChangedListener(watcher);
        binding.etPassword2.addTextChangedListener(watcher);
        bindEye(binding.etPassword, binding.ivEye, binding.ivCloseEye);
        bindEye(binding.etPassword2, binding.ivEye2, binding.ivCloseEye2);
        binding.btLogin.setOnClickListener(v -> {
            if (ClickFilter.isRepeatClick(binding.btLogin.getId())) {
                return;
            }
            // TextUtils.equals compares the two fields' contents. On a mismatch the user sees the
            // difference toast and nothing is sent.
            if (!TextUtils.equals(binding.etPassword.getText(), binding.etPassword2.getText())) {
                ToastUtils2.showErrorRes(R.string.quec_user_password_dif, isDarkMode());
                return;
            }
            submit();
        });
    }

    /** Register by e-mail or phone, or reset by e-mail or phone, as the page mode and account say. */
    private void submit() {
        // Mode 1 with an e-mail calls resetPassword, mode 1 otherwise calls setPasswordWithCode,
        // any other mode with an e-mail calls verifyAndSetPassword, and the rest call
        // submitNewPassword.
        boolean email = AccountValidator.isEmail(viewModel.accountLiveData.getValue());
        if (viewModel.pageModeLiveData.getValue() == 1) {
            if (email) {
                viewModel.resetPassword();
            } else {
                viewModel.setPasswordWithCode();
            }
        } else if (email) {
            viewModel.verifyAndSetPassword();
        } else {
            viewModel.submitNewPassword();
        }
    }

    /** The open eye shows the password as text, the closed eye hides it again. */
    private void bindEye(EditText field, ImageView eye, ImageView closedEye) {
        // The two icons swap visibility, so only the one for the other state is showing. Either
        // tap also moves the cursor to the end.
        eye.setOnClickListener(v -> {
            field.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eye.setVisibility(View.GONE);
            closedEye.setVisibility(View.VISIBLE);
            field.setSelection(field.length());
        });
        closedEye.setOnClickListener(v -> {
            field.setTransformationMethod(PasswordTransformationMethod.getInstance());
            closedEye.setVisibility(View.GONE);
            eye.setVisibility(View.VISIBLE);
            field.setSelection(field.length());
        });
    }

    @Override
    public void observeData() {
        viewModel.toastLiveData.observe(this, this::showToast);
        viewModel.resultStateLiveData.observe(this, result -> {
            if (result.isSuccess()) {
                // On success, the account is passed with null for the two extras that the login
                // page forwards.
                LoginSuccessHandler.INSTANCE.onLoginSuccess(this, viewModel.accountLiveData.getValue(), null, null);
            } else {
                ToastUtils2.showError(result.getMessage(), isDarkMode());
                LoginNavigator.getInstance().jumpLoginNewTask(this);
            }
        });
        viewModel.successLiveData.observe(this, success -> {
            if (success) {
                ToastUtils2.showSuccessRes(R.string.quec_user_password_success, isDarkMode());
                LoginNavigator.getInstance().jumpLoginNewTask(this);
            }
        });
    }

    private void showToast(ToastModel model) {
        // Only type 5 shows anything, and it uses a fixed string resource rather than the model's
        // message.
        if (model.getType() == 5) {
            ToastUtils2.showErrorRes(R.string.quec_user_password_lint, isDarkMode());
        }
    }

    private boolean isDarkMode() {
        return QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
    }
}
