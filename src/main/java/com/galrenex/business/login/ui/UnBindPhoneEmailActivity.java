/*
 * Runs the screen that unbinds the account's phone number or email after a verification code is
 * sent to it. initData reads the mode (1 phone, 0 email) and the current address from the intent
 * extras. setupListeners routes the resend bar and the confirm button to the matching phone or
 * email calls of UnBindPhoneEmailViewModel. observeData reacts to the view model's LiveData: a
 * sent code starts the resend countdown, success shows a toast and closes the screen, and failure
 * shows a dialog or a toast. The resend countdown is cancelled in onDestroy.
 */
package com.galrenex.business.login.ui;

import app.country.AccountFormHelper;
import app.country.RegionUtils;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.login.R;
import com.galrenex.business.login.databinding.QuecLoginActivityUnBindEmailPhoneBinding;
import com.galrenex.business.login.viewModel.UnBindPhoneEmailViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import loginmodel.QuecCredentialType;
import loginmodel.QuecHelpScene;
import AppStateCallbacks.ClickListener;
import dialog.ConfirmDialog;
import utils.SimpleTextWatcher;
import ui.toast.ToastUtils2;

public class UnBindPhoneEmailActivity extends QuecBaseVMActivity<QuecLoginActivityUnBindEmailPhoneBinding, UnBindPhoneEmailViewModel> {

    private final String tag = getClass().getSimpleName();
    // 1 = unbind phone, 0 = unbind email
    private int unBindType;
    /**
     * Only one of phoneNumber and email is filled, the one that matches unBindType; the other
     * stays null.
     */
    private String phoneNumber;
    private String email;

    @NonNull
    @Override
    public QuecLoginActivityUnBindEmailPhoneBinding createBinding() {
        return QuecLoginActivityUnBindEmailPhoneBinding.inflate(getLayoutInflater());
    }


    @Override
    public void initView() {
        // The title reads unBindType, so it matches the intent extra only if initData has already
        // set the field; an unset field is 0 and gives the email title.
        if (this.unBindType == 1) {
            binding.tvTitle.setText(R.string.quec_unbind_phone);
        } else if (this.unBindType == 0) {
            binding.tvTitle.setText(R.string.quec_unbind_email);
        }
        setupListeners();
    }
    private void setupListeners() {
        binding.titleBar.setOnBackClickListener(view -> finish())
                .build();
        // The resend bar evaluates this supplier itself, so it sees the current unBindType. Any
        // value other than 0 maps to PHONE, while the click handlers below act only on 0 and 1.
        binding.codeResendBar.configure(QuecHelpScene.UNBIND, () -> {
            if (unBindType == 0) {
                return QuecCredentialType.EMAIL;
            } else {
                return QuecCredentialType.PHONE;
            }
        });
        binding.codeResendBar.setOnResendClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (unBindType == 1) {
                    sendPhoneCode();
                } else if (unBindType == 0) {
                    sendEmailCode();
                }
            }
        });
        binding.btLogin.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (unBindType == 1) {
                    viewModel.unbindPhone();
                } else if (unBindType == 0) {
                    viewModel.unbindEmail();
                }
            }
        });
        binding.etUserCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The entered code is stored in viewModel.email, and the same value decides
                // through AccountFormHelper whether btLogin is enabled.
                viewModel.email.setValue(binding.etUserCode.getText().toString());
                AccountFormHelper.updatePasswordButtonState(viewModel.email.getValue(), binding.btLogin);
            }
        });
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing key gives 1 (phone). Without any extras the block is skipped, unBindType
            // stays 0 and the screen runs in email mode with a null email, so the tip text ends in
            // "null".
            unBindType = getIntent().getExtras().getInt("unBindPhoneEmail", 1);
            if (unBindType == 1) {
                phoneNumber = getIntent().getExtras().getString("phone", "");
            } else if (unBindType == 0) {
                email = getIntent().getExtras().getString("email", "");
            }
        }
        if (unBindType == 1) {
            binding.tvTitleTip.setText(getString(R.string.quec_login_current_phone) + RegionUtils.getColon(this) + phoneNumber);
        } else if (unBindType == 0) {
            binding.tvTitleTip.setText(getString(R.string.quec_login_current_email) + RegionUtils.getColon(this) + email);
        }
        binding.codeResendBar.setResendText(R.string.quec_login_get_code);
        // Set before any finish delivers the result, so the caller gets RESULT_OK whatever the outcome.
        setResult(RESULT_OK);
        super.initData(savedInstanceState);
    }

    @Override
    public void observeData() {
        viewModel.toastEvent.observe(this, toastModel -> {
            // Type 2 gets the dialog with the detailed explanation; every other type gets only a
            // generic unbind-failed toast.
            if (toastModel.getType() == 2) {
                showUnbindFailDialog();
            } else {
                ToastUtils2.showError(getResources().getString(R.string.quec_login_unbind_fail));
            }
        });
        // This is the screen's only success observer, whichever unbind mode is active. Finishing
        // delivers the RESULT_OK set in initData.
        viewModel.unbindEmailSuccess.observe(this, success -> {
            if (success) {
                ToastUtils2.showSuccess(getString(R.string.quec_login_unbind_success));
                finish();
            }
        });
        // The value is handled as code-sent: only when it is true is the confirmation shown and
        // the resend bar locked for a countdown of 60.
        viewModel.codeSent.observe(this, isReachMaxCount -> {
            if (isReachMaxCount) {
                ToastUtils2.showSuccessRes(R.string.quec_verify_code_has_been_sent, QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
                binding.codeResendBar.startCountdown(this, 60);
            }
        });
    }

    private void showUnbindFailDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        dialog.setTitle(getString(R.string.quec_login_unbind_fail));
        dialog.setMessage(getResources().getString(R.string.quec_login_unbind_fail_content));
        dialog.setConfirmButton(getResources().getString(R.string.quec_key_i_know), getResources().getColor(com.galrenex.ui.config.R.color.M1), () -> {
            dialog.dismiss();
        });
        dialog.show();
        // Only the confirm button and the close icon remain, and the confirm action just dismisses
        // the dialog.
        dialog.setCancelVisibility(View.GONE);
        dialog.setCloseVisibility(View.VISIBLE);

    }

    private void sendEmailCode() {
        viewModel.sendVerifyCode(email);
    }

    private void sendPhoneCode() {
        viewModel.sendPhoneCode(phoneNumber);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled on every destroy.
        binding.codeResendBar.cancelCountdown();
    }

    @NonNull
    @Override
    protected Class<UnBindPhoneEmailViewModel> getViewModelClass() {
        return UnBindPhoneEmailViewModel.class;
    }
}
