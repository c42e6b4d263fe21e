/*
 * Drives a two-step sign-up screen: step one collects a phone number or email, a country code and
 * agreement consent, and step two takes a verification code. A button tap passes the repeat-click
 * filter, account validation and the agreement check, then calls checkAccount. The ViewModel
 * answers through LiveData that observeData routes back here: status 2 sends a code, a successful
 * send reveals step two and starts a 60-second resend countdown, and a completed code is verified
 * before SetPasswordActivity opens. The codeSent flag is shared by the step switches and the
 * back-press callback. RegionUtils.isFlavorEnabled chooses the country row, hints and the verify
 * call.
 */
package com.galrenex.business.login.ui;

import app.country.AccountFormHelper;
import app.country.AccountValidator;
import app.country.PrivacyAgreementHelper;
import app.country.CountryListManager;
import app.country.RegionUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.ClickFilter;
import com.galrenex.basic.ui.R;
import com.galrenex.business.login.custom.AgreementDialog;
import com.galrenex.business.login.custom.QuecGmailTypoDialog;
import com.galrenex.business.login.custom.VerificationCodeView;
import com.galrenex.business.login.databinding.QuecLoginActivityRegisterBinding;
import com.galrenex.business.login.model.Country;
import com.galrenex.business.login.model.ToastModel;
import com.galrenex.business.login.viewModel.RegisterViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import dialog.ConfirmDialog;
import AppStateCallbacks.ClickListener;
import logger.Logger2;
import ui.toast.ToastUtils2;
import loginmodel.QuecCredentialType;
import loginmodel.QuecHelpScene;

/**
 * Registration page — lets the user enter a phone number or email to receive a verification code,
 * optionally select a country/region, and accept the user agreement.
 */
public class RegisterActivity extends QuecBaseVMActivity<QuecLoginActivityRegisterBinding, RegisterViewModel> {

    /**
     * True only while step two is showing. onCodeSent sets it and showRegisterForm clears it, and
     * the back callback reads it to choose between returning to step one and finishing.
     */
    private boolean codeSent = false;

