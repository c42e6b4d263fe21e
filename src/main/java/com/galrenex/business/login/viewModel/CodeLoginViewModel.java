/*
 * Holds the state of the SMS code login form and runs its two requests through UserService.
 * sendCode asks for a code for the phone under countryCode, with any plus prefix stripped, and
 * loginWithCode signs in with the phone and code. An invalid phone posts a type 3 ToastModel on
 * toastEvent and stops before any request.
 */
package com.galrenex.business.login.viewModel;

import app.country.AccountValidator;
import app.country.LoginToast;
import app.country.RegionUtils;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.usersdk.service.UserService;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.login.model.ToastModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import ui.toast.ToastUtils2;

public class CodeLoginViewModel extends QuecBaseViewModel {

    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public MutableLiveData<String> phone = new MutableLiveData<>("");
    public MutableLiveData<String> code = new MutableLiveData<>("");
    /**
     * Defaults to 86. loginWithCode also falls back to 86 if the value is later set to null, but
     * sendCode does not.
     */
    public MutableLiveData<String> countryCode = new MutableLiveData<>("86");
    public MutableLiveData<ToastModel> toastEvent = new MutableLiveData<>();

    public MutableLiveData<Boolean> codeSent = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> loginSuccess = new MutableLiveData<>(false);

    public void sendCode() {
        if (!AccountValidator.isValidPhone(phone.getValue())) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(3);
            toastEvent.setValue(toastModel);
            return;
        }

        String phoneCodeOrDefaut = RegionUtils.stripPlusPrefix(countryCode.getValue());
        UserService.INSTANCE.sendPhoneSmsCode(phone.getValue(), phoneCodeOrDefaut, 2, result -> {
            if (result.isSuccess()) {
                codeSent.setValue(true);
            } else {
                // 5058 shows the server message directly in the current dark-mode style; other
                // failures go to handleResult.
                if (result.getCode() == 5058) {
                    boolean darkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
                    ToastUtils2.showError(result.getMsg(), darkMode);
                } else {
                    handleResult(result);
                }
            }
        });
    }


    public void loginWithCode(Activity activity) {
        if (!AccountValidator.isValidPhone(phone.getValue())) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(3);
            toastEvent.setValue(toastModel);
            return;
        }

        String phoneCodeOrDefaut = RegionUtils.stripPlusPrefix(countryCode.getValue() != null ? countryCode.getValue() : "86");
        // Only the phone is checked locally; the code is sent as entered.
        UserService.INSTANCE.loginWithPhoneSmsCode(phone.getValue(), code.getValue(), phoneCodeOrDefaut, result -> {
            // loginSuccess is set on every result, so a failed retry posts false. Failure text is
            // shown through LoginToast on the given activity.
            loginSuccess.setValue(result.isSuccess());
            if (!result.isSuccess()) {
                LoginToast.INSTANCE.showToast(activity, result.getMsg());
            }
        });
    }


}
