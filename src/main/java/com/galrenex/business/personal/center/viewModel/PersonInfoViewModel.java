/*
 * Holds the state behind the personal-info screen: the loaded user, verification-code sending,
 * phone and email code checks, nickname and avatar updates, account deletion, and whether a
 * third-party login may be unbound. Each action calls UserService.INSTANCE and posts a numeric
 * code to actionResult on success: 3 when a code is sent, 4 when a code is verified, 5 for
 * deletion, 6 for the nickname and 1 for the avatar. Most actions read the user from
 * userInfo.getValue(), so loadUserInfo must have delivered a user before they run.
 * canUnbindAccount reads the private userModel, which is set by that same load.
 */
package com.galrenex.business.personal.center.viewModel;

import util.CallAwaitKt;

import kotlin.Unit;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.usersdk.bean.QuecUserModel;
import com.galrenex.app.usersdk.service.UserService;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.model.ToastModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import com.galrenex.basic.common.utils.ToastUtils2;

public class PersonInfoViewModel extends QuecBaseViewModel {

    /**
     * Set only when loadUserInfo succeeds; canUnbindAccount reads this field instead of userInfo.
     */
    private QuecUserModel userModel;

    public MutableLiveData<QuecUserModel> userInfo = new MutableLiveData<>();
    public MutableLiveData<Integer> sendCodeStatus = new MutableLiveData<>(-1);
    public MutableLiveData<Integer> actionResult = new MutableLiveData<>();
    public MutableLiveData<ToastModel> toastMessage = new MutableLiveData<>();

    public MutableLiveData<Integer> accountType = new MutableLiveData<>();
    /**
     * 验证码
     */
    public MutableLiveData<String> captcha = new MutableLiveData<>("");


    /**
     * 创建操作结果回调（失败时不弹出提示）
     */
    private QuecCallback<Unit> createCallback(final int resultCode) {
        return createResultCallback(resultCode, false);
    }

    /**
     * 创建操作结果回调
     */
    private QuecCallback<Unit> createResultCallback(final int resultCode, final boolean showFailMessage) {
        return result -> {
            setLoading(false);
            if (result.isSuccess()) {
                actionResult.postValue(resultCode);
            } else {
                // When showFailMessage is true, the server message is toasted directly and
                // handleResult is skipped. A string resource is used instead when the message is
                // empty.
                if (showFailMessage) {
                    String errorMsg = TextUtils.isEmpty(result.getMsg())
                            ? QuecBaseApp.getInstance().getString(R.string.quec_user_logout_toast_custom_fail)
                            : result.getMsg();
                    ToastUtils2.show(getApp(), errorMsg);
                } else {
                    handleResult(result);
                }
            }
        };
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo(QuecSimpleCallBack callBack) {
        setLoading(true);
        UserService.INSTANCE.fetchUserInfo(result -> {
            setLoading(false);
            if (result.isSuccess()) {
                userModel = result.getData();
                userInfo.postValue(result.getData());
                // The caller's callback gets a new success result that carries no user, so the
                // user must be read from userInfo.
                if (callBack != null) {
                    callBack.onResult(new QuecResult<>(true, 0));
                }
            } else {
                showError(result.getCode(), result.getMsg());
                if (callBack != null) {
                    callBack.onResult(result.newErrorInstance());
                }

            }
        });
    }


    /**
     * 发送手机验证码
     */
    public void sendPhoneCode() {
        setLoading(true);
        UserService.INSTANCE.sendPhoneSmsCode(userInfo.getValue().getPhone(), captcha.getValue(), 4, createCallback(3));
    }

    /**
     * 发送邮箱验证码
     */
    public void sendEmailCode() {
        setLoading(true);
        UserService.INSTANCE.sendEmailCode(5, userInfo.getValue().getEmail(), createCallback(3));
    }

    /**
     * 更换手机号
     */
    public void changePhoneNumber(final String verifyCode) {
        setLoading(true);
        // Passing true makes a failure toast its message instead of going through handleResult;
        // success posts 4.
        UserService.INSTANCE.validateSmsCode(userInfo.getValue().getPhone(), verifyCode, captcha.getValue(), 1, createResultCallback(4, true));
    }

    /**
     * 更换邮箱
     */
    public void changeEmail(final String verifyCode) {
        setLoading(true);
        UserService.INSTANCE.validateEmailCode(userInfo.getValue().getEmail(), verifyCode, 1, createResultCallback(4, true));
    }

    /**
     * 更新用户信息（重新加载）
     */
    public void reloadUserInfo() {
        // Passing null skips the completion callback, but results still arrive through userInfo or
        // showError.
        loadUserInfo(null);
    }

    public void logout() {
        setLoading(true);
        // Sends the current accountType value. A failure is toasted, and success posts 5.
        UserService.INSTANCE.deleteAccount(accountType.getValue(), createResultCallback(5, true));
    }

    public void updateNickname(final String nickname) {
        // Rejects a name shorter than two characters, or one that CallAwaitKt.ssid rejects, by
        // posting a ToastModel of type 3 without calling the server. For example, "A" fails on
        // length alone.
        if (!CallAwaitKt.ssid(nickname) || nickname.length() < 2) {
            ToastModel toastModel = new ToastModel();
            toastModel.setType(3);
            toastMessage.postValue(toastModel);
            return;
        }
        setLoading(true);
        UserService.INSTANCE.updateNickname(nickname, createCallback(6));
    }

    /**
     * 更新头像
     */
    public void updateAvatar(String headImageUrl) {
        setLoading(true);
        UserService.INSTANCE.updateHeadImage(headImageUrl, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                // Changes the held user in place with the new URL and reposts it, so observers
                // refresh without a reload.
                QuecUserModel quecUserModel = userInfo.getValue();
                quecUserModel.setHeadimg(headImageUrl);
                userInfo.postValue(quecUserModel);
                actionResult.postValue(1);
            } else {
                handleResult(result);
            }
        });
    }

    /**
     * 判断是否可以解绑第三方账号
     * <p>
     * 规则：
     * 1. 用户信息未加载时，不允许解绑
     * 2. isOnlyLogin 不为 true 时，可以解绑
     * 3. isOnlyLogin 为 true 时：
     * - 如果有邮箱或手机号，可以解绑
     * - 如果没有邮箱和手机号，恰好只绑定了1个第三方账号时不允许解绑
     *
     * @return true 可以解绑，false 不允许解绑
     */
    public boolean canUnbindAccount() {
        if (userModel == null) {
            return false;
        }

        // A null isOnlyLogin counts as not true, so unbinding is allowed.
        if (!Boolean.TRUE.equals(userModel.isOnlyLogin())) {
            return true;
        }

        // 检查是否有邮箱或手机号
        if (!TextUtils.isEmpty(userModel.getEmail()) || !TextUtils.isEmpty(userModel.getPhone())) {
            return true;
        }

        // 没有邮箱和手机号，检查绑定的第三方账号数量
        int bindCount = 0;
        if (!TextUtils.isEmpty(userModel.getTwitterUserId())) {
            bindCount++;
        }
        if (!TextUtils.isEmpty(userModel.getFacebookUserId())) {
            bindCount++;
        }
        if (!TextUtils.isEmpty(userModel.getGoogleUserId())) {
            bindCount++;
        }

        // 恰好只绑定了1个第三方账号时不允许解绑
        return bindCount != 1;
    }
}
