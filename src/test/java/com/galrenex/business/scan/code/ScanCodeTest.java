/*
 * Opens the code scanner through ScanRouter from a plain host activity, with filtering turned off.
 * It feeds the scanner a blank 64 by 64 PNG as if chosen from the album, then checks that the
 * callback receives an empty string and that the scanner finishes. The scan screen is built from
 * the intent the router started. The album pick is answered by handing the pending request intent
 * back to the screen with RESULT_OK and the picture's file URI.
 */
package com.galrenex.business.scan.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.galrenex.business.scan.code.activity.QuecScanCodeActivity;
import com.galrenex.ioe.AppWithCloud;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import scan.ScanRouter;

/** The scanner as the RN router opens it (no filtering): a picked picture without a code answers "" and closes. */
public class ScanCodeTest extends AppWithCloud {

    @Test
    public void pickedPictureWithoutCodeAnswersEmpty() throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<String> answer = new AtomicReference<>();
        Bundle extras = new Bundle();
        extras.putBoolean("INTENT_EXTRA_KEY_SCAN_IS_FILTER", false);
        // The callback records the text it receives and returns false.
        ScanRouter.getInstance().startScan(caller, extras, text -> {
            answer.set(text);
            return false;
        });

        // the route registered at the app's start leads to the scan screen
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(QuecScanCodeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<QuecScanCodeActivity> controller = Robolectric.buildActivity(QuecScanCodeActivity.class, next).setup();
        QuecScanCodeActivity screen = controller.get();

        // Written to the screen's cache dir so the file URI points at a readable file.
        File picture = new File(screen.getCacheDir(), "blank.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A newly created ARGB bitmap is fully transparent, so the picture holds no code.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.binding.albumImage.performClick();
        // The album button asks for a result; its request intent is needed to route the answer
        // back.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The answer comes asynchronously after the picture is handed over, so it is awaited.
        await(() -> answer.get() != null);
        assertEquals("", answer.get());
        assertTrue(screen.isFinishing());
    }
}
