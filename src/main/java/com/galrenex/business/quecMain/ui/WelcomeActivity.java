/*
 * Launch screen that decides where the app goes first. onCreate starts Sentry if it is enabled,
 * then checks the stored agreement flag: without it, a dialog asks for consent; with it, the user
 * is sent to the main screen or to login. Login uses one-key login only when it is configured and
 * SIM, network and mobile data all allow it; that path first clears the saved session and
 * registers push. Every route calls finish() so this screen leaves the back stack. Font scaling
 * comes from the static fontScale, applied both to the wrapped base context and to the returned
 * Resources.
 */
package com.galrenex.business.quecMain.ui;

import guestmode.GuestModeGate;

import FenvoZa.LoginNavigator;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.common.AppConfigHelper;
import app.log.upload.LogUploadServiceImpl;
import logger.Logger2;
import app.route.RouteManager;

import KeyValueStore.PreferenceHelper;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.NetworkUtils;
import com.galrenex.business.quecMain.view.QuecAgreementDialogFragment;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.utils.NetworkUtil;
import com.galrenex.sdk.mvvm.FontScaleHelper;

import push.PushRegistry;

import io.sentry.android.core.SentryAndroid;

import privacy.PrivacyManagerProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WelcomeActivity extends AppCompatActivity {
    static float fontScale = 1.0f;

    /**
     * Returns true only if the SIM reports SIM_STATE_READY and also has a non-empty country ISO; a
     * ready SIM with an empty ISO still counts as not ready.
     */
    private boolean isSimReady(){
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            String simCountryIso = telephonyManager.getSimCountryIso();
            return !TextUtils.isEmpty(simCountryIso);
        }
        return false;
    }
    private void navigateToLogin() {
        String oneKeyAppId = QuecOemAppConfig.INSTANCE.getThirdPlatform().getOnekeyLoginAppIdAndroid();
        String oneKeyAppKey = QuecOemAppConfig.INSTANCE.getThirdPlatform().getOnekeyLoginAppKeyAndroid();

        // hasSim actually holds whether any network is available; the SIM itself is checked
        // separately by isSimReady.
        boolean hasSim = NetworkUtils.isNetworkAvailable(this);
        // Either value alone is enough: an app id with an empty key still turns on one-key login.
        boolean hasOneKeyLogin = !TextUtils.isEmpty(oneKeyAppId) || !TextUtils.isEmpty(oneKeyAppKey);
        // All four checks must pass; if any one fails, for example mobile data is off or cannot be
        // read, the normal login screen is used instead.
        if (hasOneKeyLogin && isSimReady() && hasSim && isMobileDataEnabled()) {
            resetSessionAndRegisterPush(WelcomeActivity.this);
            RouteManager.getInstance().navigate(this, "one_key_login_activity", new Bundle());
        } else {
            LoginNavigator.getInstance().jumpLogin(this, new Bundle());
        }
        finish();
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void showPrivacyDialogIfGuest() {
        boolean isGuestMode = QuecOemAppConfig.INSTANCE.getBusiness().isSupportGuestMode();
        if (!isGuestMode) {
            return;
        }
        // Only registers a handler; the dialog appears later, when GuestModeGate invokes it with
        // its own agree and cancel lambdas.
        GuestModeGate.setConsentHandler(this, (activity, agree, cancel) -> {
            QuecAgreementDialogFragment dialogFragment = new QuecAgreementDialogFragment();
            // Both flags are false here, unlike the first-launch dialog, which passes guest-mode
            // support and true.
            dialogFragment.setCallback(new GuestAgreementCallback(this, agree, cancel), false, false);
            dialogFragment.showDialog(activity.getSupportFragmentManager());
        });
    }

    private void routeByLoginState() {
        boolean isLogin = PreferenceHelper.getInstance().get("isLogin", false);
        boolean isGuestMode = QuecOemAppConfig.INSTANCE.getBusiness().isSupportGuestMode();
        // Guest-mode support alone sends the user to the main screen, even when no login is
        // stored.
        if (isLogin || isGuestMode) {
            goToMain();
        } else {
            navigateToLogin();
        }
    }

    private void checkUserAgreement(){
        // The default of false makes a first launch, or cleared preferences, show the agreement
        // dialog.
        boolean hasAgreeUserAgreement = PreferenceHelper.getInstance().get("hasAgreeUserAgreement", false);
        if (hasAgreeUserAgreement) {
            routeByLoginState();
        } else {
            showAgreementDialog();
        }
    }

    private void markAgreementAccepted() {
        PreferenceHelper.getInstance().put("hasAgreeUserAgreement", true);
    }

    private void initSentry() {
        SentryAndroid.init(QuecBaseApp.getInstance(), options -> {
            options.setDsn(QuecOemAppConfig.INSTANCE.getThirdPlatform().getSentryDsn());
            options.setEnvironment(QuecOemAppConfig.INSTANCE.getThirdPlatform().getSentryEnv());
            // System event breadcrumbs are turned off, and a trace sample rate of 1.0 samples
            // every transaction.
            options.setEnableSystemEventBreadcrumbs(false);
            options.setTracesSampleRate(1.0);
        });
    }

    private void initSentryIfEnabled() {
        if (AppConfigHelper.INSTANCE.isSentryEnabled()) {
            initSentry();
        }
    }

    private void showAgreementDialog() {
        QuecAgreementDialogFragment dialogFragment = new QuecAgreementDialogFragment();
        QuecAgreementDialogFragment.AgreementCallback callback = new QuecAgreementDialogFragment.AgreementCallback() {
            @Override
            public void onAgree() {
                // The flag is saved before routing, so the dialog is skipped on later launches.
                markAgreementAccepted();
                navigateToLogin();
            }

            @Override
            public void onGuest() {
                markAgreementAccepted();
                goToMain();
            }

            @Override
            public void onDisagree() {
                // Declining saves nothing, so the dialog appears again on the next launch.
                finish();
            }
        };
        dialogFragment.setCallback(callback, QuecOemAppConfig.business.isSupportGuestMode(), true);
        dialogFragment.showDialog(getSupportFragmentManager());
    }

    public boolean isMobileDataEnabled() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getDataEnabled is not public API, so it is looked up by reflection
            Method getDataEnabledMethod = telephonyManager.getClass().getDeclaredMethod("getDataEnabled");
            if (getDataEnabledMethod != null) {
                return (boolean) getDataEnabledMethod.invoke(telephonyManager);
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger2.log("WelcomeActivity", e.getMessage());
        }
        // Reached when the lookup or the call fails, which keeps one-key login off whenever the
        // data state cannot be read.
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // fontScale is static and shared by all instances; at its default of 1.0 it is passed
        // through like any other value.
        super.attachBaseContext(FontScaleHelper.INSTANCE.wrapContext(newBase, fontScale));
    }

    @Override
    public Resources getResources() {
        return FontScaleHelper.INSTANCE.adjustResources(this, super.getResources(), fontScale);
    }

    /**
     * 清理本地登录态，并按地区重新初始化推送。
     *
     * @param context 调用方 Context
     */
    public void resetSessionAndRegisterPush(Context context) {
        // 清理本地登录态
        PreferenceHelper.getInstance().remove("familyModeEnabled");
        // Once isLogin is gone, routeByLoginState sends the user to login on the next launch
        // unless guest mode is supported.
        PreferenceHelper.getInstance().remove("isLogin");
        PreferenceHelper.getInstance().remove("familyId");
        PreferenceHelper.getInstance().remove("familyRole");

        // The area must equal "china" exactly. Any other value registers push with the cached FCM
        // token, which is an empty string if none has been saved.
        if ("china".equals(QuecOemAppConfig.INSTANCE.getBasic().getArea())) {
            PrivacyManagerProvider.getInstance().init(context);
        } else {
            String fcmToken = PreferenceHelper.getInstance().get("fcm_token", "");
            PushRegistry.getInstance().register(context, fcmToken);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSentryIfEnabled();
        // Routing may call finish() here, but the rest of onCreate still runs on this instance.
        checkUserAgreement();
        NetworkUtil.getCurrentNetworkStatus(status -> {
            // Each status update from the callback overwrites the stored isOnline value.
            PreferenceHelper.getInstance().put("isOnline", status);
        }, this);
        LogUploadServiceImpl.INSTANCE.flushLogs(this);
        showPrivacyDialogIfGuest();
    }

}
