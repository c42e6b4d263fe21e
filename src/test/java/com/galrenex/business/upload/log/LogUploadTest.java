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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import Y8BOTX0oNv.ServerUrls;
import app.logger.LogManager;
import dialog.ConfirmDialog;
import cloud.PersonalApi;

public class LogUploadTest extends SignedIn {

    @Test
    public void uploadFromAboutPutsTheLogToTheSignedUrl() throws Exception {
        writeTodaysLog();
        cloud.domainSecrets.put(user.userDomain, ServerUrls.getDomainSecret());
        PersonalApi storage = cloud.area(PersonalApi.class);
        int before = storage.stored.size();

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        tap(about.binding.rlUpload);
        tap(dialogView(R.id.quec_core_dialog_right));

        await(() -> storage.stored.size() > before);
        Map.Entry<String, String> put = storage.stored.entrySet().stream().reduce((a, b) -> b).get();
        assertTrue(put.getKey(), put.getKey().startsWith("/storage/appxLog/v2/app/"));
        assertTrue(put.getKey(), put.getKey().endsWith(".xlog"));
        assertEquals("app log line", put.getValue());
    }

    private static void writeTodaysLog() throws Exception {
        File logs = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "xlog");
        logs.mkdirs();
        Files.write(new File(logs, "galrenex_" + java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + ".xlog").toPath(), "app log line".getBytes(StandardCharsets.UTF_8));
        LogManager.INSTANCE.setLogDir(logs.getPath());
    }

    @Test
    public void aRefusedUploadOffersARetryThatPutsTheLog() throws Exception {
        writeTodaysLog();
        cloud.domainSecrets.put(user.userDomain, "another secret");
        PersonalApi storage = cloud.area(PersonalApi.class);
        int before = storage.stored.size();

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        tap(about.binding.rlUpload);
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(ask.findViewById(R.id.quec_core_dialog_right));
        await(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals(before, storage.stored.size());

        cloud.domainSecrets.put(user.userDomain, ServerUrls.getDomainSecret());
        tap(dialogView(R.id.quec_core_dialog_right));
        await(() -> storage.stored.size() > before);
    }
}
