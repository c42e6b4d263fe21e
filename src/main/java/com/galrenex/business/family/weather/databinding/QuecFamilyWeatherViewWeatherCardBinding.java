/*
 * Binds the weather card by inflating its layout straight into a caller-supplied parent and then
 * treating that parent as the root. bind finds the two included children by ID and wraps each in
 * its own binding, so callers reach the info views through infoBinding and the second child
 * through noLocationBinding.
 */
package com.galrenex.business.family.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.family.weather.R;

public final class QuecFamilyWeatherViewWeatherCardBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final QuecFamilyWeatherViewWeatherInfoBinding infoBinding;
    @NonNull
    public final QuecFamilyWeatherViewWeatherNoLocationBinding noLocationBinding;

    private QuecFamilyWeatherViewWeatherCardBinding(
            @NonNull View rootView,
            @NonNull
            QuecFamilyWeatherViewWeatherInfoBinding infoBinding, @NonNull
                                                         QuecFamilyWeatherViewWeatherNoLocationBinding noLocationBinding) {
        this.rootView = rootView;
        this.infoBinding = infoBinding;
        this.noLocationBinding = noLocationBinding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static QuecFamilyWeatherViewWeatherCardBinding inflateInto(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at run time, so a null parent fails here with
        // the message "parent" instead of inside inflate.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so bind searches parent,
        // and getRoot later returns parent.
        inflater.inflate(R.layout.quec_family_weather_view_weather_card, parent);
        return bind(parent);
    }

    @NonNull
    public static QuecFamilyWeatherViewWeatherCardBinding bind(@NonNull View rootView) {
        int id = R.id.view_weather_info;
        View child = ViewBindings.findChildViewById(rootView, id);
        if (child != null) {
            // The info child is bound as soon as it is found; if its own bind throws for a missing
            // inner view, that exception propagates before the second lookup runs.
            QuecFamilyWeatherViewWeatherInfoBinding infoBinding = QuecFamilyWeatherViewWeatherInfoBinding.bind(child);
            id = R.id.view_weather_no_location;
            child = ViewBindings.findChildViewById(rootView, id);
            if (child != null) {
                QuecFamilyWeatherViewWeatherNoLocationBinding noLocationBinding = QuecFamilyWeatherViewWeatherNoLocationBinding.bind(child);
                return new QuecFamilyWeatherViewWeatherCardBinding(rootView, infoBinding, noLocationBinding);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
