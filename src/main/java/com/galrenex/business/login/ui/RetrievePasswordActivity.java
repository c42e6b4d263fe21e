/*
 * Runs a two-step password recovery screen: step one takes an email or phone account, step two
 * takes a verification code. The main button validates the account and asks the view model whether
 * it is registered. A status of 1 requests a code, and the code-sent result swaps the layouts,
 * sets codeSent and starts a 60-second resend countdown. A completed code is stored in
 * passwordLiveData and verified, and success opens SetPasswordActivity with the account, code and
 * country code. Almost every request branches on whether the account is an email, and the back
 * handler reads codeSent to decide between returning to step one and closing.
 */
package com.galrenex.business.login.ui;

import app.country.AccountFormHelper;
import app.country.AccountValidator;
import app.country.RegionUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;

import AppStateCallbacks.ClickListener;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.login.R;
import com.galrenex.business.login.custom.VerificationCodeView;
import com.galrenex.business.login.databinding.QuecLoginActivityRetrievePasswordBinding;
import com.galrenex.business.login.model.ToastModel;
import com.galrenex.business.login.viewModel.RetrievePasswordViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import dialog.ConfirmDialog;

import loginmodel.QuecCredentialType;
import loginmodel.QuecHelpScene;

import ui.toast.ToastUtils2;

public class RetrievePasswordActivity extends QuecBaseVMActivity<QuecLoginActivityRetrievePasswordBinding, RetrievePasswordViewModel> {
    /**
     * True only while the code-entry layout is shown; onCodeSent sets it and showInputView clears
     * it.
     */
    private boolean codeSent = false;

    @NonNull
    @Override
    protected Class<RetrievePasswordViewModel> getViewModelClass() {
        return RetrievePasswordViewModel.class;
    }

    @Override
    public void initView() {
        updateHints();
        bindListeners();
    }

