/*
 * Edits the profile screen against the signed-in user held in the stub. The nickname editor popup
 * is reached through the activity's private field, and the avatar sheet through the latest popup
 * window. Results are checked both on screen and on the stub's user record. A one-letter nickname
 * must produce no profile update request, which is counted by path.
 */
package com.galrenex.business.personal.center;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.galrenex.basic.ui.databinding.QuecBasicUiEditTextPopBinding;
import com.galrenex.basic.ui.popup.EditTextPopup;
import com.galrenex.business.personal.center.activity.PersonInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class PersonInfoTest extends SignedIn {

    /**
     * Reads the private nickPopup field by reflection and binds the popup's content view, so its
     * edit field and confirm button can be used.
     */
    private static QuecBasicUiEditTextPopBinding nicknameEditor(PersonInfoActivity screen) throws Exception {
        java.lang.reflect.Field popup = PersonInfoActivity.class.getDeclaredField("nickPopup");
        popup.setAccessible(true);
        View content = ((EditTextPopup) popup.get(screen)).getContentView();
        return QuecBasicUiEditTextPopBinding.bind(content);
    }

    /** Profile updates only: work another test left running may still reach the cloud. */
    private long updates() {
        // Counts the stub's received calls whose path ends in /userInfoUpdate.
        return cloud.received().stream().filter(c -> c.path.endsWith("/userInfoUpdate")).count();
    }

    @Test
    public void aNewNicknameIsSavedAndShownInTheProfile() throws Exception {
        // The "My" header opens the profile this way and reloads itself on RESULT_OK.
        PersonInfoActivity screen = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // Waiting for the stored nickname means the profile has loaded before editing starts.
        await(() -> "Ann".contentEquals(screen.binding.tvNickname.getText()));

        tap(screen.binding.rlNickname);
        QuecBasicUiEditTextPopBinding editor = nicknameEditor(screen);
        editor.editContent.setText("Bea");
        tap(editor.sureText);

        await(() -> "Bea".contentEquals(screen.binding.tvNickname.getText()));
        assertEquals("Bea", user.nikeName);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void aOneLetterNicknameIsRefusedWithoutARequest() throws Exception {
        PersonInfoActivity screen = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        await(() -> "Ann".contentEquals(screen.binding.tvNickname.getText()));
        // The baseline is taken after loading, so only requests caused by the tap below can change
        // it.
        long calls = updates();
        tap(screen.binding.rlNickname);
        QuecBasicUiEditTextPopBinding editor = nicknameEditor(screen);
        editor.editContent.setText("B");
        tap(editor.sureText);
        assertEquals(calls, updates());
        assertEquals("Ann", user.nikeName);
    }

    @Test
    public void aPresetAvatarPickedFromTheSheetIsSaved() throws Exception {
        PersonInfoActivity screen = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        await(() -> "Ann".contentEquals(screen.binding.tvNickname.getText()));
        tap(screen.binding.ivAvatar);
        // The avatar sheet is a PopupWindow, found as the latest one shown by the application.
        View sheet = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView avatars = sheet.findViewById(R.id.gridView);
        // Position 3 with id 3 picks the fourth preset; the saved image name checked below is
        // numbered from one.
        avatars.performItemClick(null, 3, 3);
        // Idling lets the selection settle before it is confirmed.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        tap(sheet.findViewById(R.id.tv_sure));
        // The profile tells the My header to reload once the cloud has the new avatar.
        await(() -> Shadows.shadowOf(screen).getResultCode() == Activity.RESULT_OK);
        assertEquals("https://avatars.example/head_4.png", user.headimg);
    }
}
