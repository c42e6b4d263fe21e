package com.galrenex.business.family;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.family.home.ui.FamilyHomeFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.smarthome.family.QuecFamilyService;
import homepage.GroupManagerApi;

public class HomeTabTest extends FamilyScreens {

    static FamilyHomeFragment familyHome(Fragment home) {
        for (Fragment child : home.getChildFragmentManager().getFragments()) {
            if (child instanceof FamilyHomeFragment) return (FamilyHomeFragment) child;
        }
        return null;
    }

    @Test
    public void inFamilyModeTheHomeTabShowsTheCurrentFamily() throws Exception {
        signIn("home-owner@example.org");
        addFamily("Garden House", null, null);
        // the family mode switch of the settings page
        List<QuecResult<?>> done = new ArrayList<>();
        QuecFamilyService.INSTANCE.setFamilyModeEnabled(true, done::add);
        await(() -> !done.isEmpty());

        // tab 1 of the main screen, as MainTabUtil makes it
        AppCompatActivity main = (AppCompatActivity) host();
        Fragment tab = GroupManagerApi.getInstance().createFragment(main, new Bundle());
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        await(() -> familyHome(tab) != null && familyHome(tab).getView() != null);
        TextView name = familyHome(tab).getView().findViewById(R.id.txt_family_name);
        await(() -> name.getText().length() > 0);
        assertEquals("Garden House", name.getText().toString());
    }
}
