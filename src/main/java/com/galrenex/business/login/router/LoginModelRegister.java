/*
 * Registers the login module's four screens under string route keys and a privacy-service class
 * under a service key when the application is created, then asks the privacy service to show the
 * user agreement. The termination and memory callbacks do nothing, and the listener reports a
 * fixed priority of 5.
 */
package com.galrenex.business.login.router;

import FenvoZa.LoginNavigator;

import app.lifecycle.AppLifecycleListener;
import app.route.RouteManager;
import privacy.PrivacyManager;
import service.locator.ServiceManager;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;
import com.galrenex.business.login.ui.BindPhoneEmailActivity;
import com.galrenex.business.login.ui.LoginActivity;
import com.galrenex.business.login.ui.RetrievePasswordActivity;
import com.galrenex.business.login.ui.UnBindPhoneEmailActivity;

@AppLifecycle
public class LoginModelRegister implements AppLifecycleListener {
    @Override
    public void onCreate(Context context) {
        // Route keys are plain strings, so anything that navigates by key must use these exact
        // values.
        RouteManager.getInstance().registerActivity("login_activity", LoginActivity.class);
        RouteManager.getInstance().registerActivity("retrieve_password_activity", RetrievePasswordActivity.class);
        RouteManager.getInstance().registerActivity("bind_phone_email_activity", BindPhoneEmailActivity.class);
        RouteManager.getInstance().registerActivity("unbind_phone_email_activity", UnBindPhoneEmailActivity.class);


        ServiceManager.getInstance().registerService("get_privacy_service_url", PrivacyManager.class);

        // This runs last in onCreate, after every route and the service key have been registered.
        LoginNavigator.getInstance().getPrivacyService(context).showUserAgreement();
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public int getPriority() {
        return 5;
    }
}
