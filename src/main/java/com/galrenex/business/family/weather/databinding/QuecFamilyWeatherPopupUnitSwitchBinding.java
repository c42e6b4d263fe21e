/*
 * Holds a single ConstraintLayout root reference, which getRoot returns; it has no child view
 * fields or factory methods.
 */
package com.galrenex.business.family.weather.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuecFamilyWeatherPopupUnitSwitchBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
