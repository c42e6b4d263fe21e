/*
 * Base class for the personal-center tests. Before each test it creates a cloud account, signs it
 * in through the user service's email login, and stores the logged-in flag. It also gives
 * subclasses next(), which checks the started intent's target class and builds that activity, and
 * tap(), which clears the app's click throttles before clicking.
 */
package com.galrenex.business.personal.center;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galrenex.app.usersdk.service.UserService;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.FastClickFilter;
import com.galrenex.ioe.AppWithCloud;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import KeyValueStore.PreferenceHelper;
import cloud.CloudStub;

import static org.robolectric.Shadows.shadowOf;

/** The personal center's tests: a user of the configured region signed in as the login screen signs in. */
public abstract class SignedIn extends AppWithCloud {
    /**
     * Set in signIn before each test; subclasses read its uid, email and password.
     */
    protected CloudStub.Account user;

    @Before
    public void signIn() throws Exception {
        user = cloud.newAccount("E.DM.0000.1");
        // The address is built from the uid, so each account's email is distinct.
        user.email = "u" + user.uid + "@example.org";
        user.password = "secret12";
        user.nikeName = "Ann";
        // The callback fills this once the login answers; null means no answer yet.
        AtomicReference<QuecResult<?>> done = new AtomicReference<>();
        UserService.INSTANCE.loginWithEmailPassword(user.email, user.password, done::set);
        await(() -> done.get() != null);
        assertTrue(done.get().isSuccess());
        // Written after the success check, so a failed login stops the test before the flag is
        // set.
        PreferenceHelper.getInstance().put("isLogin", true);
    }

    /** The activity the app started last, created and shown. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails naming the class that was opened instead, or nothing when no intent was started.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + (intent == null ? "nothing" : intent.getComponent().getClassName()));
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A user's tap, not taken for a double tap of the one before. */
    protected static void tap(View view) throws Exception {
        // Called with zeros before the click; the FastClickFilter timestamp is cleared separately
        // below.
        com.galrenex.basic.common.utils.ClickFilter.checkRepeatClick(0, 0);
        java.lang.reflect.Field last = FastClickFilter.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // lastClickTime may be a static or an instance field; passing null for a static field and
        // INSTANCE otherwise sets it to 0 in either case.
        last.set(java.lang.reflect.Modifier.isStatic(last.getModifiers()) ? null : FastClickFilter.INSTANCE, 0L);
        view.performClick();
    }
}
