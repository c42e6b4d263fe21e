/*
 * Walks the settings hub (SystemSettingActivity) into each page it opens, with a signed-in user
 * and the cloud stub: family mode on and off, cache clearing, dark mode with its app restart, the
 * policy pages and the terms PDF download, system permissions with the log-upload switch, and
 * account security. Screens the hub starts are taken with next(), which builds the activity from
 * the started intent, and dialogs are confirmed through their right-hand button. The dark-mode
 * test blocks the process exit with a security manager, replays an app start, and then resets the
 * stored mode and the default night mode so later tests start in light mode.
 */
package com.galrenex.business.personal.center;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.format.Formatter;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.ColorUtils;

import com.galrenex.business.personal.center.activity.AccountsSecurityActivity;
import com.galrenex.business.personal.center.activity.CancelAccountEntryActivity;
import com.galrenex.business.personal.center.activity.DarkModeSettingActivity;
import com.galrenex.business.personal.center.activity.PolicyManagerActivity;
import com.galrenex.business.personal.center.activity.SystemPermissionActivity;
import com.galrenex.business.personal.center.activity.SystemSettingActivity;
import com.galrenex.business.personal.center.adapter.PermissionListAdapter;
import com.galrenex.business.privacy.policy.WebViewActivity;
import com.galrenex.business.quecMain.ui.WelcomeActivity;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import KeyValueStore.PreferenceHelper;
import cloud.LoginApi;

/** The pages the settings hub opens (the app's display mode is 2: the user picks dark or light). */
public class SettingsPagesTest extends SignedIn {

    /**
     * Each call builds a fresh hub, so anything it shows has to come from storage or the cloud.
     */
    private static SystemSettingActivity settings() {
        return Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
    }

    /** Forgets the activities the earlier tests left, as a restarted process has none. */
    private static void newProcess() {
        // AppCompatDelegate keeps a static collection of live activities' delegates; emptying it
        // by reflection leaves a later night-mode change no earlier activity to recreate.
        java.util.Collection<?> live = org.robolectric.util.ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates");
        live.clear();
    }

    private static void confirm() throws Exception {
        // The right-hand button of the core dialog confirms.
        tap(dialogView(com.galrenex.ioe.R.id.quec_core_dialog_right));
    }

    @Test
    public void familyModeTurnsOnFromItsIntroAndOffAfterAConfirmation() throws Exception {
        SystemSettingActivity settings = settings();
        // With family mode off, the switch row opens an intro dialog; its go button turns the mode
        // on and closes the hub.
        tap(settings.binding.familyModeSwitchLayout);
        tap(dialogView(R.id.tv_go_family));
        await(settings::isFinishing);

        // A new hub is built because the first one finished; its family-manage row shows once the
        // mode is on.
        SystemSettingActivity again = settings();
        await(() -> again.binding.familyManageLayout.getVisibility() == View.VISIBLE);
        // Turning the mode off needs a confirmation, unlike turning it on.
        tap(again.binding.familyModeSwitchLayout);
        confirm();
        await(() -> again.binding.familyManageLayout.getVisibility() == View.GONE);
    }

