/*
 * Drives binding a phone number or email to the account. Each send method validates the input held
 * in phone or email, then asks UserService for a verification code, and each verify method submits
 * the code to create the binding. Phone requests take the international code of
 * CountryListManager's current country with its plus prefix stripped. Results flow out only
 * through LiveData: codeSent and verified for outcomes, inputErrorToast for local validation
 * failures, and serverErrorToast and errorMessage for mapped server errors. setLoading brackets
 * every request, while local validation failures return before it.
 */
package com.galrenex.business.login.viewModel;

import kotlin.Unit;

import app.country.AccountValidator;
import app.country.CountryListManager;
import app.country.RegionUtils;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.usersdk.service.UserService;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.login.R;
import com.galrenex.business.login.model.ToastModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import ui.toast.ToastUtils2;

public class BindPhoneEmailViewModel extends QuecBaseViewModel {
    public MutableLiveData<String> phone = new MutableLiveData<>("");
    public MutableLiveData<String> email = new MutableLiveData<>("");
    public MutableLiveData<Boolean> codeSent = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> verified = new MutableLiveData<>(false);
    public MutableLiveData<ToastModel> inputErrorToast = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<ToastModel> serverErrorToast = new MutableLiveData<>();

    public void sendPhoneCode() {
        // An invalid phone posts type 3 and returns before any request or loading state.
        if (!AccountValidator.isValidPhone(phone.getValue())) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(3);
            inputErrorToast.setValue(toastModel);
            return;
        }
        setLoading(true);
        String phoneCodeOrDefaut = RegionUtils.stripPlusPrefix(CountryListManager.INSTANCE.getCurrentCountry().getInternationalCode());
        UserService.INSTANCE.sendPhoneSmsCode(phone.getValue(), phoneCodeOrDefaut, 2, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                codeSent.setValue(true);
            } else {
                codeSent.setValue(false);
                // Code 5058 shows the server's own message as an error toast in the current
                // dark-mode style; other failures go to the shared handleResult.
                if (result.getCode() == 5058) {
                    boolean darkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
                    ToastUtils2.showError(result.getMsg(), darkMode);
                } else {
                    handleResult(result);
                }
            }
        });
    }

    public void sendEmailVerifyCode() {
        // Email failures use type 4 on the same inputErrorToast, so the observer tells phone and
        // email apart by type.
        if (!AccountValidator.isValidEmail(email.getValue())) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(4);
            inputErrorToast.setValue(toastModel);
            return;
        }
        setLoading(true);
        UserService.INSTANCE.sendEmailCode(3, email.getValue(), result -> {
            setLoading(false);
            if (result.isSuccess()) {
                codeSent.setValue(true);
            } else {
                if (result.getCode() == 5058) {
                    boolean darkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
                    ToastUtils2.showError(result.getMsg(), darkMode);
                } else {
                    handleResult(result);
                }
            }
        });
    }

    public void verifyEmailCode(String code) {
        setLoading(true);
        // verified is set on each outcome, so an observer sees false again after a retry fails.
        UserService.INSTANCE.bindEmailRelation(code, email.getValue(), result -> {
            setLoading(false);
            if (result.isSuccess()) {
                verified.setValue(true);
            } else {
                verified.setValue(false);
                handleErrorCode(result);
            }
        });
    }


    public void verifyPhoneCode(String code) {
        setLoading(true);
        String phoneCodeOrDefaut = RegionUtils.stripPlusPrefix(CountryListManager.INSTANCE.getCurrentCountry().getInternationalCode());
        UserService.INSTANCE.bindPhoneRelation(code, phoneCodeOrDefaut, phone.getValue(), result -> {
            setLoading(false);
            if (result.isSuccess()) {
                verified.setValue(true);
            } else {
                verified.setValue(false);
                handleErrorCode(result);
            }
        });
    }

    /**
     * Maps bind failures to messages. Listed codes become a ToastModel on serverErrorToast with a
     * type and localised text; for example, 5040 gives type 3 with the email format error. 5064
     * and 5037 both give type 5 and differ only in text. 5002 and 6238 post the already-registered
     * text to errorMessage, and any other code posts the server message there.
     */
    private void handleErrorCode(QuecResult<Unit> result) {
        if (result.getCode() == 5026) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(1);
            toastModel.setMsg(getApp().getString(R.string.quec_enter_email));
            serverErrorToast.setValue(toastModel);
        } else if (result.getCode() == 5039) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(2);
            toastModel.setMsg(getApp().getString(R.string.quec_login_email_registered));
            serverErrorToast.setValue(toastModel);
        } else if (result.getCode() == 5040) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(3);
            toastModel.setMsg(getApp().getString(R.string.quec_login_email_format_error));
            serverErrorToast.setValue(toastModel);
        } else if (result.getCode() == 5046) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(4);
            toastModel.setMsg(getApp().getString(R.string.quec_login_email_verification_failed));
            serverErrorToast.setValue(toastModel);
        } else if (result.getCode() == 5064) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(5);
            toastModel.setMsg(getApp().getString(R.string.quec_login_enter_verification_code));
            serverErrorToast.setValue(toastModel);
        } else if (result.getCode() == 5037) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(5);
            toastModel.setMsg(getApp().getString(R.string.quec_login_phone_verification_failed));
            serverErrorToast.setValue(toastModel);
        } else if ((result.getCode() == 5002) || (result.getCode() == 6238)) {
            // postValue, unlike the setValue calls above, may be called from any thread and
            // delivers the value later on the main thread.
            errorMessage.postValue(getApp().getString(R.string.quec_login_account_has_been_registered));
        } else {
            errorMessage.postValue(result.getMsg());
        }
    }


}
