/*
 * Finishes the register and reset flows by setting a password once a code has been obtained. The
 * two register methods send the account, code and password together with version values from
 * LoginNavigator. On success they sign in at once through submitPassword, whose handler reports to
 * resultStateLiveData. The two reset methods call the matching reset service and finish in
 * handleVerifyResult, which logs out any current session before setting successLiveData. Each
 * public method rejects an invalid password with toast type 5 before any request, and loading
 * stays on across chained calls until the last callback.
 */
package com.galrenex.business.login.viewModel;

import kotlin.Unit;

import FenvoZa.LoginNavigator;

import state.PasswordOperationResult;

import app.country.AccountValidator;
import app.country.RegionUtils;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.usersdk.service.UserService;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.login.model.ToastModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

public class SetPasswordViewModel extends QuecBaseViewModel {

    public MutableLiveData<String> accountLiveData = new MutableLiveData<>("");
    public MutableLiveData<String> codeLiveData = new MutableLiveData<>("");
    public MutableLiveData<String> passwordLiveData = new MutableLiveData<>("");
    public MutableLiveData<String> countryCodeLiveData = new MutableLiveData<>("86");
    public MutableLiveData<Integer> pageModeLiveData = new MutableLiveData<>(1);
    public MutableLiveData<ToastModel> toastLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> successLiveData = new MutableLiveData<>(false);
    public MutableLiveData<PasswordOperationResult> resultStateLiveData = new MutableLiveData<>();

    /**
     * Chooses email or phone login from the shape of the account; countryCode is used only on the
     * phone branch, which is why the email register path passes null.
     */
    private void submitPassword(String countryCode) {
        String account = accountLiveData.getValue();
        String password = passwordLiveData.getValue();
        if (AccountValidator.isEmail(account)) {
            UserService.INSTANCE.loginWithEmailPassword(account, password, this::handlePasswordResult);
        } else {
            UserService.INSTANCE.loginWithPhonePassword(account, password, countryCode, this::handlePasswordResult);
        }
    }

    /**
     * Turns the login result into PasswordOperationResult: (true, null) on success and (false,
     * server message) on failure. The loading state set by the register call ends here.
     */
    private void handlePasswordResult(QuecResult<Unit> result) {
        setLoading(false);
        if (result.isSuccess()) {
            resultStateLiveData.setValue(new PasswordOperationResult(true, null));
        } else {
            resultStateLiveData.setValue(new PasswordOperationResult(false, result.getMsg()));
        }
    }

    /**
     * On failure it shows the error through handleResult. On success with a session active, it
     * waits for the logout callback before clearing loading and setting successLiveData, so
     * observers never see success while the old session is still open; the logout result itself is
     * not checked.
     */
    private void handleVerifyResult(QuecResult<Unit> result) {
        if (!result.isSuccess()) {
            setLoading(false);
            handleResult(result);
        } else if (UserService.INSTANCE.isLoggedIn()) {
            UserService.INSTANCE.logout(logoutResult -> {
                setLoading(false);
                successLiveData.setValue(true);
            });
        } else {
            setLoading(false);
            successLiveData.setValue(true);
        }
    }

    /**
     * Registers the email account with the code and password, then on success logs in with the
     * same credentials through submitPassword(null).
     */
    public void resetPassword() {
        if (!AccountValidator.isValidPassword(passwordLiveData.getValue())) {
            ToastModel toast = new ToastModel();
            toast.setType(5);
            toastLiveData.setValue(toast);
            return;
        }
        setLoading(true);
        UserService.INSTANCE.registerByEmail(
                accountLiveData.getValue(),
                codeLiveData.getValue(),
                passwordLiveData.getValue(),
                LoginNavigator.getInstance().moduleVersion,
                LoginNavigator.getInstance().libVersion,
                result -> {
                    // Loading is not cleared on success, because the login chained through
                    // submitPassword clears it in handlePasswordResult.
                    if (result.isSuccess()) {
                        submitPassword(null);
                    } else {
                        setLoading(false);
                        handleResult(result);
                    }
                });
    }

    public void setPasswordWithCode() {
        if (!AccountValidator.isValidPassword(passwordLiveData.getValue())) {
            ToastModel toast = new ToastModel();
            toast.setType(5);
            toastLiveData.setValue(toast);
            return;
        }

        setLoading(true);
        // Strips the country code once and reuses it for both registration and the follow-up phone
        // login.
        String countryCode = RegionUtils.stripPlusPrefix(countryCodeLiveData.getValue());
        UserService.INSTANCE.registerByPhone(
                accountLiveData.getValue(),
                codeLiveData.getValue(),
                passwordLiveData.getValue(),
                LoginNavigator.getInstance().moduleVersion,
                LoginNavigator.getInstance().libVersion,
                countryCode,
                result -> {
                    if (result.isSuccess()) {
                        submitPassword(countryCode);
                    } else {
                        setLoading(false);
                        handleResult(result);
                    }
                });
    }

    public void verifyAndSetPassword() {
        if (!AccountValidator.isValidPassword(passwordLiveData.getValue())) {
            ToastModel toast = new ToastModel();
            toast.setType(5);
            toastLiveData.setValue(toast);
            return;
        }
        setLoading(true);
        String countryCode = RegionUtils.stripPlusPrefix(countryCodeLiveData.getValue());
        // The service takes the code first, then the account, the country code and the new
        // password.
        UserService.INSTANCE.resetEmailPassword(
                codeLiveData.getValue(),
                accountLiveData.getValue(),
                countryCode,
                passwordLiveData.getValue(),
                this::handleVerifyResult);
    }

    public void submitNewPassword() {
        if (!AccountValidator.isValidPassword(passwordLiveData.getValue())) {
            ToastModel toast = new ToastModel();
            toast.setType(5);
            toastLiveData.setValue(toast);
            return;
        }
        setLoading(true);
        String countryCode = RegionUtils.stripPlusPrefix(countryCodeLiveData.getValue());
        // Phone reset; like verifyAndSetPassword, it completes through handleVerifyResult, so
        // success lands in successLiveData rather than resultStateLiveData.
        UserService.INSTANCE.resetPhonePassword(
                accountLiveData.getValue(),
                codeLiveData.getValue(),
                countryCode,
                passwordLiveData.getValue(),
                this::handleVerifyResult);
    }
}
