package com.galrenex.business.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galrenex.ioe.AppWithCloud;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.route.RouteManager;

public class SceneTest extends AppWithCloud {

    @Test
    public void scratch() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment page = RouteManager.getInstance().createFragment(host, "QUEC_SCENEINTELLIGENCE_FRAGMENT", new Bundle());
        assertNotNull(page);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View add = page.requireView().findViewById(com.galrenex.business.scene.R.id.ivAdd);
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("popup=" + popup + " showing=" + (popup == null ? null : popup.isShowing()));
        popup.getContentView().findViewById(com.galrenex.ioe.R.id.llCreateScene).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        System.out.println("next=" + next);
    }
}
