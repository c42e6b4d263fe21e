/*
 * Checks the family weather card, the weather detail's unit switch, the weather animation on the
 * home tab and the theme settings. Families come from FamilyScreens helpers, and
 * FamilyManager.saveFamily opens the home edit page, where the weather card is switched on and
 * themes are chosen. The card is built by FamilyWeatherService and set as the host's content, and
 * its values are compared with FamilyApi.weather for the same place and day. Switches made on one
 * screen are checked both as the request recorded by the cloud and as the text the card shows.
 */
package com.galrenex.business.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.family.ui.FamilyManagerActivity;
import com.galrenex.business.family.theme.ui.HomeEditActivity;
import com.galrenex.business.family.theme.ui.settings.ThemeSettingsActivity;
import com.galrenex.business.family.weather.ui.detail.WeatherDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Map;

import TalvoVel.FamilyManager;
import cloud.FamilyApi;
import family.weather.FamilyWeatherService;

public class WeatherTest extends FamilyScreens {

    /**
     * Casts the found view to TextView, so an id that belongs to another kind of view throws
     * ClassCastException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theWeatherCardShowsTheStandInsWeatherAndTheDetailSwitchesTheUnit() throws Exception {
        signIn("sun-owner@example.org");
        // located as the map screen stores it: longitude,latitude
        addFamily("Sun House", "Harbour Road 1", "120.15,30.28");
        FamilyManagerActivity manager = FamilyManagerTest.openManager();
        await(() -> rows(manager.binding.recyclerList, FamilyModel::getFamilyName).contains("Sun House"));
        FamilyModel family = FamilyManagerTest.family(manager,
                rows(manager.binding.recyclerList, FamilyModel::getFamilyName).indexOf("Sun House"));

        // the device list's theme entry opens the home edit page, where the weather card is switched on
        FamilyManager.getInstance().saveFamily(host(), family);
        HomeEditActivity edit = next(HomeEditActivity.class);
        tap(edit.binding.ivWeatherSwitch);
        // Waiting for the request first lets the next line read its parameter without racing the
        // switch.
        await(() -> cloud.last("/weather/components/switch") != null);
        assertEquals("true", cloud.last("/weather/components/switch").param("enabled"));

        // the card the device list puts over a family's devices
        Activity home = host();
        // The card gets the family's id, member role and stored coordinates, so it looks up
        // weather for this family's place.
        View card = FamilyWeatherService.getInstance().createCardView(home, family.getFid(), family.getMemberRole(),
                family.getFamilyCoordinates());
        home.setContentView(card);
        // The coordinates are stored as longitude,latitude, so "120.15,30.28" becomes latitude
        // 30.28 and longitude 120.15 in this lookup.
        Map<String, Object> weather = FamilyApi.weather(30.28, 120.15, LocalDate.now());
        await(() -> text(card, com.galrenex.business.family.weather.R.id.tv_weather_temp).equals(weather.get("temperature")));
        assertEquals(weather.get("humidity"), text(card, com.galrenex.business.family.weather.R.id.tv_humidity_value));
        // Before any unit is picked the card shows Celsius.
        assertEquals("°C", text(card, com.galrenex.business.family.weather.R.id.tv_weather_unit));

        tap(card);
        WeatherDetailActivity detail = next(WeatherDetailActivity.class);
        // startsWith allows the detail page to put more after the number, such as a unit.
        await(() -> text(detail.binding.getRoot(), com.galrenex.business.family.weather.R.id.tv_outdoor_temp_value)
                .startsWith(String.valueOf(weather.get("temperature"))));
        tap(detail.binding.temperatureUnitLayout);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(com.galrenex.business.family.weather.R.id.tv_fahrenheit));
        tap(popup.findViewById(com.galrenex.business.family.weather.R.id.tv_confirm));
        await(() -> cloud.last("/weather/temperature_unit") != null);
        assertEquals("imperial", cloud.last("/weather/temperature_unit").param("unit"));
        // The text is parsed as an int and multiplied by 9 in int arithmetic before dividing by
        // 5.0: "25" gives 225 / 5.0 + 32 = 77.0 and "21" gives 37.8 + 32 = 69.8. Text that is not
        // a whole number throws NumberFormatException.
        double f = Integer.parseInt((String) weather.get("temperature")) * 9 / 5.0 + 32;
        // A whole result prints without decimals ("77"), any other with one decimal ("69.8").
        // String.format uses the default locale for the decimal mark.
        String fahrenheit = f % 1 == 0 ? String.valueOf((int) f) : String.format("%.1f", f);
        // The card on the host, not the detail page, has to pick up the new unit.
        await(() -> text(card, com.galrenex.business.family.weather.R.id.tv_weather_temp).equals(fahrenheit));
        assertEquals("°F", text(card, com.galrenex.business.family.weather.R.id.tv_weather_unit));
    }

    @Test
    public void theHomeTabPlaysTheWeatherAnimationOnceTheWeatherCardIsOn() throws Exception {
        signIn("anim-owner@example.org");
        TextView name = HomeTabTest.openHomeTab("Anim House");
        // Opening the home edit page for the tab's current family ties the weather switch to the
        // family the tab shows.
        FamilyManager.getInstance().saveFamily(host(), FamilyManager.getInstance().getCurrentFamily());
        tap(next(HomeEditActivity.class).binding.ivWeatherSwitch);
        // the home tab's background turns to the weather theme and plays the weather's animation from the assets
        await(() -> lottie(name.getRootView()) != null && lottie(name.getRootView()).getComposition() != null);
        assertTrue(lottie(name.getRootView()).getComposition().getLayers().size() > 0);
    }

    /**
     * Depth-first search in child order; returns the first LottieAnimationView found, or null when
     * the tree has none.
     */
    static LottieAnimationView lottie(View view) {
        if (view instanceof LottieAnimationView) return (LottieAnimationView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            LottieAnimationView found = lottie(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aThemePickedInTheSettingsIsSavedForTheFamily() throws Exception {
        signIn("theme-owner@example.org");
        addFamily("Theme House", null, null);
        FamilyManagerActivity manager = FamilyManagerTest.openManager();
        await(() -> rows(manager.binding.recyclerList, FamilyModel::getFamilyName).contains("Theme House"));
        FamilyModel family = FamilyManagerTest.family(manager,
                rows(manager.binding.recyclerList, FamilyModel::getFamilyName).indexOf("Theme House"));

        FamilyManager.getInstance().saveFamily(host(), family);
        HomeEditActivity edit = next(HomeEditActivity.class);
        tap(edit.binding.clTheme);
        ThemeSettingsActivity settings = next(ThemeSettingsActivity.class);
        // weather off: the simple themes' title row, then SIMPLE_1 and SIMPLE_2
        tapRow(settings.binding.rvTheme, 2);
        // The save button becomes enabled after a theme row is picked, and the test waits for that
        // before tapping it.
        await(() -> settings.binding.btnSaveTheme.isEnabled());
        tap(settings.binding.btnSaveTheme);
        await(settings::isFinishing);
        // The saved theme is read from the latest request to the theme path, and row 2 is expected
        // to be SIMPLE_2.
        assertEquals("SIMPLE_2", cloud.last("/weather/components/theme").param("theme"));
    }
}
