/*
 * Exposes a ConstraintLayout as the binding root through ViewBinding's getRoot and holds no child
 * views.
 */
package com.galrenex.business.device.share.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuecDeviceShareItemListBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
