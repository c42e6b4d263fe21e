package com.galrenex.business.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.home.ui.FamilyHomeFragment;
import com.galrenex.business.family.home.ui.QuecFamilySceneTabActivity;
import com.galrenex.business.scene.device.list.api.SceneResultContract;
import com.galrenex.business.scene.device.list.api.bean.QuecSelecteDeviceModel;
import com.galrenex.business.scene.device.list.ui.QuecSceneDeviceListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

import TalvoVel.FamilyManager;
import app.smarthome.family.QuecFamilyService;
import cloud.CloudStub;
import homepage.GroupManagerApi;

public class HomeTabTest extends FamilyScreens {

    static FamilyHomeFragment familyHome(Fragment home) {
        for (Fragment child : home.getChildFragmentManager().getFragments()) {
            if (child instanceof FamilyHomeFragment) return (FamilyHomeFragment) child;
        }
        return null;
    }

    /** Tab 1 of the main screen in family mode, as MainTabUtil makes it, once it shows the current family's name. */
    static TextView openHomeTab(String family) throws Exception {
        addFamily(family, null, null);
        // the family mode switch of the settings page
        List<QuecResult<?>> done = new ArrayList<>();
        QuecFamilyService.INSTANCE.setFamilyModeEnabled(true, done::add);
        await(() -> !done.isEmpty());

        AppCompatActivity main = (AppCompatActivity) host();
        Fragment tab = GroupManagerApi.getInstance().createFragment(main, new Bundle());
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        await(() -> familyHome(tab) != null && familyHome(tab).getView() != null);
        TextView name = familyHome(tab).getView().findViewById(R.id.txt_family_name);
        await(() -> name.getText().length() > 0);
        return name;
    }

    @Test
    public void inFamilyModeTheHomeTabShowsTheCurrentFamily() throws Exception {
        signIn("home-owner@example.org");
        assertEquals("Garden House", openHomeTab("Garden House").getText().toString());
    }

    @Test
    public void theFamilyPickerOfTheTitleBarSwitchesTheHomeTab() throws Exception {
        signIn("switch-owner@example.org");
        addFamily("Town Flat", null, null);
        TextView name = openHomeTab("Farm House");
        String other = name.getText().toString().equals("Farm House") ? "Town Flat" : "Farm House";
        // the phone is online (the picker asks the cloud only then; offline it shows the cached list)
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        tap(name);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView families = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ry_family);
        await(() -> families.getAdapter().getItemCount() == 2);
        tapRow(families, rows(families, FamilyModel::getFamilyName).indexOf(other));
        await(() -> name.getText().toString().equals(other));
    }
}
