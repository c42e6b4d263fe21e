package com.galrenex.business.device.list.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * This class wraps a view with a {@link ViewBinding} which also includes the {@link #root} View.
 */
public final class QuecDeviceListQuickRItemBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout root;

    /**
     * getRoot is typed as ConstraintLayout rather than View, so callers can use the root without a
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

}
