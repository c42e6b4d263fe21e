/*
 * Runs the secondary account pages against the cloud. Each test starts from a page LoginScreens
 * opens and follows the intents the app starts with next(), or with opened() when the intent must
 * stay queued. Verification codes are never typed from constants: each test waits until the cloud
 * holds the code it issued for that phone or email, then types that code. A page started for a
 * result is built by hand from the intent taken off its starter's shadow, and its result is fed
 * back when the caller's reaction is checked.
 */
package com.galrenex.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.galrenex.business.login.ui.BindPhoneEmailActivity;
import com.galrenex.business.login.ui.CodeLoginActivity;
import com.galrenex.business.login.ui.LoginActivity;
import com.galrenex.business.login.ui.QuecCodeNotReceivedHelpActivity;
import com.galrenex.business.login.ui.RegisterActivity;
import com.galrenex.business.login.ui.RetrievePasswordActivity;
import com.galrenex.business.login.ui.SelectCountryActivity;
import com.galrenex.business.login.ui.SetPasswordActivity;
import com.galrenex.business.login.ui.UnBindPhoneEmailActivity;
import com.galrenex.business.privacy.policy.WebViewActivity;
import com.galrenex.business.privacy.policy.dialog.AppPrivacyHistoryPopup;
import com.galrenex.one.click.login.OneKeyLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import FenvoZa.LoginNavigator;
import bridge.WebkitJsBridge;
import app.country.CountryListManager;
import app.privacy.ui.PrivacyPolicyPresenter;
import app.route.RouteManager;
import cloud.CloudStub;
import cloud.EndUserApi;
import cloud.LoginApi;

public class AccountPagesTest extends LoginScreens {

    /**
     * Only the text is set, with no button tap afterwards: every caller goes straight on to wait
     * for the next page, the login or the finish, so the page reacts to the code text itself.
     */
    private static void enterCode(android.view.View verifyView, String code) {
        ((EditText) verifyView.findViewById(R.id.editCode)).setText(code);
    }

    @Test
    public void smsCodeLoginLogsIn() throws Exception {
        // The account has a phone number and no email, so only the SMS-code path can reach it.
        CloudStub.Account a = cloud.newAccount(DOMAIN);
        a.phone = "15550001";
        LoginActivity login = openLogin();
        tap(login.binding.tvCodeLogin);
        CodeLoginActivity codeLogin = next(CodeLoginActivity.class);
        codeLogin.binding.etUser.setText("15550001");
        // The agreement box is ticked before the login button, the same order the password-login
        // tests use.
        tap(codeLogin.binding.ivArgee);
        tap(codeLogin.binding.btLogin);
        // The code is read back from the cloud once the page's request has arrived, so the test
        // types whatever code was generated.
        await(() -> cloud.area(EndUserApi.class).smsCode("15550001") != null);
        enterCode(codeLogin.binding.verifyView, cloud.area(EndUserApi.class).smsCode("15550001"));
        await(LoginScreens::loggedIn);
        // The login must have gone through the phone SMS-code endpoint and not through another
        // login call.
        assertNotNull(cloud.last("phoneSmsCodeLogin"));
    }

    @Test
    public void retrievePasswordSetsANewOneAndReturnsToLogin() throws Exception {
        // The same account object is read at the end, so the new password must be written into
        // this record.
        CloudStub.Account a = account("dora@example.org", "oldpass1");
        LoginActivity login = openLogin();
        tap(login.binding.tvForgetPassword);
        RetrievePasswordActivity retrieve = next(RetrievePasswordActivity.class);
        retrieve.binding.etUser.setText("dora@example.org");
        tap(retrieve.binding.btLogin);
        await(() -> emailCode("dora@example.org") != null);
        enterCode(retrieve.binding.verifyView, emailCode("dora@example.org"));
        // opened() only peeks at the queued intent, so next() below still finds the set-password
        // page.
        await(() -> opened() != null);
        SetPasswordActivity setPassword = next(SetPasswordActivity.class);
        setPassword.binding.etPassword.setText("newpass2");
        setPassword.binding.etPassword2.setText("newpass2");
        tap(setPassword.binding.btLogin);
        await(() -> opened() != null);
        // After the new password is saved, the page started must be the login page, and the
        // account record must hold the new password.
        assertEquals(LoginActivity.class.getName(), opened());
        assertEquals("newpass2", a.password);
    }

