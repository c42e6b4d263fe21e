/*
 * Checks sign-out from the settings screen end to end. With a live websocket and a stored token,
 * quitting and confirming must send exactly one DELETE logout carrying that token, start the login
 * screen as a fresh task, take the socket out of its connected state and clear the token. Calls
 * the cloud stub recorded before the tap are skipped by index, so only requests made during
 * sign-out are counted.
 */
package com.galrenex.business.personal.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galrenex.app.websocket.websocket.WsManager;
import com.galrenex.app.websocket.websocket.WsState;
import com.galrenex.business.login.ui.LoginActivity;
import com.galrenex.business.personal.center.activity.SystemSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.stream.Collectors;

import ServiceRegistry.TokenManager;
import app.websocket.WebSocketClient;
import cloud.CloudStub;
import registry.ServiceRegistry;

public class SignOutTest extends SignedIn {

    @Test
    public void signingOutInSettingsEndsTheSessionAndOpensTheLoginPage() throws Exception {
        // Read before signing out, since the token is expected to be empty afterwards.
        String token = TokenManager.INSTANCE.getToken2();
        ServiceRegistry.getService(WebSocketClient.class).connect();
        // The socket must be connected first, so the later check shows that sign-out took it down.
        await(() -> WsManager.getInstance().getState() == WsState.CONNECT_SUCCESS);
        // Index of the first call that sign-out can make.
        int before = cloud.received().size();
        // Settings opens from the My tab's menu (MyTabTest).
        SystemSettingActivity screen = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        tap(screen.binding.quitText);
        // Confirms the sign-out dialog.
        dialogView(com.galrenex.ioe.R.id.quec_core_dialog_right).performClick();
        // Waits for the login start; peek leaves the intent queued for next() below.
        await(() -> shadowOf(screen.getApplication()).peekNextStartedActivity() != null);
        awaitCalls();
        // one logout, sent with the session's token, whose success ends in the settings screen's jump to the login
        List<CloudStub.Call> calls = cloud.received();
        List<CloudStub.Call> logouts = calls.subList(before, calls.size()).stream()
                .filter(c -> c.path.endsWith("/v2/enduser/enduserapi/userLogout")).collect(Collectors.toList());
        assertEquals(1, logouts.size());
        assertEquals("DELETE", logouts.get(0).method);
        assertEquals(token, logouts.get(0).header("Authorization"));
        // Both flags must be set; masking with their union ignores any other flags on the intent.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, shadowOf(screen.getApplication()).peekNextStartedActivity().getFlags() & newTask);
        next(LoginActivity.class);
        assertNotEquals(WsState.CONNECT_SUCCESS, WsManager.getInstance().getState());
        // Cleared to the empty string, not to null.
        assertEquals("", TokenManager.INSTANCE.getToken2());
    }
}
