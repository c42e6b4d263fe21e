/*
 * Backs the password-recovery screens for phone and email accounts. It checks the account format
 * locally, asks UserService whether the account is registered, sends a reset code and validates
 * the code the user types. Results go out through codeSentLiveData, accountStatusLiveData and
 * resetSuccessLiveData, and format errors go out through toastLiveData. Every service call turns
 * loading on before the request and off first thing in its callback. Both validation methods read
 * the typed code from passwordLiveData and pass it to the service as the code.
 */
package com.galrenex.business.login.viewModel;

import app.country.AccountValidator;
import app.country.LoginToast;
import app.country.RegionUtils;
import ui.toast.ToastUtils2;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.usersdk.service.UserService;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.login.model.ToastModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

public class RetrievePasswordViewModel extends QuecBaseViewModel {

    public MutableLiveData<String> accountLiveData = new MutableLiveData<>("");
    public MutableLiveData<String> passwordLiveData = new MutableLiveData<>("");
    /**
     * Defaults to "86" and is stripped with RegionUtils.stripPlusPrefix before each phone request.
     */
    public MutableLiveData<String> countryCodeLiveData = new MutableLiveData<>("86");
    /**
     * Type 3 marks an invalid phone number and type 4 an invalid email.
     */
    public MutableLiveData<ToastModel> toastLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> codeSentLiveData = new MutableLiveData<>(false);
    /**
     * Set to 1 if the account is registered and 2 if not; it stays null until a check succeeds.
     */
    public MutableLiveData<Integer> accountStatusLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> resetSuccessLiveData = new MutableLiveData<>(false);

    /*--- Phone ---*/

    public void sendResetCode() {
        // Validate phone number format before sending
        if (!AccountValidator.isValidPhone(accountLiveData.getValue())) {
            ToastModel toast = new ToastModel();
            toast.setType(3);
            toastLiveData.setValue(toast);
            return;
        }

        setLoading(true);
        String countryCode = RegionUtils.stripPlusPrefix(countryCodeLiveData.getValue());
        // Passes purpose 1 for the phone reset code; result code 5058 is shown as a
        // dark-mode-aware error toast instead of going through handleResult.
        UserService.INSTANCE.sendPhoneSmsCode(accountLiveData.getValue(), countryCode, 1, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                codeSentLiveData.setValue(true);
            } else if(result.getCode() == 5058){
                ToastUtils2.showError(result.getMsg(), QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
            } else {
                handleResult(result);
            }
        });
    }

    public void resetPassword(Activity activity, int codeType) {
        setLoading(true);
        String countryCode = RegionUtils.stripPlusPrefix(countryCodeLiveData.getValue());
        // Validates the SMS code held in passwordLiveData. resetSuccessLiveData receives false as
        // well as true, and on failure the message is toasted through the given activity.
        UserService.INSTANCE.validateSmsCode(
                accountLiveData.getValue(),
                passwordLiveData.getValue(),
                countryCode,
                codeType,
                result -> {
                    setLoading(false);
                    resetSuccessLiveData.setValue(result.isSuccess());
                    if (!result.isSuccess()) {
                        LoginToast.INSTANCE.showToast(activity, result.getMsg());
                    }
                });
    }

    /**
     * Reads the account from accountLiveData rather than taking it as a parameter, and posts toast
     * type 3 if the phone format check fails.
     */
    public void checkPhoneAccount() {
        if (!AccountValidator.isValidPhone(accountLiveData.getValue())) {
            ToastModel toast = new ToastModel();
            toast.setType(3);
            toastLiveData.setValue(toast);
            return;
        }

        setLoading(true);
        String countryCode = RegionUtils.stripPlusPrefix(countryCodeLiveData.getValue());
        UserService.INSTANCE.checkPhoneRegistered(accountLiveData.getValue(), countryCode, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                // getData true maps to 1 and false maps to 2, the same encoding checkAccountExists
                // uses.
                accountStatusLiveData.setValue(result.getData() ? 1 : 2);
            } else {
                handleResult(result);
            }
        });
    }

    /*--- Email ---*/

    public void verifyEmailCode(Activity activity, int codeType) {
        setLoading(true);
        // Email counterpart of resetPassword: it uses the same code field and the same result
        // handling, without a country code.
        UserService.INSTANCE.validateEmailCode(
                accountLiveData.getValue(),
                passwordLiveData.getValue(),
                codeType,
                result -> {
                    setLoading(false);
                    resetSuccessLiveData.setValue(result.isSuccess());
                    if (!result.isSuccess()) {
                        LoginToast.INSTANCE.showToast(activity, result.getMsg());
                    }
                });
    }

    public void sendVerifyCode() {
        // Validate email format before sending
        if (!AccountValidator.isValidEmail(accountLiveData.getValue())) {
            ToastModel toast = new ToastModel();
            toast.setType(4);
            toastLiveData.setValue(toast);
            return;
        }

        setLoading(true);
        // Passes purpose 2 for the email reset code; success and the 5058 case are handled as in
        // sendResetCode.
        UserService.INSTANCE.sendEmailCode(2, accountLiveData.getValue(), result -> {
            setLoading(false);
            if (result.isSuccess()) {
                codeSentLiveData.setValue(true);
            } else if(result.getCode() == 5058){
                ToastUtils2.showError(result.getMsg(), QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance()));
            } else {
                handleResult(result);
            }
        });
    }

    /**
     * Email counterpart of checkPhoneAccount: a bad format posts toast type 4, and a successful
     * lookup posts 1 or 2 to accountStatusLiveData.
     */
    public void checkAccountExists() {
        // Validate email format
        if (!AccountValidator.isValidEmail(accountLiveData.getValue())) {
            ToastModel toast = new ToastModel();
            toast.setType(4);
            toastLiveData.setValue(toast);
            return;
        }

        setLoading(true);
        UserService.INSTANCE.checkEmailRegistered(accountLiveData.getValue(), result -> {
            setLoading(false);
            if (result.isSuccess()) {
                accountStatusLiveData.setValue(result.getData() ? 1 : 2);
            } else {
                handleResult(result);
            }
        });
    }
}
