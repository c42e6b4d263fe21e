/*
 * Drives a screen that removes the account's email or phone binding and requests the verification
 * codes for it, publishing outcomes through LiveData fields the UI observes. Each public method
 * turns the loading flag on, calls the matching UserService request, and turns it off first thing
 * in the callback. Results are published with setValue, which LiveData only allows on the main
 * thread, so the callbacks must arrive there. Both unbind calls read the same email field, report
 * through unbindEmailSuccess and route failures through showUnbindError, while both code-sending
 * calls report through codeSent.
 */
package com.galrenex.business.login.viewModel;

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

import kotlin.Unit;
import ui.toast.ToastUtils2;

public class UnBindPhoneEmailViewModel extends QuecBaseViewModel {

    /**
     * Input for both unbind requests, including unbindPhone; it starts as a non-null empty string,
     * and a null set here would make trim throw.
     */
    public MutableLiveData<String> email = new MutableLiveData<>("");
    /**
     * Set to true or false after every unbind request, whether email or phone.
     */
    public MutableLiveData<Boolean> unbindEmailSuccess = new MutableLiveData<>(false);
    /**
     * Shared by email and phone code requests, so an observer cannot tell from the flag alone
     * which kind of code was sent.
     */
    public MutableLiveData<Boolean> codeSent = new MutableLiveData<>(false);
    public MutableLiveData<ToastModel> toastEvent = new MutableLiveData<>();

    /**
     * Turns six known error codes into a ToastModel of type 1 to 6 with a localized message, e.g.
     * code 5046 gives type 4; any other code is passed to the inherited handleResult.
     */
    private void showUnbindError(QuecResult<Unit> result) {
        if (result.getCode() == 5385) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(1);
            toastModel.setMsg(getApp().getString(R.string.quec_not_bind_email));
            toastEvent.setValue(toastModel);
        } else if (result.getCode() == 5396) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(2);
            toastModel.setMsg(getApp().getString(R.string.quec_login_only_login_not_delete));
            toastEvent.setValue(toastModel);
        } else if (result.getCode() == 5384) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(3);
            toastModel.setMsg(getApp().getString(R.string.quec_not_bind_phone));
            toastEvent.setValue(toastModel);
        } else if (result.getCode() == 5046) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(4);
            toastModel.setMsg(getApp().getString(R.string.quec_login_email_verification_failed));
            toastEvent.setValue(toastModel);
        } else if (result.getCode() == 5064) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(5);
            toastModel.setMsg(getApp().getString(R.string.quec_login_enter_verification_code));
            toastEvent.setValue(toastModel);
        } else if (result.getCode() == 5037) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(6);
            toastModel.setMsg(getApp().getString(R.string.quec_login_phone_verification_failed));
            toastEvent.setValue(toastModel);
        } else {
            handleResult(result);
        }
    }

    public void unbindEmail() {
        setLoading(true);
        UserService.INSTANCE.deleteEmailRelation(email.getValue().trim(), result -> {
            // Loading is cleared before branching so it ends on both success and failure.
            setLoading(false);
            if (result.isSuccess()) {
                unbindEmailSuccess.setValue(true);
            } else {
                unbindEmailSuccess.setValue(false);
                showUnbindError(result);
            }
        });
    }

    public void sendVerifyCode(String email) {
        setLoading(true);
        UserService.INSTANCE.sendEmailCode(4, email, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                codeSent.setValue(true);
            } else {
                codeSent.setValue(false);
                // For code 5058 the server's own message is shown directly as an error toast
                // styled for the current dark-mode setting, and the return skips handleResult.
                if (result.getCode() == 5058) {
                    boolean darkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
                    ToastUtils2.showError(result.getMsg(), darkMode);
                    return;
                }
                handleResult(result);
            }
        });
    }

    public void sendPhoneCode(String phone) {
        setLoading(true);
        // The country code comes from the country currently selected in CountryListManager, passed
        // through stripPlusPrefix before it is sent with the phone number.
        String countryCode = RegionUtils.stripPlusPrefix(CountryListManager.INSTANCE.getCurrentCountry().getInternationalCode());
        UserService.INSTANCE.sendPhoneSmsCode(phone, countryCode, 2 ,result -> {
            setLoading(false);
            if (result.isSuccess()) {
                codeSent.setValue(true);
            } else {
                codeSent.setValue(false);
                if (result.getCode() == 5058) {
                    boolean darkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
                    ToastUtils2.showError(result.getMsg(), darkMode);
                    return;
                }
                handleResult(result);
            }
        });
    }

    public void unbindPhone() {
        setLoading(true);
        // Sends the trimmed value of the email field as the phone argument, and reports through
        // the same unbindEmailSuccess flag as unbindEmail.
        UserService.INSTANCE.deletePhoneRelation2(email.getValue().trim(), result -> {
            setLoading(false);
            if (result.isSuccess()) {
                unbindEmailSuccess.setValue(true);
            } else {
                unbindEmailSuccess.setValue(false);
                showUnbindError(result);
            }
        });
    }
}
