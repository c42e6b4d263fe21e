/*
 * Exposes a LinearLayout as the binding root through ViewBinding's getRoot and holds no child
 * views.
 */
package com.galrenex.business.device.share.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecDeviceShareBottomDialogBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
