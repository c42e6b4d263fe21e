package com.galrenex.business.personal.center;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galrenex.business.personal.center.activity.CancelAccountOperationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import cloud.EndUserApi;

public class DeleteAccountTest extends SignedIn {

    @Test
    public void theEmailCodeDeletesTheAccount() throws Exception {
        CancelAccountOperationActivity screen = Robolectric.buildActivity(CancelAccountOperationActivity.class).setup().get();
        await(() -> user.email.contentEquals(screen.binding.accountText.getText()));

        tap(screen.binding.sendCodeText);
        EndUserApi mail = cloud.area(EndUserApi.class);
        await(() -> mail.emailCode(user.email) != null);
        // the screen has taken the send-code answer, as before a user types the code (a later one would replace the deletion's result)
        awaitCalls();
        screen.binding.numberOneEdit.setText(mail.emailCode(user.email));
        tap(screen.binding.sureButton);

        // Deleting waits for the push token's removal (1.5 s of the main looper's clock).
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !cloud.accounts.contains(user);
        });
    }
}