    @Test
    public void countryPickedOnTheRegisterPageIsShownAndKept() throws Exception {
        LoginActivity login = openLogin();
        tap(login.binding.tvRegister);
        RegisterActivity register = next(RegisterActivity.class);
        tap(register.binding.llCountry);
        // The register page starts country selection for a result, so the selection activity is
        // built by hand from that intent and its result is delivered back below.
        Intent pick = shadowOf(register).getNextStartedActivityForResult().intent;
        SelectCountryActivity select = org.robolectric.Robolectric.buildActivity(SelectCountryActivity.class, pick).setup().get();
        // Germany's index is found by scanning the English names, so list order does not matter;
        // if the name is missing, get throws an index error.
        int germany = 0;
        while (!"Germany".equals(app.country.RegionUtils.getCountryList().get(germany).getEn())) germany++;
        androidx.recyclerview.widget.RecyclerView list = select.binding.rvCountry;
        // A tall 4000-pixel frame is laid out so rows down to the found index get view holders; a
        // row outside the laid-out height would have none.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        tap(list.findViewHolderForAdapterPosition(germany).itemView.findViewById(R.id.rl_country));
        // The selection's result intent is handed back to the register page as the system would
        // return it, which is what updates its country label.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("Germany +49", register.binding.tvCountry.getText().toString());
        // The pick must reach both the label and the shared CountryListManager, with +49 as the
        // international code.
        assertEquals("+49", CountryListManager.INSTANCE.getCurrentCountry().getInternationalCode());
    }

