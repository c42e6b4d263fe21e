/*
 * Opens login, account-binding, unbinding and password-recovery pages through RouteManager. Before
 * any login page opens, the stored session is wiped through clearSessionState. jumpLogin,
 * jumpLoginNewTask and jumpLoginWithType each call it first, and jumpLoginFromGuest goes through
 * jumpLogin. The one shared instance holds no state besides two version strings. Privacy pages are
 * shown through a service that is looked up by key.
 */
package FenvoZa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.oem.config.QuecOemAppConfig;

import app.logger.LogManager;
import logger.Logger2;
import privacy.PrivacyManager;
import push.PushRegistry;
import app.route.RouteManager;
import service.locator.ServiceManager;
import KeyValueStore.PreferenceHelper;

public class LoginNavigator {

    public String moduleVersion = "V1.0";
    public String libVersion = "V1.0";

    private static LoginNavigator instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LoginNavigator getInstance() {
        if (instance == null) {
            instance = new LoginNavigator();
        }
        return instance;
    }

    /**
     * Puts the flag in a bundle under "fromGuest" and delegates to jumpLogin, so session clearing
     * happens here too.
     */
    public void jumpLoginFromGuest(Context context, boolean fromGuest) {
        Logger2.i("jumpLogin 4: fromGuest=" + fromGuest);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromGuest", fromGuest);
        jumpLogin(context, bundle);
    }

    /**
     * 跳转到绑定手机邮箱等页面
     */
    public void jumpBindPhoneEmail(Context context, Bundle bundle, int requestCode) {
        RouteManager.getInstance().navigateForResult(context, "bind_phone_email_activity", bundle, requestCode);
    }

    /**
     * Only resolves the class registered for the login route; it does not navigate or clear the
     * session.
     */
    public Class<? extends Activity> getLoginActivityClass() {
        return RouteManager.getInstance().getActivityClass("login_activity");
    }

    /**
     * 跳转登录页
     *
     * @param bundle 参数
     */
    public void jumpLogin(Context context, Bundle bundle) {
        Logger2.i("jumpLogin 3");
        clearSessionState(context);
        RouteManager.getInstance().navigate(context, "login_activity", bundle);
    }

    /**
     * 跳转到登录页，并销毁所有页面
     */
    public void jumpLoginNewTask(Context context) {
        Logger2.i("jumpLogin 1");
        clearSessionState(context);
        // NEW_TASK together with CLEAR_TASK starts login in a fresh task and removes all existing
        // activities, so back cannot return to signed-in pages.
        RouteManager.getInstance().navigateWithIntent(context, "login_activity", new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * 找回密码
     */
    public void jumpRetrievePassword(Context context, Bundle bundle) {
        RouteManager.getInstance().navigate(context, "retrieve_password_activity", bundle);
    }

    public void clearSessionState(Context context) {
        // 清除是否开启过家庭模式
        PreferenceHelper.getInstance().remove("familyModeEnabled");
        // Login and family keys are removed, and the logger's user id is set to empty, so no
        // identity stays after logout.
        PreferenceHelper.getInstance().remove("isLogin");
        PreferenceHelper.getInstance().remove("familyId");
        PreferenceHelper.getInstance().remove("familyRole");
        LogManager.INSTANCE.setUserId("");

        // The two branches are exclusive: the "china" area resets the privacy agreement, and every
        // other area unbinds the stored FCM token from push instead, defaulting to an empty string
        // when none is saved.
        if ("china".equals(QuecOemAppConfig.INSTANCE.getBasic().getArea())) {
            PrivacyManager.getInstance().resetAgreement();
        } else {
            String fcmToken = PreferenceHelper.getInstance().getString("fcm_token", "");
            PushRegistry.getInstance().unbindToken(context, fcmToken);
        }
    }

    /**
     * 跳转到登录页，并销毁所有页面，携带类型参数
     *
     * @param type 类型
     */
    public void jumpLoginWithType(Context context, int type) {
        Logger2.i("jumpLogin 2: " + type);
        clearSessionState(context);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The type is sent as an intent extra under "type", unlike the other login routes, which
        // pass bundles.
        intent.putExtra("type", type);
        RouteManager.getInstance().navigateWithIntent(context, "login_activity", intent);
    }

    /**
     * 跳转到账号解绑页面
     */
    public void jumpUnbindPhoneEmail(Context context, Bundle bundle, int requestCode) {
        RouteManager.getInstance().navigateForResult(context, "unbind_phone_email_activity", bundle, requestCode);
    }

    public PrivacyService getPrivacyService(Context context) {
        // Returns whatever the locator holds for this key, cast to PrivacyService.
        return (PrivacyService) ServiceManager.getInstance().getService(context, "get_privacy_service_url");
    }

    public void showPrivacyService() {
        // Uses the application object as context, so no activity is needed; if no service is
        // found, nothing is shown.
        PrivacyService privacyService = getPrivacyService(QuecBaseApp.getInstance());
        if (privacyService != null) {
            privacyService.showPrivacyPolicy();
        }
    }
}
