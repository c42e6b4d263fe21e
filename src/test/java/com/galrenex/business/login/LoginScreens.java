package com.galrenex.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.galrenex.basic.common.utils.ClickFilter;
import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.business.login.ui.LoginActivity;
import com.galrenex.ioe.AppWithCloud;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import FenvoZa.LoginNavigator;
import KeyValueStore.PreferenceHelper;
import cloud.CloudStub;
import cloud.EndUserApi;

/** The login pages as the app opens them, against the cloud stand-in (user domain of the configured region). */
public abstract class LoginScreens extends AppWithCloud {

    /** A tap in one test is no double tap of the same button in the next one. */
    @Before
    public void forgetLastClick() {
        ClickFilter.checkRepeatClick(0, 0);
        current = null;
    }

    /** A user's tap: the app's double-tap filters (which go by the wall clock) see it as the first. */
    static void tap(android.view.View view) throws Exception {
        ClickFilter.checkRepeatClick(0, 0);
        java.lang.reflect.Field last = FastClickFilter.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(java.lang.reflect.Modifier.isStatic(last.getModifiers()) ? null : FastClickFilter.INSTANCE, 0L);
        view.performClick();
    }

    /** The screen shown last; what it starts is looked for there first. */
    static Activity current;
    static final String DOMAIN = "E.DM.0000.1";

    static CloudStub.Account account(String email, String password) {
        CloudStub.Account a = cloud.newAccount(DOMAIN);
        a.email = email;
        a.password = password;
        return a;
    }

    static String emailCode(String email) {
        return cloud.area(EndUserApi.class).emailCode(email);
    }

    /** The login page as LoginNavigator opens it on sign-out or token expiry. */
    static LoginActivity openLogin() {
        LoginNavigator.getInstance().jumpLoginNewTask(RuntimeEnvironment.getApplication());
        return next(LoginActivity.class);
    }

    /** The activity the app started last, created and shown. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = current == null ? null : shadowOf(current).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        current = screen;
        return screen;
    }

    /** The class of the activity the app started last, or null; the intent stays queued. */
    static String opened() {
        Intent intent = current == null ? null : shadowOf(current).peekNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** What a login leaves behind (it then asks for the main screen, QUEC_MAIN_MAIN_ACTIVITY). */
    static boolean loggedIn() {
        return PreferenceHelper.getInstance().getBoolean("isLogin", false);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