    @Override
    public void onInsetsChanged(@NonNull Insets insets) {
        super.onInsetsChanged(insets);
        // Only the top inset is applied; left, right and bottom padding are forced to zero.
        binding.rootView.setPadding(0, insets.top, 0, 0);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered with this activity as lifecycle owner and enabled from the start, so it
        // replaces the default back behaviour.
        getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // On the code step, back returns to account entry instead of closing;
                        // showInputView clears codeSent, so a second back press finishes.
                        if (codeSent) {
                            showInputView();
                        } else {
                            finish();
                        }
                    }
                });
    }

    @Override
    public void observeData() {
        viewModel.toastLiveData.observe(this, this::showToast);
        // 2: account is not registered, 1: account exists and a code can be sent
        viewModel.accountStatusLiveData.observe(this, status -> {
            // Status values other than 1 and 2 are ignored.
            if (status == 2) {
                showUnregisteredDialog();
            } else if (status == 1) {
                sendVerifyCode();
            }
        });
        viewModel.codeSentLiveData.observe(this, this::onCodeSent);
        viewModel.resetSuccessLiveData.observe(this, this::goToSetPassword);
    }

    @NonNull
    @Override
    public QuecLoginActivityRetrievePasswordBinding createBinding() {
        return QuecLoginActivityRetrievePasswordBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown that onCodeSent starts.
        binding.codeResendBar.cancelCountdown();
    }

    private void updateHints() {
        // The flavor check picks the description and hint text; bindListeners later overwrites the
        // description when an account extra is supplied, because initView calls it after this
        // method.
        if (RegionUtils.isFlavorEnabled()) {
            binding.tvInputDescribe.setText(getResources().getString(R.string.quec_login_sub_register));
            binding.etUser.setHint(getResources().getString(R.string.quec_login_phone_email));
        } else {
            binding.tvInputDescribe.setText(getResources().getString(R.string.quec_login_sub_register_international));
            binding.etUser.setHint(getResources().getString(R.string.quec_login_phone_email_en));
        }
        // Default title, replaced with the verify-and-reset title when an account is passed in.
        binding.tvCodeLogin.setText(getResources().getString(R.string.quec_login_retrieve_password));
    }

    @SuppressLint("StringFormatInvalid")
    private void bindListeners() {
        binding.ivClose.setOnClickListener(v -> finish());
        binding.etUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit is mirrored into accountLiveData, and all later reads of the account
                // use that value rather than the EditText.
                viewModel.accountLiveData.setValue(binding.etUser.getText().toString());
                // Recomputes the button state from the current account after each change.
                AccountFormHelper.updatePasswordButtonStateWithClear(viewModel.accountLiveData.getValue(), binding.btLogin, null);
            }
        });
        binding.btLogin.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                validateAndRequestCode();
            }
        });
        binding.ivBack.setOnClickListener(v -> showInputView());
        binding.verifyView.setFinishListener(new VerificationCodeView.OnCodeCompleteListener() {
            @Override
            public void onCodeComplete(String content) {
                viewModel.passwordLiveData.setValue(content);
                checkAndSendCode();
            }
        });
        // The lambda reads the account each time the resend bar calls it, so the credential type
        // follows the current value.
        binding.codeResendBar.configure(QuecHelpScene.RETRIEVE_PASSWORD,
                () -> AccountValidator.isEmail(viewModel.accountLiveData.getValue()) ? QuecCredentialType.EMAIL : QuecCredentialType.PHONE);
        binding.codeResendBar.setOnResendClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Focuses the code view, then resends using the same email or phone branch as the
                // first send.
                binding.verifyView.requestCodeFocus();
                sendVerifyCode();
            }
        });
        binding.etUser.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.rlUserLine.setBackgroundColor(getResources().getColor(R.color.W5));
            } else {
                binding.rlUserLine.setBackgroundColor(getResources().getColor(R.color.W6));
            }
        });

        // An "account" extra prefills and locks the field; a missing bundle or key leaves it
        // empty.
        Bundle bundle = getIntent().getExtras();
        String account = "";
        if (bundle != null) {
            account = bundle.getString("account", "");
        }

        if (!TextUtils.isEmpty(account)) {
            binding.tvCodeLogin.setText(context.getString(R.string.quec_user_verify_reset_password));
            binding.tvInputDescribe.setText(context.getString(R.string.quec_user_verify_reset_password_tips));
            // setText fires afterTextChanged, which stores the account and updates the button
            // through the helper.
            binding.etUser.setText(account);
            binding.etUser.setEnabled(false);

            // Runs after the watcher, so the button ends up enabled and fully opaque whatever the
            // helper decided.
            binding.btLogin.setEnabled(true);
            binding.btLogin.setAlpha(1f);

        } else {
            // With no prefilled account, the button starts disabled at 45% opacity until the
            // watcher changes it.
            binding.btLogin.setEnabled(false);
            binding.btLogin.setAlpha(0.45f);
        }


    }

    private void validateAndRequestCode() {
        String account = viewModel.accountLiveData.getValue();
        // Nothing is requested unless the helper accepts the account.
        if (AccountFormHelper.isValidAccount(this, account)) {
            requestCode();
        }
    }

    private void requestCode() {
        String account = viewModel.accountLiveData.getValue();
        // Email accounts and phone accounts use different existence checks on the view model.
        if (AccountValidator.isEmail(account)) {
            viewModel.checkAccountExists();
        } else {
            viewModel.checkPhoneAccount();
        }
    }

    private void sendVerifyCode() {
        // The email path calls sendVerifyCode and the phone path calls sendResetCode; the resend
        // button uses this same method.
        if (AccountValidator.isEmail(viewModel.accountLiveData.getValue())) {
            viewModel.sendVerifyCode();
        } else {
            viewModel.sendResetCode();
        }
    }

    private void checkAndSendCode() {
        // When the flavor is enabled, phone codes go through resetPassword. Otherwise both account
        // types go through verifyEmailCode. Every branch passes 2, the same value sent as the
        // "type" extra.
        if (RegionUtils.isFlavorEnabled()) {
            if (AccountValidator.isEmail(viewModel.accountLiveData.getValue())) {
                viewModel.verifyEmailCode(context, 2);
            } else {
                viewModel.resetPassword(context, 2);
            }
        } else {
            viewModel.verifyEmailCode(context, 2);
        }
    }

    /**
     * Returns to step one without cancelling the resend countdown.
     */
    private void showInputView() {
        binding.layFirstStep.setVisibility(View.VISIBLE);
        binding.laySecondStep.setVisibility(View.GONE);
        codeSent = false;
    }

    private void onCodeSent(Boolean sent) {
        // A false value changes nothing, so the screen stays on its current step.
        if (sent) {
            ToastUtils2.showSuccessRes(R.string.quec_verify_code_has_been_sent, QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
            binding.layFirstStep.setVisibility(View.GONE);
            binding.laySecondStep.setVisibility(View.VISIBLE);
            codeSent = true;
            String accountValue = viewModel.accountLiveData.getValue();
            if (AccountValidator.isEmail(accountValue)) {
                // Email tips put the address on a new line after the colon, while phone tips keep
                // it on the same line.
                binding.tvTitleTip.setText(getString(R.string.quec_login_code_email_success) + ": \n" + accountValue);
            } else {
                binding.tvTitleTip.setText(getString(R.string.quec_login_code_phone_success) + ": " + accountValue);
            }
            // Starts a 60-second countdown tied to this activity.
            binding.codeResendBar.startCountdown(this, 60);
        }
    }

    private void goToSetPassword(Boolean success) {
        // "code" comes from passwordLiveData, which holds the entered verification code. This
        // activity is not finished after the next one starts.
        if (success) {
            Intent intent = new Intent();
            intent.putExtra("userName", viewModel.accountLiveData.getValue());
            intent.putExtra("code", viewModel.passwordLiveData.getValue());
            intent.putExtra("internationalCode", viewModel.countryCodeLiveData.getValue());
            intent.putExtra("type", 2);
            intent.setClass(this, SetPasswordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // On failure, focus returns to the code view so the user can retry.
            binding.verifyView.requestCodeFocus();
        }
    }

    /**
     * Shown for status 2. Register opens RegisterActivity and dismisses the dialog; cancel
     * dismisses it and resets to step one.
     */
    private void showUnregisteredDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, R.style.quec_basic_ui_MyDialog);
        dialog.setTitle(getResources().getString(R.string.quec_reminder));
        dialog.setMessage(getResources().getString(R.string.quec_login_no_register), 16, context.getResources().getColor(R.color.W1), true);
        dialog.setPositiveButton(getResources().getString(R.string.quec_login_go_to_register), getResources().getColor(R.color.M1), new ConfirmDialog.PositiveListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent().setClass(RetrievePasswordActivity.this, RegisterActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.quec_cancel), getResources().getColor(R.color.W1), new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                showInputView();
            }
        });
        dialog.show();
        // The button style is applied after show().
        dialog.setButtonStyle(1);
    }

    private void showToast(ToastModel model) {
        // Types 1 and 2 both show the model's message as a warning. Types 3 and 4 show fixed phone
        // and email error strings, and any other type shows nothing. Each toast passes the current
        // dark-mode flag.
        if (model.getType() == 1) {
            ToastUtils2.showWarn(model.getMsg(),
                    QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
        } else if (model.getType() == 2) {
            ToastUtils2.showWarn(model.getMsg(),
                    QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
        } else if (model.getType() == 3) {
            ToastUtils2.showErrorRes(R.string.quec_login_phone_error,
                    QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
        } else if (model.getType() == 4) {
            ToastUtils2.showErrorRes(R.string.quec_login_email_error,
                    QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
        }
    }
}
