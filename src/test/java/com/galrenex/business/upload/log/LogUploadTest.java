/*
 * Runs the log upload from the About screen for a signed-in user and checks what lands in the
 * personal storage area. One test confirms the upload and expects a new entry whose key lies under
 * the app log path, ends in ".xlog" and holds a line logged just before. The other gives the
 * user's domain a different secret first, so the upload stores nothing and a new confirm dialog
 * appears; it then restores the secret and retries from that dialog. Each test counts the entries
 * first, because the storage is kept across tests.
 */
package com.galrenex.business.upload.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.business.personal.center.activity.AboutUsActivity;
import com.galrenex.ioe.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import session.ServerUrls;
import dialog.ConfirmDialog;
import logger.Logger2;
import cloud.PersonalApi;

public class LogUploadTest extends SignedIn {

    @Test
    public void uploadFromAboutPutsTheLogToTheSignedUrl() throws Exception {
        writeTodaysLog();
        // With the secret the app itself uses registered for the user's domain, this test's put is
        // expected to reach storage.
        cloud.domainSecrets.put(user.userDomain, ServerUrls.getDomainSecret());
        PersonalApi storage = cloud.area(PersonalApi.class);
        // Assertions compare against this count, not against zero, because earlier tests may
        // already have stored entries.
        int before = storage.stored.size();

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        tap(about.binding.rlUpload);
        // The confirm button is looked up through dialogView, which searches the newest showing
        // dialog that has this id.
        tap(dialogView(R.id.quec_core_dialog_right));

        await(() -> storage.stored.size() > before);
        // Keeps the last entry in the map's iteration order, which the assertions treat as this
        // upload's put.
        Map.Entry<String, String> put = storage.stored.entrySet().stream().reduce((a, b) -> b).get();
        // The key doubles as the failure message, so a wrong path shows up in the report.
        assertTrue(put.getKey(), put.getKey().startsWith("/storage/appxLog/v2/app/"));
        assertTrue(put.getKey(), put.getKey().endsWith(".xlog"));
        assertTrue(put.getValue(), put.getValue().contains("I/LogUploadTest: app log line"));
    }

    /** A line of the app's own log, which the upload is to send. */
    private static void writeTodaysLog() {
        // Logged at info level with this tag, it appears in the upload as "I/LogUploadTest: app
        // log line", which the first test searches for.
        Logger2.i("LogUploadTest", "app log line");
    }

    @Test
    public void aRefusedUploadOffersARetryThatPutsTheLog() throws Exception {
        writeTodaysLog();
        // A secret that differs from the app's, so this first attempt is expected to store
        // nothing.
        cloud.domainSecrets.put(user.userDomain, "another secret");
        PersonalApi storage = cloud.area(PersonalApi.class);
        int before = storage.stored.size();

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        tap(about.binding.rlUpload);
        // Kept so that the wait below can tell a newly shown dialog apart from this one.
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(ask.findViewById(R.id.quec_core_dialog_right));
        // Waits for a different dialog of the ConfirmDialog type to become the latest, which is
        // the retry offer.
        await(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // The refused attempt has left the entry count unchanged.
        assertEquals(before, storage.stored.size());

        // The matching secret goes back before the retry, so the retry's put can succeed.
        cloud.domainSecrets.put(user.userDomain, ServerUrls.getDomainSecret());
        tap(dialogView(R.id.quec_core_dialog_right));
        await(() -> storage.stored.size() > before);
    }
}
