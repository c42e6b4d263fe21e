package com.galrenex.business.device.list.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * This class wraps a view with a {@link ViewBinding} which also includes the {@link #root} View.
 */
public final class QuecDeviceListTextIndicatorViewBinding implements ViewBinding {
    @NonNull
    private TextView root;

    /**
     * getRoot is typed as TextView rather than View, so callers can set text on the root without a
     * cast.
     */
    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

}
