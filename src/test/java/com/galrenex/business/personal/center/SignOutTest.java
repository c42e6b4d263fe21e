package com.galrenex.business.personal.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.galrenex.business.login.ui.LoginActivity;
import com.galrenex.business.personal.center.activity.SystemSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import ServiceRegistry.TokenManager;

public class SignOutTest extends SignedIn {

    @Test
    public void signingOutInSettingsEndsTheSessionAndOpensTheLoginPage() throws Exception {
        // Settings opens from the My tab's menu (MyTabTest).
        SystemSettingActivity screen = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        tap(screen.binding.quitText);
        dialogView(com.galrenex.ioe.R.id.quec_core_dialog_right).performClick();
        await(() -> shadowOf(screen.getApplication()).peekNextStartedActivity() != null);
        next(LoginActivity.class);
        assertEquals("DELETE", cloud.last("/v2/enduser/enduserapi/userLogout").method);
        assertEquals("", TokenManager.INSTANCE.getToken2());
    }
}
