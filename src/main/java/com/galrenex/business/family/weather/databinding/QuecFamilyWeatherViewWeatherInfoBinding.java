/*
 * Binds the weather summary panel. Given an already inflated root, bind looks up the weather icon,
 * the title and value text pairs for humidity, outdoor AQI and PM2.5, and the weather, temperature
 * and unit texts, then builds a holder of those views. There is no inflate method, so the binding
 * is obtained by passing a found child view to bind, as QuecFamilyWeatherViewWeatherCardBinding
 * does with its info child. A missing view ends the lookups and throws with the resource name of
 * that view's ID.
 */
package com.galrenex.business.family.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.family.weather.R;

/**
 * Every field is public and final, so callers update these views directly and cannot swap them
 * after bind.
 */
public final class QuecFamilyWeatherViewWeatherInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView humidityTitle;
    @NonNull
    public final TextView humidityValue;
    @NonNull
    public final TextView outdoorAqiTitle;
    @NonNull
    public final TextView outdoorAqiValue;
    @NonNull
    public final TextView pm25Title;
    @NonNull
    public final TextView pm25Value;
    @NonNull
    public final TextView weatherText;
    @NonNull
    public final TextView weatherTempText;
    @NonNull
    public final ImageView weatherIcon;
    @NonNull
    public final TextView weatherUnitText;

    /**
     * Parameter order differs from the field declaration order; keep the call in bind in step with
     * any change here.
     */
    private QuecFamilyWeatherViewWeatherInfoBinding(@NonNull ConstraintLayout rootView,
                                                    @NonNull ImageView weatherIcon,
                                                    @NonNull TextView humidityTitle,
                                                    @NonNull TextView humidityValue,
                                                    @NonNull TextView outdoorAqiTitle,
                                                    @NonNull TextView outdoorAqiValue,
                                                    @NonNull TextView pm25Title,
                                                    @NonNull TextView pm25Value,
                                                    @NonNull TextView weatherText,
                                                    @NonNull TextView weatherTempText,
                                                    @NonNull TextView weatherUnitText) {
        this.rootView = rootView;
        this.weatherIcon = weatherIcon;
        this.humidityTitle = humidityTitle;
        this.humidityValue = humidityValue;
        this.outdoorAqiTitle = outdoorAqiTitle;
        this.outdoorAqiValue = outdoorAqiValue;
        this.pm25Title = pm25Title;
        this.pm25Value = pm25Value;
        this.weatherText = weatherText;
        this.weatherTempText = weatherTempText;
        this.weatherUnitText = weatherUnitText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root that bind cast to ConstraintLayout.
        return this.rootView;
    }

    @NonNull
    public static QuecFamilyWeatherViewWeatherInfoBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so when a check fails the message
        // below names exactly that view.
        int id = R.id.iv_weather_icon;
        ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
        // Each check nests the next, so the first absent view ends the chain and none of the later
        // lookups run.
        if (weatherIcon != null) {
            id = R.id.tv_humidity_title;
            TextView humidityTitle = ViewBindings.findChildViewById(rootView, id);
            if (humidityTitle != null) {
                id = R.id.tv_humidity_value;
                TextView humidityValue = ViewBindings.findChildViewById(rootView, id);
                if (humidityValue != null) {
                    id = R.id.tv_outdoor_aqi_title;
                    TextView outdoorAqiTitle = ViewBindings.findChildViewById(rootView, id);
                    if (outdoorAqiTitle != null) {
                        id = R.id.tv_outdoor_aqi_value;
                        TextView outdoorAqiValue = ViewBindings.findChildViewById(rootView, id);
                        if (outdoorAqiValue != null) {
                            id = R.id.tv_pm25_title;
                            TextView pm25Title = ViewBindings.findChildViewById(rootView, id);
                            if (pm25Title != null) {
                                id = R.id.tv_pm25_value;
                                TextView pm25Value = ViewBindings.findChildViewById(rootView, id);
                                if (pm25Value != null) {
                                    // The detail screen binding looks up the same ID names,
                                    // tv_weather and iv_weather_icon; each lookup is scoped to the
                                    // root it is given, so the two layouts can share these IDs.
                                    id = R.id.tv_weather;
                                    TextView weatherText = ViewBindings.findChildViewById(rootView, id);
                                    if (weatherText != null) {
                                        id = R.id.tv_weather_temp;
                                        TextView weatherTempText = ViewBindings.findChildViewById(rootView, id);
                                        if (weatherTempText != null) {
                                            id = R.id.tv_weather_unit;
                                            TextView weatherUnitText = ViewBindings.findChildViewById(rootView, id);
                                            if (weatherUnitText != null) {
                                                // All ten child views were found. The cast throws
                                                // ClassCastException if the root is not a
                                                // ConstraintLayout.
                                                return new QuecFamilyWeatherViewWeatherInfoBinding((ConstraintLayout) rootView, weatherIcon, humidityTitle, humidityValue, outdoorAqiTitle, outdoorAqiValue, pm25Title, pm25Value, weatherText, weatherTempText, weatherUnitText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if tv_pm25_value is absent, the message names tv_pm25_value and the three
        // weather text lookups after it are skipped. getResourceName throws
        // Resources.NotFoundException for an ID these resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
