/*
 * Sends feedback with surrounding spaces through the feedback screen and expects the stub to store
 * the trimmed text and the screen to finish.
 */
package com.galrenex.business.personal.center;

import static org.junit.Assert.assertEquals;

import com.galrenex.business.personal.center.activity.FeedBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cloud.PersonalApi;

public class FeedBackTest extends SignedIn {

    @Test
    public void feedbackOfTwentyLettersIsSentAndTheFormCloses() throws Exception {
        PersonalApi api = cloud.area(PersonalApi.class);
        // The stub keeps earlier tests' feedback, so only the entry at this index, added by this
        // test, is checked.
        int before = api.feedback.size();
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        screen.binding.contentEdit.setText("  The lamp stays on after the timer ends.  ");
        tap(screen.binding.sureButton);

        await(() -> api.feedback.size() > before && screen.isFinishing());
        assertEquals("The lamp stays on after the timer ends.", api.feedback.get(before).get("feedback"));
    }
}