    /**
     * Draws the unchecked agreement icon, choosing the dark variant from app-wide dark mode.
     * Called at startup and whenever the user unticks the box.
     */
    private void updateCheckBoxIcon() {
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.ivArgee.setImageResource(com.galrenex.business.login.R.mipmap.quec_login_check_box_off_dark);
        } else {
            binding.ivArgee.setImageResource(com.galrenex.business.login.R.mipmap.quec_login_check_box_off);
        }
    }

    // ==================== Private methods ====================

    /**
     * Show account-exists dialog asking user to go login or try another account.
     */
    private void showAccountExistsDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.quec_basic_ui_MyDialog);
        confirmDialog.setTitleText(getResources().getString(com.galrenex.business.login.R.string.quec_reminder));
        confirmDialog.setMessage(getResources().getString(com.galrenex.business.login.R.string.quec_login_reminder_account_existence), 16,
                context.getResources().getColor(com.galrenex.ui.config.R.color.W1), true);
        // Opens LoginActivity without finishing this screen, so back from login returns here.
        confirmDialog.setPositiveButton(getResources().getString(com.galrenex.business.login.R.string.quec_go_login), getResources().getColor(com.galrenex.ui.config.R.color.M1), () -> {
            startActivity(new Intent().setClass(this, LoginActivity.class));
            confirmDialog.dismiss();
        });
        // Cancelling drops the user back on step one so the account can be edited.
        confirmDialog.setNegativeButton(getResources().getString(com.galrenex.business.login.R.string.quec_cancel), getResources().getColor(com.galrenex.ui.config.R.color.W1), () -> {
            confirmDialog.dismiss();
            showRegisterForm();
        });
        confirmDialog.show();
        confirmDialog.setMessageGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Restore the enter-account form (first step visible, code entry hidden).
     */
    private void showRegisterForm() {
        binding.layFirstStep.setVisibility(View.VISIBLE);
        binding.laySecondStep.setVisibility(View.GONE);
        // With the flag cleared, the next back press finishes the activity instead of switching
        // steps.
        codeSent = false;
    }

    /**
     * Emails are sent through sendRegisterCode and every other account (phone) through register.
     * Both checkAccount status 2 and the resend button call this.
     */
    private void sendVerificationCode() {
        if (AccountValidator.isEmail(viewModel.accountLiveData.getValue())) {
            viewModel.sendRegisterCode();
        } else {
            viewModel.register();
        }
    }

    /**
     * Display a toast message based on the type.
     */
    private void showToast(ToastModel toastModel) {
        // Types 1 and 2 both show the model's message as a warning. Types 3 and 4 ignore the
        // message and show fixed phone or email error strings. Any other type shows nothing.
        if (toastModel.getType() == 1) {
            ToastUtils2.showWarn(toastModel.getMsg(), QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
        } else if (toastModel.getType() == 2) {
            ToastUtils2.showWarn(toastModel.getMsg(), QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
        } else if (toastModel.getType() == 3) {
            ToastUtils2.showErrorRes(com.galrenex.business.login.R.string.quec_login_phone_error, QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
        } else if (toastModel.getType() == 4) {
            ToastUtils2.showErrorRes(com.galrenex.business.login.R.string.quec_login_email_error, QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
        }
    }

    /**
     * Navigate to set-password page after successful code verification.
     */
    private void navigateToSetPassword(Boolean succeeded) {
        // On failure the code boxes regain focus so the user can retype without another tap.
        if (succeeded) {
            Intent intent = new Intent();
            // The country code comes from initDefaultCountry or from the picker, whichever set it
            // last. The type extra is always 1 on this screen.
            intent.putExtra("userName", viewModel.accountLiveData.getValue());
            intent.putExtra("code", viewModel.codeLiveData.getValue());
            intent.putExtra("internationalCode", viewModel.countryCodeLiveData.getValue());
            intent.putExtra("type", 1);
            intent.setClass(this, SetPasswordActivity.class);
            startActivity(intent);
        } else {
            binding.verifyView.requestCodeFocus();
        }
    }

    private void verifyCode() {
        // With the flavor enabled, email codes go to verifyCode and phone codes to
        // submitRegistration. Without it every account uses verifyCode. The second argument is 2
        // in all branches.
        if (RegionUtils.isFlavorEnabled()) {
            if (AccountValidator.isEmail(viewModel.accountLiveData.getValue())) {
                viewModel.verifyCode(context, 2);
            } else {
                viewModel.submitRegistration(context, 2);
            }
        } else {
            viewModel.verifyCode(context, 2);
        }
    }

    /**
     * Initialize default country display from the current country selection.
     */
    private void initDefaultCountry() {
        // Seeds the ViewModel's country code even when the row is hidden, so registration has a
        // code although the user never opens the picker.
        Country defaultCountry = CountryListManager.INSTANCE.getCurrentCountry();
        binding.tvCountry.setText(RegionUtils.formatCountry(defaultCountry));
        viewModel.countryCodeLiveData.setValue(defaultCountry.getInternationalCode());
        if (RegionUtils.isFlavorEnabled()) {
            binding.llCountry.setVisibility(View.GONE);
        } else {
            binding.llCountry.setVisibility(View.VISIBLE);
        }
    }

    private void requestVerificationCode() {
        // The result comes back through accountStatusLiveData, handled in observeData.
        viewModel.checkAccount(viewModel.accountLiveData.getValue());
    }

    private void initListeners() {
        binding.ivCloseEdit.setOnClickListener(v -> binding.etUser.setText(""));
        binding.etUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The underline uses W5 while the field has focus and W6 otherwise.
                    binding.rlUserLine.setBackgroundColor(getResources().getColor(com.galrenex.ui.config.R.color.W5));
                } else {
                    binding.rlUserLine.setBackgroundColor(getResources().getColor(com.galrenex.ui.config.R.color.W6));
                }
            }
        });
        binding.ivClose.setOnClickListener(v -> finish());
        binding.etUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit copies the text into accountLiveData first, so the button-state helper
                // and later steps read the current account.
                viewModel.accountLiveData.setValue(binding.etUser.getText().toString());
                AccountFormHelper.updatePasswordButtonStateWithClear(
                        viewModel.accountLiveData.getValue(), binding.btLogin, binding.ivCloseEdit);
            }
        });
        binding.llCountry.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Request code 100 is the one onActivityResult matches before it reads the chosen
                // country.
                startActivityForResult(new Intent().setClass(RegisterActivity.this, SelectCountryActivity.class), 100);
            }
        });
        binding.btLogin.setOnClickListener(v -> {
            // ClickFilter drops repeat taps keyed by the button id, so fast double taps do not
            // send two checks.
            if (ClickFilter.isRepeatClick(binding.btLogin.getId())) return;
            if (!AccountFormHelper.isValidAccount(this, viewModel.accountLiveData.getValue())) return;
            // This unboxes the LiveData value, so accountVerifiedLiveData must already hold a
            // Boolean before the button can be tapped.
            boolean verified = viewModel.accountVerifiedLiveData.getValue();
            if (verified) {
                proceedRegistration();
            } else {
                // If consent is missing, the agreement dialog asks for it. Confirming stores
                // consent, ticks the box and continues, so the user needs no second tap.
                new AgreementDialog(this).setConfirmListener(() -> {
                    viewModel.accountVerifiedLiveData.setValue(true);
                    binding.ivArgee.setImageResource(com.galrenex.business.login.R.mipmap.quec_login_check_box_on);
                    proceedRegistration();
                }).setConfirmText(getString(com.galrenex.business.login.R.string.quec_login_agree_goon)).show();
            }

        });
        binding.ivArgee.setOnClickListener(v -> {
            // Reads the old state, draws the icon for the opposite state, then stores the
            // negation. For example, false becomes the checked icon with true stored.
            boolean isSelected = viewModel.accountVerifiedLiveData.getValue();
            if (isSelected) {
                updateCheckBoxIcon();
            } else {
                binding.ivArgee.setImageResource(R.drawable.quec_basic_ui_cb_on);
            }
            viewModel.accountVerifiedLiveData.setValue(!isSelected);
        });
        // Returns to step one. The resend countdown is left as it is.
        binding.ivBack.setOnClickListener(v -> showRegisterForm());
        binding.verifyView.setFinishListener(new VerificationCodeView.OnCodeCompleteListener() {
            @Override
            public void onCodeComplete(String code) {
                // The code is stored before verification so navigateToSetPassword can read it from
                // codeLiveData.
                viewModel.codeLiveData.setValue(code);
                verifyCode();
            }
        });
        // The supplier runs each time the bar asks, so the credential type follows the account as
        // it is at that moment.
        binding.codeResendBar.configure(QuecHelpScene.REGISTER,
                () -> AccountValidator.isEmail(viewModel.accountLiveData.getValue()) ? QuecCredentialType.EMAIL : QuecCredentialType.PHONE);
        binding.codeResendBar.setOnResendClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Resend skips checkAccount and sends straight away, since the account was checked
                // before step two opened.
                binding.verifyView.requestCodeFocus();
                sendVerificationCode();
            }
        });
    }

    /**
     * Proceed with registration: check account status.
     */
    private void proceedRegistration() {
        requestVerificationCode();
    }

    /**
     * After successfully sending verification code: show the code step and start countdown.
     */
    private void onCodeSent(Boolean succeeded) {
        // A failed send leaves step one on screen. Errors reach the user only through
        // toastLiveData.
        if (succeeded) {
            ToastUtils2.showSuccessRes(com.galrenex.business.login.R.string.quec_verify_code_has_been_sent, QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
            binding.layFirstStep.setVisibility(View.GONE);
            binding.laySecondStep.setVisibility(View.VISIBLE);
            codeSent = true;
            String account = viewModel.accountLiveData.getValue();
            if (AccountValidator.isEmail(account)) {
                // The tip reads success text, a locale colon, then the account, with wording for
                // email or phone.
                binding.tvTitleTip.setText(getString(com.galrenex.business.login.R.string.quec_login_code_email_success) + RegionUtils.getColon(this) + account);
            } else {
                binding.tvTitleTip.setText(getString(com.galrenex.business.login.R.string.quec_login_code_phone_success) + RegionUtils.getColon(this) + account);
            }
            // Starts a 60-second resend countdown, which onDestroy cancels.
            binding.codeResendBar.startCountdown(this, 60);
        }
    }

    /**
     * When a country is selected from the country picker: update UI and ViewModel.
     */
    private void onCountrySelected(Country country) {
        // Logged before the null check, so null selections still appear in the log.
        Logger2.info("RegisterActivity", "setCurrentCountry: " + country);
        if (null == country) {
            return;
        }
        binding.tvCountry.setText(RegionUtils.formatCountry(country));
        viewModel.countryCodeLiveData.setValue(country.getInternationalCode());
        // Storing the country in CountryListManager makes it the one getCurrentCountry returns
        // later.
        CountryListManager.INSTANCE.setCurrentCountry(country);
    }

    /**
     * Asks whether a Gmail address is mistyped. Cancel returns focus to the input, and confirm
     * runs checkAccountExists with the unchanged account.
     */
    private void showGmailTypoDialog() {
        QuecGmailTypoDialog quecGmailTypoDialog = new QuecGmailTypoDialog();
        quecGmailTypoDialog.setCallback(new QuecGmailTypoDialog.Callback2() {
            @Override
            public void onCancel() {
                binding.etUser.requestFocus();
            }

            @Override
            public void onConfirm() {
                viewModel.checkAccountExists(viewModel.accountLiveData.getValue());
            }
        });
        quecGmailTypoDialog.showDialog(getSupportFragmentManager());
    }

    // ==================== QuecBaseVMActivity overrides ====================

    @NonNull
    @Override
    public QuecLoginActivityRegisterBinding createBinding() {
        return QuecLoginActivityRegisterBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Listeners are attached before the default country is applied.
        initListeners();
        initDefaultCountry();
    }

    @Override
    public void onInsetsChanged(@NonNull Insets insets) {
        super.onInsetsChanged(insets);
        // Only the top inset is applied, keeping content below the status bar.
        binding.rootLayout.setPadding(0, insets.top, 0, 0);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The callback is enabled at creation, so it handles every back press. On step two back
        // returns to the form; on step one it finishes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (codeSent) {
                    showRegisterForm();
                } else {
                    finish();
                }
            }
        });
        // The flavor accepts phone or email. Otherwise the hint and description both ask for an
        // email.
        if (RegionUtils.isFlavorEnabled()) {
            binding.etUser.setHint(getResources().getString(com.galrenex.business.login.R.string.quec_login_phone_email));
        } else {
            binding.etUser.setHint(getResources().getString(com.galrenex.business.login.R.string.quec_login_enter_valid_email));
            binding.tvInputDescribe.setText(com.galrenex.business.login.R.string.quec_login_enter_registered_email);
        }
        // Sets up the agreement links in tvAgree and draws the unchecked box.
        PrivacyAgreementHelper.applyAgreementLinks(this, binding.tvAgree);
        updateCheckBoxIcon();
    }

    @Override
    public void observeData() {
        viewModel.toastLiveData.observe(this, toastModel -> showToast(toastModel));
        // Status 1 means the account exists and status 2 means a code can be sent. Other values
        // change nothing.
        viewModel.accountStatusLiveData.observe(this, status -> {
            if (status == 1) {
                showAccountExistsDialog();
            } else if (status == 2) {
                sendVerificationCode();
            }
        });
        viewModel.verifyCodeSuccessLiveData.observe(this, success -> navigateToSetPassword(success));
        // A registerSuccess result is treated as the code having been sent.
        viewModel.registerSuccessLiveData.observe(this, succeeded -> onCodeSent(succeeded));
        viewModel.accountExistsLiveData.observe(this, exists -> {
            // The null check keeps an unset or cleared value from unboxing, and only true opens
            // the dialog.
            if (exists != null && exists) {
                showGmailTypoDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 100 is handled, and the chosen Country is read from the
        // "country" extra.
        if (resultCode == RESULT_OK && requestCode == 100) {
            Country country = (Country) data.getSerializableExtra("country");
            if (null != country) {
                onCountrySelected(country);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the resend countdown so it no longer runs once the screen is destroyed.
        binding.codeResendBar.cancelCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is checked again on each resume.
        if (RegionUtils.isFlavorEnabled()) {
            binding.tvInputDescribe.setVisibility(View.GONE);
        } else {
            binding.tvInputDescribe.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    protected Class<RegisterViewModel> getViewModelClass() {
        // The base class uses this class to create the ViewModel behind viewModel.
        return RegisterViewModel.class;
    }
}
