package com.galrenex.business.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyParamModel;
import com.galrenex.app.usersdk.service.UserService;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.ClickFilter;
import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.ioe.AppWithCloud;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import cloud.CloudStub;
import home.config.FamilyManager;

/** The family screens as the app opens them, for accounts signed in against the cloud stand-in. */
public abstract class FamilyScreens extends AppWithCloud {
    static final String DOMAIN = "E.DM.0000.1";
    static ActivityController<? extends Activity> current;

    @Before
    public void clear() {
        current = null;
    }

    /** A new account of the app's user domain, signed in as the app signs in. */
    static CloudStub.Account signIn(String email) throws Exception {
        CloudStub.Account a = cloud.newAccount(DOMAIN);
        a.email = email;
        a.password = "secret12";
        logIn(email);
        return a;
    }

    /** Signs an existing account in again. */
    static void logIn(String email) throws Exception {
        List<QuecResult<?>> done = new ArrayList<>();
        UserService.INSTANCE.loginWithEmailPassword(email, "secret12", done::add);
        await(() -> !done.isEmpty());
        assertTrue(done.get(0).getMsg(), done.get(0).isSuccess());
    }

    /** Taps the row at position of a list the screen shows. */
    static void tapRow(RecyclerView list, int position) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        tap(list.getChildAt(position));
    }

    /** A family made through the app's family manager, as the add-family screen makes one. */
    static void addFamily(String name, String location, String coordinates) throws Exception {
        QuecFamilyParamModel param = new QuecFamilyParamModel();
        param.setFamilyName(name);
        param.setFamilyLocation(location);
        param.setFamilyCoordinates(coordinates);
        List<QuecResult<?>> done = new ArrayList<>();
        FamilyManager.getInstance().createFamily(param, done::add);
        await(() -> !done.isEmpty());
        assertTrue(done.get(0).isSuccess());
    }

    /** A screen of the app's own to start others from, as the screens that open the family pages do. */
    static Activity host() {
        current = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup();
        return current.get();
    }

    /** A user's tap: the app's double-tap filters (which go by the wall clock) see it as the first. */
    static void tap(View view) throws Exception {
        ClickFilter.checkRepeatClick(0, 0);
        java.lang.reflect.Field last = FastClickFilter.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(java.lang.reflect.Modifier.isStatic(last.getModifiers()) ? null : FastClickFilter.INSTANCE, 0L);
        view.performClick();
    }

    /** The activity the app started last (from the current screen, else from the application), created and shown. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = current == null ? null : shadowOf(current.get()).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        current = controller;
        return controller.get();
    }

    /** Hands a finished screen's result back to the screen that started it, which becomes current again. */
    static void back(ActivityController<? extends Activity> parent, Activity child) {
        assertTrue("the screen did not close", child.isFinishing());
        Intent started = child.getIntent();
        shadowOf(parent.get()).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        parent.pause().resume();
        current = parent;
    }

    /** The rows of a list the screen shows, as the given field of each item. */
    @SuppressWarnings("unchecked")
    static <T> List<String> rows(RecyclerView list, Function<T, String> field) {
        List<String> out = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) out.add(field.apply((T) item));
        return out;
    }
}
