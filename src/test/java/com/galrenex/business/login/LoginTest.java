/*
 * Checks the password login page that LoginScreens opens, in three cases. An email login succeeds
 * after the agreement dialog, a wrong password shows the cloud's message and keeps the user on the
 * page, and an empty account is refused before any request. Success is judged by the isLogin
 * preference, the main activity being started, the emailPwdLogin call and the success toast.
 */
package com.galrenex.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.galrenex.business.login.ui.LoginActivity;
import com.galrenex.business.quecMain.ui.MainActivity;

import org.junit.Test;

public class LoginTest extends LoginScreens {

    @Test
    public void passwordLoginAfterTheAgreementDialogLogsIn() throws Exception {
        account("ann@example.org", "secret12");
        LoginActivity login = openLogin();
        login.binding.etAccount.setText("ann@example.org");
        login.binding.etPassword.setText("secret12");
        tap(login.binding.btLogin);
        // The agreement was not ticked, so the login button raises a dialog, and its sure button
        // carries the login on.
        tap(dialog().findViewById(R.id.tvSure));
        await(LoginScreens::loggedIn);
        await(() -> MainActivity.class.getName().equals(opened()));
        assertNotNull(cloud.last("emailPwdLogin"));
        assertEquals(login.getString(R.string.quec_login_success), toast());
    }

    @Test
    public void wrongPasswordShowsTheCloudsAnswerAndStays() throws Exception {
        account("ben@example.org", "secret12");
        LoginActivity login = openLogin();
        tap(login.binding.ivArgee);
        login.binding.etAccount.setText("ben@example.org");
        login.binding.etPassword.setText("secret13");
        tap(login.binding.btLogin);
        await(() -> toast() != null);
        assertEquals("wrong account or password", toast());
        // The toast must carry the cloud's error text word for word, and no screen may be started.
        assertNull(opened());
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = openLogin();
        tap(login.binding.ivArgee);
        login.binding.etPassword.setText("secret12");
        // Login calls are counted before the tap; an equal count afterwards proves no request left
        // the page.
        long calls = logins();
        tap(login.binding.btLogin);
        assertEquals(login.getString(R.string.quec_login_phone_error), toast());
        assertEquals(calls, logins());
    }

    /** Login requests only: work another test left running may still reach the cloud. */
    private long logins() {
        // Counts every received call whose path contains Login, such as emailPwdLogin or
        // phoneSmsCodeLogin.
        return cloud.received().stream().filter(c -> c.path.contains("Login")).count();
    }
}
