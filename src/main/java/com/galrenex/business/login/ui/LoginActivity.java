/*
 * Feeds the account and password fields into LoginViewModel's live data, then on the login tap
 * calls sendCode or login depending on whether the account is an e-mail. The view model's loading
 * value serves as the agreement tick and is shared by the checkbox, the agreement dialog and the
 * third-party entry, and updateCheckBox redraws the box after each change. The country chosen on
 * SelectCountryActivity comes back under request 100, is stored in CountryListManager and its
 * international code is pushed into the view model. Login success hands the account and two intent
 * extras to LoginSuccessHandler. The third-party helper exists only when login methods are
 * offered; it gets every activity result and is released in onDestroy.
 */
package com.galrenex.business.login.ui;

import app.common.GradientUtils;
import app.country.AccountFormHelper;
import app.country.AccountValidator;
import app.country.CountryListManager;
import app.country.LoginMethodProvider;
import app.country.LoginSuccessHandler;
import app.country.PrivacyAgreementHelper;
import app.country.RegionUtils;
import AppStateCallbacks.ClickListener;
import FenvoZa.LoginNavigator;
import loginmethod.LoginMethodResult;
import ui.toast.ToastUtils2;
import utils.SimpleTextWatcher;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.ClickFilter;
import com.galrenex.business.login.R;
import com.galrenex.business.login.custom.AgreementDialog;
import com.galrenex.business.login.custom.ThirdPartyLoginHelper;
import com.galrenex.business.login.databinding.QuecLoginActivityLoginBinding;
import com.galrenex.business.login.model.Country;
import com.galrenex.business.login.model.ToastModel;
import com.galrenex.business.login.viewModel.LoginViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

/**
 * Login with account and password: an e-mail account logs in by e-mail, any other as a phone
 * number of the selected country. Reached by the route "login_activity" (LoginNavigator); the
 * extra "fromGuest" shows the close button that returns to the guest tabs.
 */
public class LoginActivity extends QuecBaseVMActivity<QuecLoginActivityLoginBinding, LoginViewModel> {

    /**
     * Starts as false, so the password is masked until the eye is tapped.
     */
    private boolean passwordShown = false;
    /**
     * Stays null when no third-party methods are offered, which is why later uses check it.
     */
    private ThirdPartyLoginHelper loginHelper;