    @Test
    public void clearingTheCacheDeletesItsFiles() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        // 5000 zero bytes give the cache a non-zero size to clear.
        Files.write(junk.toPath(), new byte[5000]);
        SystemSettingActivity settings = settings();
        tap(settings.binding.clearCacheLayout);
        confirm();
        assertFalse(junk.exists());
        // The label is compared with what Formatter prints for zero bytes, so the expected text
        // follows the device's formatting rather than a literal.
        assertEquals(Formatter.formatFileSize(settings, 0), settings.binding.cacheText.getText().toString());
    }

    @Test
    public void choosingDarkModeKeepsItAndRestartsTheApp() throws Exception {
        SystemSettingActivity settings = settings();
        assertEquals(View.VISIBLE, settings.binding.darkModeLayout.getVisibility());
        tap(settings.binding.darkModeLayout);
        DarkModeSettingActivity screen = next(DarkModeSettingActivity.class);
        // Tapping the dark row in the mode page selects dark; the confirmation that follows
        // applies it.
        tap(screen.binding.darkModeLayout);
        // The restart ends the process: the exit is stopped here (the pom's argLine allows a security manager).
        System.setSecurityManager(new SecurityManager() {
            // Overridden to do nothing, so installing this manager refuses no permission except
            // the exit below.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The exception unwinds out of the dialog's click handling into the catch below,
                // which treats it as the restart.
                throw new SecurityException("exit");
            }
        });
        try {
            confirm();
            // Reached only if the confirmation returned without trying to exit.
            fail("the app was not restarted");
        } catch (SecurityException restart) {
            // By the time of the exit, the choice is already stored and the dark tick is shown.
            assertTrue(QuecDarkModeUtil.INSTANCE.isDarkMode(screen));
            assertEquals(View.VISIBLE, screen.binding.darkSelectImage.getVisibility());
            // The intent started before the exit is the restart's launch of the welcome screen;
            // getNextStartedActivity also takes it off the queue.
            Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
            // the next start (a new process: no activity of the earlier tests lives on to be recreated) applies the mode,
            // and the screen it opens is drawn dark
            System.setSecurityManager(null);
            newProcess();
            // Rerunning the application's onCreate replays its start-up code on the same
            // application object.
            RuntimeEnvironment.getApplication().onCreate();
            WelcomeActivity next = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
            // Reads the background and primary text colors as the new activity's theme resolves
            // them.
            TypedArray theme = next.obtainStyledAttributes(new int[]{android.R.attr.colorBackground, android.R.attr.textColorPrimary});
            // Luminance runs from 0 (black) to 1 (white): a background below 0.1 with text above
            // 0.5 means dark colors with light text.
            assertTrue(ColorUtils.calculateLuminance(theme.getColor(0, 0)) < 0.1);
            assertTrue(ColorUtils.calculateLuminance(theme.getColor(1, 0)) > 0.5);
            // The app's B1 color must resolve dark and W1 light, the same split as the theme's.
            assertTrue(ColorUtils.calculateLuminance(next.getColor(com.galrenex.ui.config.R.color.B1)) < 0.1);
            assertTrue(ColorUtils.calculateLuminance(next.getColor(com.galrenex.ui.config.R.color.W1)) > 0.5);
            theme.recycle();
        } finally {
            // Runs whether or not the asserts passed: it sets the stored dark display mode key to
            // 0, empties the live delegates and sets MODE_NIGHT_NO, so the next test starts in
            // light mode.
            System.setSecurityManager(null);
            PreferenceHelper.getInstance().put("KEY_DARK_DISPLAY_MODE", 0);
            newProcess();
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    @Test
    public void policiesShowThePrivacyTermAndWithdrawingConsentLeadsToDeletingTheAccount() throws Exception {
        // Registers a privacy term with a page URL; the web view is expected to load exactly that
        // URL.
        cloud.area(LoginApi.class).addTerm("PRIVACY", "9.0", "http://127.0.0.1/terms/privacy-9.html");
        tap(settings().binding.policyManageLayout);
        PolicyManagerActivity policies = next(PolicyManagerActivity.class);
        tap(policies.binding.rlPolicy);
        WebViewActivity page = next(WebViewActivity.class);
        // Robolectric's WebView shadow records the last URL passed to the view, and only that URL
        // is checked here.
        await(() -> "http://127.0.0.1/terms/privacy-9.html".equals(shadowOf(page.binding.webView).getLastLoadedUrl()));

        // The same policy screen instance is tapped again; the withdraw row asks for a
        // confirmation before it opens the deletion entry.
        tap(policies.binding.rlGoCancelAccount);
        confirm();
        next(CancelAccountEntryActivity.class);
    }

    @Test
    public void thePrivacyTermsPdfIsDownloadedAndOfferedToBeSaved() throws Exception {
        // The bytes the server returns; the saved file is compared with them byte for byte.
        byte[] pdf = "%PDF-1.4 privacy 8.0".getBytes(StandardCharsets.US_ASCII);
        // the web host of the term's PDF, on this machine
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/terms/privacy-8.pdf", exchange -> {
            // Sends a fixed-length response of exactly the PDF's size; close then ends the
            // exchange.
            exchange.sendResponseHeaders(200, pdf.length);
            exchange.getResponseBody().write(pdf);
            exchange.close();
        });
        web.start();
        // Declared outside the try so it can be checked after the server has stopped.
        Intent save;
        try {
            // Next to its page URL, the term's record gets a pdfFileUrl that points at the local
            // server.
            cloud.area(LoginApi.class).addTerm("PRIVACY", "8.0", "http://127.0.0.1/terms/privacy-8.html")
                    .put("pdfFileUrl", "http://127.0.0.1:" + web.getAddress().getPort() + "/terms/privacy-8.pdf");
            tap(settings().binding.policyManageLayout);
            tap(next(PolicyManagerActivity.class).binding.rlPolicy);
            WebViewActivity page = next(WebViewActivity.class);
            // Waits until the web page's right button is visible before tapping it.
            await(() -> page.binding.rightButton.getVisibility() == View.VISIBLE);
            tap(page.binding.rightButton);
            // Waits for any started activity; peek leaves the intent queued for
            // getNextStartedActivity to take.
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            save = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } finally {
            // Stopped with no delay in finally, so a failing step does not leave the port bound.
            web.stop(0);
        }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        // The save intent's initial URI points at the downloaded file, whose content must equal
        // the served bytes.
        Uri downloaded = save.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        assertArrayEquals(pdf, Files.readAllBytes(new File(downloaded.getPath()).toPath()));
    }

    @Test
    public void permissionsFollowTheGrantsAndTheLogUploadSwitchIsKeptByTheCloud() throws Exception {
        tap(settings().binding.powerManageLayout);
        SystemPermissionActivity screen = next(SystemPermissionActivity.class);
        PermissionListAdapter rows = (PermissionListAdapter) screen.binding.rvPermission.getAdapter();
        // With no location permission granted, the first row reads as go-open; after the grant
        // below, a new screen reads it as open.
        assertEquals(screen.getString(R.string.quec_message_go_open), rows.getItem(0).getIsOpen());
        // Waiting for the switch to be enabled again marks the end of the tap's handling, before
        // the permission is granted.
        tap(screen.binding.cbAutoUploadLog);
        await(() -> screen.binding.cbAutoUploadLog.isEnabled());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SystemPermissionActivity again = Robolectric.buildActivity(SystemPermissionActivity.class).setup().get();
        rows = (PermissionListAdapter) again.binding.rvPermission.getAdapter();
        assertEquals(again.getString(com.galrenex.ui.config.R.string.quec_message_open), rows.getItem(0).getIsOpen());
        // The new screen shows the upload switch on, read back from the cloud.
        await(() -> again.binding.cbAutoUploadLog.isChecked());
    }

    @Test
    public void accountSecurityShowsTheEmailAndLeadsToDeletingTheAccount() throws Exception {
        tap(settings().binding.accountSecurityLayout);
        AccountsSecurityActivity screen = next(AccountsSecurityActivity.class);
        // The email arrives after setup, so it is awaited; contentEquals compares it with the
        // view's text without converting it.
        await(() -> user.email.contentEquals(screen.binding.tvAccountsSecurityEmail.getText()));
        tap(screen.binding.rlCancelAccount);
        next(CancelAccountEntryActivity.class);
    }

    @Test
    public void accountSecuritySaysThePasswordOfTheAccountIsSet() throws Exception {
        tap(settings().binding.accountSecurityLayout);
        AccountsSecurityActivity screen = next(AccountsSecurityActivity.class);
        await(() -> user.email.contentEquals(screen.binding.tvAccountsSecurityEmail.getText()));
        // SignedIn gave the account a password, so the row reads as set.
        assertEquals(screen.getString(R.string.quec_already_set), screen.binding.tvAccountsSecurityPwd.getText().toString());
    }
}