    @Test
    public void carrierLoginWithoutATokenFallsBackToTheLoginPage() throws Exception {
        // The one-key page is opened by its route name with NEW_TASK, as an application context
        // must start it.
        RouteManager.getInstance().navigateWithIntent(RuntimeEnvironment.getApplication(), "one_key_login_activity",
                new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        OneKeyLoginActivity oneKey = next(OneKeyLoginActivity.class);
        await(() -> opened() != null);
        assertEquals(LoginActivity.class.getName(), opened());
        // The page must start the login page and finish itself.
        assertTrue(oneKey.isFinishing());
    }

    @Test
    public void codeHelpPageListsTheChecks() throws Exception {
        LoginActivity login = openLogin();
        tap(login.binding.tvRegister);
        RegisterActivity register = next(RegisterActivity.class);
        // The help link sits inside the resend bar's layout, so it is found through that view and
        // not through the page's binding.
        tap(register.binding.codeResendBar.findViewById(R.id.tvCodeHelp));
        QuecCodeNotReceivedHelpActivity help = next(QuecCodeNotReceivedHelpActivity.class);
        // Only that at least one step is rendered is asserted, not what the steps say.
        assertTrue(help.binding.llStepsContent.getChildCount() > 0);
    }

    @Test
    public void termPageLoadsTheCurrentTermAndAnOlderOneFromItsHistory() throws Exception {
        cloud.area(LoginApi.class).addTerm("PRIVACY", "1.0", "http://127.0.0.1/terms/privacy-1.html");
        // Two versions of the PRIVACY term are published, and the page must load the 2.0 document
        // first.
        cloud.area(LoginApi.class).addTerm("PRIVACY", "2.0", "http://127.0.0.1/terms/privacy-2.html");
        Bundle extras = new Bundle();
        extras.putString("TermType", "PRIVACY");
        // The term type travels as the TermType extra of the routed intent.
        RouteManager.getInstance().navigateWithIntent(RuntimeEnvironment.getApplication(), "quec_privacy_policyweb_view_activity",
                new Intent().putExtras(extras).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        WebViewActivity page = next(WebViewActivity.class);
        await(() -> "http://127.0.0.1/terms/privacy-2.html".equals(shadowOf(page.binding.webView).getLastLoadedUrl()));
        // The page asks for the history; the popup lists the versions, newest first.
        ((WebkitJsBridge) shadowOf(page.binding.webView).getJavascriptInterface("webkit")).postMessage("PRIVACY");
        // The popup is not in the view tree, so it is reached by reflection: the activity's
        // pageHelper field holds the presenter, and the presenter's popup field holds the history
        // popup once it is built.
        java.lang.reflect.Field presenter = WebViewActivity.class.getDeclaredField("pageHelper");
        presenter.setAccessible(true);
        java.lang.reflect.Field popupField = PrivacyPolicyPresenter.class.getDeclaredField("popup");
        popupField.setAccessible(true);
        await(() -> {
            // A null popup means the history has not come back yet; IllegalAccessException is a
            // checked exception, so it is wrapped in an AssertionError inside the condition.
            try { return popupField.get(presenter.get(page)) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); }
        });
        android.view.View popup = ((AppPrivacyHistoryPopup) popupField.get(presenter.get(page))).getContentView();
        tap(popup.findViewById(com.galrenex.business.privacy.policy.R.id.wheel_view));
        // Confirming the wheel's choice must switch the page to the 1.0 document.
        tap(popup.findViewById(com.galrenex.business.privacy.policy.R.id.tv_sure));
        await(() -> "http://127.0.0.1/terms/privacy-1.html".equals(shadowOf(page.binding.webView).getLastLoadedUrl()));

        // A newer version is published and the page asks for the history again: the pick comes from the new list.
        cloud.area(LoginApi.class).addTerm("PRIVACY", "3.0", "http://127.0.0.1/terms/privacy-3.html");
        ((WebkitJsBridge) shadowOf(page.binding.webView).getJavascriptInterface("webkit")).postMessage("PRIVACY");
        // The second history request is left to finish first; the popup view captured earlier is
        // tapped again, so the refreshed list must land in that same popup and confirming must
        // load 3.0.
        awaitCalls();
        tap(popup.findViewById(com.galrenex.business.privacy.policy.R.id.tv_sure));
        await(() -> "http://127.0.0.1/terms/privacy-3.html".equals(shadowOf(page.binding.webView).getLastLoadedUrl()));
    }

    @Test
    public void bindAndUnbindEmailWithTheirCodes() throws Exception {
        CloudStub.Account a = cloud.newAccount(DOMAIN);
        a.phone = "15550002";
        // The account has a phone and a password but no email; the bind step below adds the email.
        a.password = "secret12";
        LoginActivity login = openLogin();
        tap(login.binding.ivArgee);
        login.binding.etAccount.setText("15550002");
        login.binding.etPassword.setText("secret12");
        tap(login.binding.btLogin);
        await(LoginScreens::loggedIn);
        Bundle bundle = new Bundle();
        bundle.putInt("bindPhoneEmail", 0);
        // The bind page is opened through LoginNavigator for a result with request code 1, and the
        // page is built by hand from the intent the login page started.
        LoginNavigator.getInstance().jumpBindPhoneEmail(login, bundle, 1);
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        BindPhoneEmailActivity bind = org.robolectric.Robolectric.buildActivity(BindPhoneEmailActivity.class, intent).setup().get();
        bind.binding.etUserEmail.setText("eve@example.org");
        tap(bind.binding.btLogin);
        await(() -> emailCode("eve@example.org") != null);
        enterCode(bind.binding.verifyView, emailCode("eve@example.org"));
        await(bind::isFinishing);
        // Once the code matches, the page finishes with RESULT_OK, and the account record must
        // carry the new email.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("eve@example.org", a.email);

        Bundle unbindBundle = new Bundle();
        unbindBundle.putInt("unBindPhoneEmail", 0);
        unbindBundle.putString("email", "eve@example.org");
        // The unbind page gets the current email in its extras; its code is requested with the
        // send button, while the bind page requested its code from the login button.
        LoginNavigator.getInstance().jumpUnbindPhoneEmail(login, unbindBundle, 2);
        intent = shadowOf(login).getNextStartedActivityForResult().intent;
        UnBindPhoneEmailActivity unbind = org.robolectric.Robolectric.buildActivity(UnBindPhoneEmailActivity.class, intent).setup().get();
        tap(unbind.binding.codeResendBar.findViewById(R.id.tvSend));
        await(() -> emailCode("eve@example.org") != null);
        // This page takes the code in a plain field and needs the button tap to submit it, unlike
        // the verification view above.
        unbind.binding.etUserCode.setText(emailCode("eve@example.org"));
        tap(unbind.binding.btLogin);
        await(unbind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(unbind).getResultCode());
        // Unbinding must set the email to null, not to an empty string.
        assertNull(a.email);
    }
}
