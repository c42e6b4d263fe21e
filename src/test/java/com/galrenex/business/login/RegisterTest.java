/*
 * Registers a new email account from start to end. The register page asks the cloud for a code,
 * the typed code opens the set-password page, and saving the password logs the user in. The cloud
 * must then hold an account under DOMAIN with that password, and the last login call must be
 * emailPwdLogin.
 */
package com.galrenex.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.galrenex.business.login.ui.LoginActivity;
import com.galrenex.business.login.ui.RegisterActivity;
import com.galrenex.business.login.ui.SetPasswordActivity;

import org.junit.Test;

import cloud.CloudStub;

public class RegisterTest extends LoginScreens {

    @Test
    public void registerWithACodeSetAPasswordAndLogInWithIt() throws Exception {
        LoginActivity login = openLogin();
        tap(login.binding.tvRegister);
        RegisterActivity register = next(RegisterActivity.class);
        register.binding.etUser.setText("cleo@example.org");
        tap(register.binding.ivArgee);
        tap(register.binding.btLogin);
        await(() -> emailCode("cleo@example.org") != null);
        ((EditText) register.binding.verifyView.findViewById(R.id.editCode)).setText(emailCode("cleo@example.org"));
        // Typing the code alone starts the next page; opened() only peeks, which leaves the intent
        // queued for next().
        await(() -> opened() != null);
        SetPasswordActivity setPassword = next(SetPasswordActivity.class);
        setPassword.binding.etPassword.setText("newpass1");
        setPassword.binding.etPassword2.setText("newpass1");
        tap(setPassword.binding.btLogin);
        await(LoginScreens::loggedIn);
        CloudStub.Account a = cloud.findAccount(DOMAIN, "cleo@example.org");
        assertNotNull(a);
        assertEquals("newpass1", a.password);
        assertNotNull(cloud.last("emailPwdLogin"));
    }
}
