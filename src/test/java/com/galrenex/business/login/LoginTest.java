package com.galrenex.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galrenex.business.login.ui.LoginActivity;

import org.junit.Test;

import KeyValueStore.PreferenceHelper;

public class LoginTest extends LoginScreens {

    @Test
    public void passwordLoginAfterTheAgreementDialogReachesTheMainScreen() throws Exception {
        account("ann@example.org", "secret12");
        LoginActivity login = openLogin();
        login.binding.etAccount.setText("ann@example.org");
        login.binding.etPassword.setText("secret12");
        login.binding.btLogin.performClick();
        dialog().findViewById(R.id.tvSure).performClick();
        await(() -> opened() != null);
        assertEquals(MAIN, opened());
        assertTrue(PreferenceHelper.getInstance().getBoolean("isLogin", false));
        assertEquals(login.getString(R.string.quec_login_success), toast());
    }

    @Test
    public void wrongPasswordShowsTheCloudsAnswerAndStays() throws Exception {
        account("ben@example.org", "secret12");
        LoginActivity login = openLogin();
        login.binding.ivArgee.performClick();
        login.binding.etAccount.setText("ben@example.org");
        login.binding.etPassword.setText("secret13");
        login.binding.btLogin.performClick();
        await(() -> toast() != null);
        assertEquals("wrong account or password", toast());
        assertNull(opened());
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        LoginActivity login = openLogin();
        login.binding.ivArgee.performClick();
        login.binding.etPassword.setText("secret12");
        int calls = cloud.received().size();
        login.binding.btLogin.performClick();
        assertEquals(login.getString(R.string.quec_login_phone_error), toast());
        assertEquals(calls, cloud.received().size());
    }
}