    @NonNull
    @Override
    public QuecLoginActivityLoginBinding createBinding() {
        return QuecLoginActivityLoginBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    protected Class<LoginViewModel> getViewModelClass() {
        return LoginViewModel.class;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without the extra, the default false hides the close button.
        binding.ivClosePage.setVisibility(getIntent().getBooleanExtra("fromGuest", false) ? View.VISIBLE : View.GONE);
        binding.tvWel.setText(getString(R.string.quec_login_welcome) + getString(R.string.app_name));
        // The header background is built by GradientUtils from the M1 and B1 colors.
        binding.topBg.setBackground(GradientUtils.createGradient(ContextCompat.getColor(this, R.color.M1), 0.12f,
                ContextCompat.getColor(this, R.color.B1), 0.02f));
        PrivacyAgreementHelper.applyAgreementLinks(this, binding.tvAgree);
        // When the flavor check is true, the country row is hidden and a different hint is used;
        // the current country is still applied below, either way.
        if (RegionUtils.isFlavorEnabled()) {
            binding.etAccount.setHint(getString(R.string.quec_login_phone_email));
            binding.llCountry.setVisibility(View.GONE);
        } else {
            binding.etAccount.setHint(getString(R.string.quec_login_phone_email_en));
            binding.llCountry.setVisibility(View.VISIBLE);
        }
        // The view model gets a country code from the start, even when the country row is hidden.
        showCountry(CountryListManager.INSTANCE.getCurrentCountry());
        // Draws the box to match the initial loading value.
        updateCheckBox();
        setupThirdLogin();
    }

    @Override
    public void initView() {
        binding.etAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The account is trimmed before it is stored, while the clear icon follows the
                // untrimmed length, so an input of only spaces still shows it.
                viewModel.getAccount().setValue(s.toString().trim());
                binding.ivCloseAccount.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        binding.etPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The password is stored untrimmed, so leading and trailing spaces count.
                viewModel.getPassword().setValue(s.toString());
                binding.ivDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Setting "" fires the watcher, which clears the view model's value and hides the icon.
        binding.ivCloseAccount.setOnClickListener(v -> binding.etAccount.setText(""));
        binding.ivDelete.setOnClickListener(v -> binding.etPassword.setText(""));
        binding.ivEye.setOnClickListener(v -> {
            passwordShown = !passwordShown;
            binding.etPassword.setTransformationMethod(passwordShown
                    ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end after the transformation changes.
            binding.etPassword.setSelection(binding.etPassword.getText().length());
        });
        // loading holds the agreement checkbox state here, as on the code login page.
        binding.ivArgee.setOnClickListener(v -> {
            // Flips the tick; updateCheckBox then redraws it.
            viewModel.getLoading().setValue(!viewModel.getLoading().getValue());
            updateCheckBox();
        });
        binding.btLogin.setOnClickListener(v -> {
            // ClickFilter drops repeat taps keyed on the button id, so one burst of taps sends one
            // request.
            if (ClickFilter.isRepeatClick(binding.btLogin.getId())) {
                return;
            }
            if (viewModel.getLoading().getValue()) {
                doLogin();
            } else {
                // Confirming the dialog ticks the box and redraws it before doLogin runs, so the
                // agreement is recorded ahead of the request.
                new AgreementDialog(this).setConfirmListener(() -> {
                    viewModel.getLoading().setValue(true);
                    updateCheckBox();
                    doLogin();
                }).setConfirmText(getString(R.string.quec_login_agree_goon)).show();
            }
        });
        binding.llCountry.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Request code 100 is what onActivityResult checks for the chosen country.
                startActivityForResult(new Intent(LoginActivity.this, SelectCountryActivity.class), 100);
            }
        });
        binding.tvForgetPassword.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                LoginNavigator.getInstance().jumpRetrievePassword(LoginActivity.this, new Bundle());
            }
        });
        binding.tvRegister.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        binding.tvCodeLogin.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(new Intent(LoginActivity.this, CodeLoginActivity.class));
            }
        });
        binding.ivClosePage.setOnClickListener(v -> finish());
    }

    /** An e-mail account logs in by e-mail (sendCode), any other as a phone number (login). */
    private void doLogin() {
        if (AccountValidator.isEmail(viewModel.getAccount().getValue())) {
            viewModel.sendCode();
        } else {
            viewModel.login();
        }
    }

    @Override
    public void observeData() {
        viewModel.getToast().observe(this, this::showToast);
        viewModel.getLoginSuccess().observe(this, success -> {
            if (success) {
                // The two extras are read straight from the launching intent and are null when it
                // did not carry them.
                LoginSuccessHandler.INSTANCE.onLoginSuccess(this, viewModel.getAccount().getValue(),
                        getIntent().getStringExtra("AlexaToAppString"),
                        getIntent().getSerializableExtra("quec_google_home_app_flip_result"));
            }
        });
    }

    /**
     * Type 3 shows the phone error and type 4 the e-mail error. Type 5 shows the server's message,
     * but only when it is non-empty. Any other type shows nothing.
     */
    private void showToast(ToastModel model) {
        boolean darkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
        if (model.getType() == 3) {
            ToastUtils2.showErrorRes(R.string.quec_login_phone_error, darkMode);
        } else if (model.getType() == 4) {
            ToastUtils2.showErrorRes(R.string.quec_login_email_error, darkMode);
        } else if (model.getType() == 5 && !TextUtils.isEmpty(model.getMsg())) {
            ToastUtils2.showError(model.getMsg(), darkMode);
        }
    }

    private void showCountry(Country country) {
        binding.tvCountry.setText(RegionUtils.formatCountry(country));
        viewModel.getCountryCode().setValue(country.getInternationalCode());
    }

    /**
     * The box has three images: ticked, unticked on dark mode, and unticked on light mode. Dark
     * mode is checked on each call.
     */
    private void updateCheckBox() {
        if (viewModel.getLoading().getValue()) {
            binding.ivArgee.setImageResource(R.mipmap.quec_login_check_box_on);
        } else if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.ivArgee.setImageResource(R.mipmap.quec_login_check_box_off_dark);
        } else {
            binding.ivArgee.setImageResource(R.mipmap.quec_login_check_box_off);
        }
    }

    private void setupThirdLogin() {
        LoginMethodResult methods = LoginMethodProvider.INSTANCE.getLoginMethods(this, RegionUtils.isFlavorEnabled());
        // The entry gets the result even when it has no methods; the helper and its callbacks are
        // set up only when it has some.
        binding.thirdLoginEntry.setSupportResult(methods);
        if (!methods.hasMethods()) {
            return;
        }
        loginHelper = new ThirdPartyLoginHelper(this, methods);
        // The entry reads the same tick as the login button, and its confirm action ticks the box.
        // The lambdas return Unit because the entry expects Kotlin function types.
        binding.thirdLoginEntry.setAgreeProvider(() -> viewModel.getLoading().getValue());
        binding.thirdLoginEntry.setOnAgreeConfirm(() -> {
            viewModel.getLoading().setValue(true);
            updateCheckBox();
            return kotlin.Unit.INSTANCE;
        });
        binding.thirdLoginEntry.setOnEntryClick(platform -> {
            loginHelper.login(platform);
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only when it is request 100, is OK and has data; a missing country is
        // ignored.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Country country = (Country) data.getSerializableExtra("country");
            if (country != null) {
                CountryListManager.INSTANCE.setCurrentCountry(country);
                showCountry(country);
            }
        }
        // Every result, including request 100, is also passed to the helper.
        if (loginHelper != null) {
            loginHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginHelper != null) {
            loginHelper.release();
        }
    }
}
