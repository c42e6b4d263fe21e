/*
 * Opens the failure guide through its companion starter with error code 304 and sub code 26 from a
 * plain host activity. The first test seeds a guide for the product and waits for the reset
 * button. It checks the reason text against the same tip builder the screen uses, then follows the
 * reset button to the hand-reset screen with the guide and product keys. The second test only
 * checks that the feedback link opens the feedback page.
 */
package com.galrenex.business.smart.config.device.fail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.business.personal.center.activity.FeedBackActivity;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.handConfig.ui.HandResetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cloud.CloudStub;
import cloud.PairingGuideApi;

/** The failure guide of a device that failed to pair: its code's tips, the reset guide of its product, and feedback. */
public class DeviceFailTest extends SignedIn {

    @Test
    public void knownFailureShowsItsCodesAndLeadsToTheProductsResetGuide() throws Exception {
        // Maps product pkfail to guide g9 with one ordered step; the reset screen is expected to
        // receive this id.
        cloud.area(PairingGuideApi.class).productGuides.put("pkfail", CloudStub.row("productKey", "pkfail", "guidanceId", "g9",
                "details", Collections.singletonList(CloudStub.row("guideOrder", 1, "content", "Hold reset"))));
        // A bare Activity stands in for the search list as the caller of the starter.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // as the search list's failed row opens it: error code 304 with sub code 26
        DeviceFailActivity.Companion.startWithErrorCodes(list, "timeout", "pkfail", "dk1", 304, 26,
                DeviceFailGuide.FailScene.DEFAULT, false);
        DeviceFailActivity screen = next(DeviceFailActivity.class);
        // The reset button becomes visible only after the product guide loads, so this waits
        // rather than asserting at once.
        await(() -> screen.binding.goResetButton.getVisibility() == View.VISIBLE);
        // Builds the tip with the same helper the screen uses, so the expected text follows the
        // error-code table without copying it.
        String tip = DeviceFailGuide.buildFailInfo(list, 304, DeviceFailGuide.FailScene.DEFAULT).getAppFailTip();
        // Sub code 26 is expected as "001A", which is 26 written as four hex digits (0x1A), while
        // 304 is shown as a plain number.
        assertEquals(screen.getString(R.string.quec_smart_config_fail_reason_with_sub_code, tip, 304, "001A"),
                screen.binding.failReasonText.getText().toString());

        tap(screen.binding.goResetButton);
        // The reset screen is started from the application context, so the application's shadow
        // holds the intent.
        Intent reset = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HandResetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("g9", reset.getStringExtra("GUIDANCE_ID_KEY"));
        assertEquals("pkfail", reset.getStringExtra("PRODUCT_KEY_KEY"));
    }

    @Test
    public void feedbackOpensTheFeedbackPage() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceFailActivity.Companion.startWithErrorCodes(list, "timeout", "pkfail", "dk1", 304, 26,
                DeviceFailGuide.FailScene.DEFAULT, false);
        DeviceFailActivity screen = next(DeviceFailActivity.class);
        tap(screen.binding.feedbackText);
        // The test has no other assertion: next must find FeedBackActivity as the screen started
        // after the tap.
        next(FeedBackActivity.class);
    }
}
