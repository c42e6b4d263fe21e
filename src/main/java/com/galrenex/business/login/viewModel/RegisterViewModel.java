/*
 * Drives the sign-up screens. It first checks the account in accountLiveData against the local
 * format rules, then calls UserService to send a code, to check whether the account is registered,
 * or to validate the code the user entered. Each outcome is reported through LiveData fields that
 * the screen observes. Every server call turns loading on before the request and turns it off as
 * the first step of its callback. Format failures never reach the server and post a ToastModel
 * instead. The code-sending methods come before verifyCode or submitRegistration, which read the
 * same account and code fields.
 */
package com.galrenex.business.login.viewModel;

import app.country.AccountValidator;
import app.country.EmailValidator;
import app.country.LoginToast;
import app.country.RegionUtils;
import app.common.AppConfigHelper;
import logger.Logger2;
import ui.toast.ToastUtils2;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.usersdk.service.UserService;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.login.model.ToastModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

public class RegisterViewModel extends QuecBaseViewModel {

    public MutableLiveData<String> accountLiveData = new MutableLiveData<>("");
    public MutableLiveData<String> codeLiveData = new MutableLiveData<>("");
    /**
     * Starts at "86", and every phone request passes it through RegionUtils.stripPlusPrefix before
     * sending.
     */
    public MutableLiveData<String> countryCodeLiveData = new MutableLiveData<>("86");
    /**
     * Carries only a toast type, 3 after a failed phone check and 4 after a failed email check, so
     * the screen chooses the text.
     */
    public MutableLiveData<ToastModel> toastLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> registerSuccessLiveData = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> verifyCodeSuccessLiveData = new MutableLiveData<>(false);
    /**
     * Set to 1 when the service reports the account as registered and to 2 when it does not; it
     * stays null until the first successful check.
     */
    public MutableLiveData<Integer> accountStatusLiveData = new MutableLiveData<>();
    /**
     * Set to true only by checkAccount, when the input looks like a mistyped email, and no server
     * call is made for it.
     */
    public MutableLiveData<Boolean> accountExistsLiveData = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> accountVerifiedLiveData = new MutableLiveData<>(false);


    /*--- Email ---*/

    public void sendRegisterCode() {
        if (!AccountValidator.isValidEmail(accountLiveData.getValue())) {
            ToastModel toast = new ToastModel();
            toast.setType(4);
            toastLiveData.setValue(toast);
            return;
        }
        setLoading(true);
        // Passes code purpose 1 for the email flow; success is reported on
        // registerSuccessLiveData, so observers treat that flag as "code sent".
        UserService.INSTANCE.sendEmailCode(1, accountLiveData.getValue(), result -> {
            setLoading(false);
            if (result.isSuccess()) {
                registerSuccessLiveData.setValue(true);
            } else if(result.getCode() == 5058){
                ToastUtils2.showError(result.getMsg(), QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
            } else {
                handleResult(result);
            }
        });
    }

    /*--- Phone ---*/

    public void register() {
        // Validate phone number format
        if (!AccountValidator.isValidPhone(accountLiveData.getValue())) {
            ToastModel toast = new ToastModel();
            toast.setType(3);
            toastLiveData.setValue(toast);
            return;
        }

        setLoading(true);
        String countryCode = RegionUtils.stripPlusPrefix(countryCodeLiveData.getValue());
        // Passes purpose 3 for the phone flow; success reuses registerSuccessLiveData, as the
        // email path does.
        UserService.INSTANCE.sendPhoneSmsCode(accountLiveData.getValue(), countryCode, 3, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                registerSuccessLiveData.setValue(true);
            }else if(result.getCode() == 5058){
                ToastUtils2.showError(result.getMsg(), QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
            }else {
                handleResult(result);
            }
        });
    }

    /*--- Shared ---*/

    public void verifyCode(Activity activity, int codeType) {
        // The result posts false as well as true, so observers see every outcome, and on failure
        // the server message is toasted through the given activity.
        setLoading(true);
        UserService.INSTANCE.validateEmailCode(
                accountLiveData.getValue(),
                codeLiveData.getValue(),
                codeType,
                result -> {
                    setLoading(false);
                    verifyCodeSuccessLiveData.setValue(result.isSuccess());
                    if (!result.isSuccess()) {
                        LoginToast.INSTANCE.showToast(activity, result.getMsg());
                    }
                });
    }

    /**
     * Validates the string passed in rather than accountLiveData, so a caller can check a value
     * before storing it.
     */
    public void checkAccountExists(String account) {
        if(!AccountValidator.isValidEmail(account)){
            ToastModel toast = new ToastModel();
            toast.setType(4);
            toastLiveData.setValue(toast);
            return;
        }
        setLoading(true);
        UserService.INSTANCE.checkEmailRegistered(account, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                // getData is the registered flag: true maps to 1 and false maps to 2.
                accountStatusLiveData.setValue(result.getData() ? 1 : 2);
            } else {
                handleResult(result);
            }
        });
    }

    public void checkPhoneAccount(String account) {
        if (!AccountValidator.isValidPhone(account)) {
            ToastModel toast = new ToastModel();
            toast.setType(3);
            toastLiveData.setValue(toast);
            return;
        }
        setLoading(true);
        String countryCode = RegionUtils.stripPlusPrefix(countryCodeLiveData.getValue());
        UserService.INSTANCE.checkPhoneRegistered(account, countryCode, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                accountStatusLiveData.setValue(result.getData() ? 1 : 2);
            } else {
                handleResult(result);
            }
        });
    }

    /**
     * Routes raw input to one of the two checks; empty or null input returns without posting
     * anything.
     */
    public void checkAccount(String input) {
        Logger2.debug("checkAccount: " + input);
        if (TextUtils.isEmpty(input)) {
            return;
        }
        // With the flavor enabled, any input not recognised as an email is treated as a phone
        // number, so "13800000000" goes to checkPhoneAccount.
        if (RegionUtils.isFlavorEnabled()) {
            if (AccountValidator.isEmail(input)) {
                checkAccountExists(input);
            } else {
                checkPhoneAccount(input);
            }
            return;
        }
        // Without the flavor only email is checked: a mistyped email goes straight to
        // accountExistsLiveData, and any other input, including a phone number, goes to
        // checkAccountExists, whose format check posts toast type 4 for non-emails.
        boolean isMistypedEmail = AccountValidator.isEmail(input)
                && EmailValidator.INSTANCE.isMistypedEmail(input, AppConfigHelper.INSTANCE.isChinaArea());
        if (isMistypedEmail) {
            accountExistsLiveData.setValue(true);
            return;
        }
        checkAccountExists(input);
    }

    public void submitRegistration(Activity activity, int codeType) {
        setLoading(true);
        // Handles the result the same way verifyCode does, but validates an SMS code and sends the
        // stripped country code along with the account and code.
        String countryCode = RegionUtils.stripPlusPrefix(countryCodeLiveData.getValue());
        UserService.INSTANCE.validateSmsCode(
                accountLiveData.getValue(),
                codeLiveData.getValue(),
                countryCode,
                codeType,
                result -> {
                    setLoading(false);
                    verifyCodeSuccessLiveData.setValue(result.isSuccess());
                    if (!result.isSuccess()) {
                        LoginToast.INSTANCE.showToast(activity, result.getMsg());
                    }
                });
    }
}
