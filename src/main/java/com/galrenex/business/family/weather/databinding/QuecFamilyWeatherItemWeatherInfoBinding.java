/*
 * Holds one root ConstraintLayout field, which getRoot returns; it declares no child view fields,
 * constructor or factory methods.
 */
package com.galrenex.business.family.weather.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuecFamilyWeatherItemWeatherInfoBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
