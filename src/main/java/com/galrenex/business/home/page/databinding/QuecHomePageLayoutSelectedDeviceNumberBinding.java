/*
 * Binds the selected-devices bar, made of a close icon and a count text under a LinearLayout root.
 * bind finds iv_close first and tv_selected_count second, and returns a binding only when both
 * exist. Otherwise it throws a NullPointerException naming the id that failed.
 */
package com.galrenex.business.home.page.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.home.page.R;

/**
 * Binding of quec_home_page_layout_selected_device_number: the selected-device count and its close button.
 */
public final class QuecHomePageLayoutSelectedDeviceNumberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView closeView;
    @NonNull
    public final TextView selectedCountText;

    private QuecHomePageLayoutSelectedDeviceNumberBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeView,
            @NonNull TextView selectedCountText) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.selectedCountText = selectedCountText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuecHomePageLayoutSelectedDeviceNumberBinding bind(@NonNull View rootView) {
        // id is kept up to date so the shared throw at the end can name the view that was not
        // found.
        int id = R.id.iv_close;
        ImageView closeView = ViewBindings.findChildViewById(rootView, id);
        // The count text is looked up only if the close icon exists, so a missing close icon is
        // the one reported.
        if (closeView != null) {
            id = R.id.tv_selected_count;
            TextView selectedCountText = ViewBindings.findChildViewById(rootView, id);
            if (selectedCountText != null) {
                return new QuecHomePageLayoutSelectedDeviceNumberBinding((LinearLayout) rootView, closeView, selectedCountText);
            }
        }
        // Reached on either failure: id is iv_close when the close icon is missing, or
        // tv_selected_count when only the text is.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
