/*
 * Wraps the inflated weather detail screen in one object whose public final fields point at the
 * title bar, weather icon and text, outdoor temperature title and value, temperature-unit row with
 * its arrow, and the detail RecyclerView. Callers use inflate, which inflates the layout without
 * attaching it, optionally adds it to the parent, then hands the root to bind. bind looks up each
 * required child by ID and calls the private constructor only when every lookup succeeds;
 * otherwise it throws with the name of the first absent ID. The root view serves as both rootView
 * and contentLayout.
 */
package com.galrenex.business.family.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.family.weather.R;

public final class QuecFamilyWeatherActivityWeatherDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView detailList;
    @NonNull
    public final ConstraintLayout temperatureUnitLayout;
    @NonNull
    public final QuecTitleBar titleBar;
    @NonNull
    public final TextView weatherText;
    @NonNull
    public final ImageView weatherIcon;
    @NonNull
    public final TextView outdoorTempTitle;
    @NonNull
    public final TextView outdoorTempValue;

    /**
     * Receives views that bind has already found. The parameter order differs from the field
     * declaration order, so a new view must go into the same position here and in the constructor
     * call in bind.
     */
    private QuecFamilyWeatherActivityWeatherDetailBinding(@NonNull ConstraintLayout rootView,
                                                          @NonNull ConstraintLayout temperatureUnitLayout,
                                                          @NonNull ImageView arrowIcon,
                                                          @NonNull ImageView weatherIcon,
                                                          @NonNull ConstraintLayout contentLayout,
                                                          @NonNull RecyclerView detailList,
                                                          @NonNull QuecTitleBar titleBar,
                                                          @NonNull TextView outdoorTempTitle,
                                                          @NonNull TextView outdoorTempValue,
                                                          @NonNull TextView weatherText
    ) {
        this.rootView = rootView;
        this.temperatureUnitLayout = temperatureUnitLayout;
        this.arrowIcon = arrowIcon;
        this.weatherIcon = weatherIcon;
        this.contentLayout = contentLayout;
        this.detailList = detailList;
        this.titleBar = titleBar;
        this.outdoorTempTitle = outdoorTempTitle;
        this.outdoorTempValue = outdoorTempValue;
        this.weatherText = weatherText;

    }

    /**
     * Returns the same object that contentLayout holds, because bind passes the root for both.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static QuecFamilyWeatherActivityWeatherDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned root has no parent and no layout params
        // from a container; the caller attaches it, for example with setContentView(getRoot()).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuecFamilyWeatherActivityWeatherDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Always inflates with attachToRoot false, so the parent only supplies layout params here;
        // attaching is a separate addView step below.
        View root = inflater.inflate(R.layout.quec_family_weather_activity_weather_detail, parent, false);
        if (attachToRoot) {
            // Requires parent to be non-null whenever attachToRoot is true.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static QuecFamilyWeatherActivityWeatherDetailBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a null result ends the nested checks it
        // still holds the failing ID; for example, if iv_arrow is absent, id equals R.id.iv_arrow
        // when the message below is built.
        int id = R.id.cl_temperature_unit;
        ConstraintLayout temperatureUnitLayout = ViewBindings.findChildViewById(rootView, id);
        if (temperatureUnitLayout != null) {
            id = R.id.iv_arrow;
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon != null) {
                id = R.id.iv_weather_icon;
                ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
                if (weatherIcon != null) {
                    // The root is cast rather than looked up, so bind throws ClassCastException if
                    // the root is not a ConstraintLayout.
                    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                    id = R.id.rv_detail;
                    RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
                    if (detailList != null) {
                        id = R.id.titleBar;
                        QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
                        if (titleBar != null) {
                            id = R.id.tv_outdoor_temp_title;
                            TextView outdoorTempTitle = ViewBindings.findChildViewById(rootView, id);
                            if (outdoorTempTitle != null) {
                                id = R.id.tv_outdoor_temp_value;
                                TextView outdoorTempValue = ViewBindings.findChildViewById(rootView, id);
                                if (outdoorTempValue != null) {
                                    id = R.id.tv_weather;
                                    TextView weatherText = ViewBindings.findChildViewById(rootView, id);
                                    if (weatherText != null) {
                                        // All eight lookups succeeded; contentLayout is passed
                                        // twice because it is the root.
                                        return new QuecFamilyWeatherActivityWeatherDetailBinding(contentLayout, temperatureUnitLayout, arrowIcon, weatherIcon, contentLayout, detailList, titleBar, outdoorTempTitle, outdoorTempValue, weatherText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName turns the failing ID into its
        // full resource name for the message, and throws Resources.NotFoundException if the ID is
        // unknown to those resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
