/*
 * Wraps the view shown on the weather card when there is no location. bind finds the tip text
 * under the given root and returns a binding that holds both views. The private constructor only
 * stores them.
 */
package com.galrenex.business.family.weather.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.family.weather.R;

/**
 * Binding of quec_family_weather_view_weather_no_location: the tip shown on the weather card while the family has no location.
 */
public final class QuecFamilyWeatherViewWeatherNoLocationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView noLocationText;

    private QuecFamilyWeatherViewWeatherNoLocationBinding(@NonNull FrameLayout rootView, @NonNull TextView noLocationText) {
        this.rootView = rootView;
        this.noLocationText = noLocationText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuecFamilyWeatherViewWeatherNoLocationBinding bind(@NonNull View rootView) {
        // findChildViewById returns null when no view with this id is found, and that case becomes
        // the exception below.
        TextView noLocationText = ViewBindings.findChildViewById(rootView, R.id.tv_location_tip);
        if (noLocationText == null) {
            // The message ends with the full resource name of the missing id, taken from
            // getResourceName.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_location_tip)));
        }
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new QuecFamilyWeatherViewWeatherNoLocationBinding((FrameLayout) rootView, noLocationText);
    }
}
