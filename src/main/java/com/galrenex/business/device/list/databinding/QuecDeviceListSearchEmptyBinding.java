/*
 * Binds a search-empty layout whose root is a ConstraintLayout, finding an icon and a tip text by
 * ID and holding them for callers. The constructor is private, so the static bind method is the
 * only way to get an instance. It either returns a full binding or throws a NullPointerException
 * naming the first child it cannot find.
 */
package com.galrenex.business.device.list.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.device.list.R;

/**
 * This class wraps a view with a {@link ViewBinding} which also includes the {@link #root} View.
 */
public final class QuecDeviceListSearchEmptyBinding implements ViewBinding {
    /**
     * The same object as layout: bind passes the cast root view for both.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final TextView emptyTip;

    private QuecDeviceListSearchEmptyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layout, @NonNull ImageView emptyIcon,
            @NonNull TextView emptyTip) {
        this.root = rootView;
        this.layout = layout;
        this.emptyIcon = emptyIcon;
        this.emptyTip = emptyTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static QuecDeviceListSearchEmptyBinding bind(@NonNull View rootView) {
        // Casting throws ClassCastException when the root view is not a ConstraintLayout, before
        // any child lookup runs.
        ConstraintLayout layout = (ConstraintLayout) rootView;

        int id;
        // Each failed lookup records its ID and breaks out of this labeled block, so only the
        // first missing view is reported. Reaching the return means both views were found.
        missingId: {
            ImageView emptyIcon = ViewBindings.findChildViewById(rootView, R.id.iv_search_empty_icon);
            if (emptyIcon == null) {
                id = R.id.iv_search_empty_icon;
                break missingId;
            }

            TextView emptyTip = ViewBindings.findChildViewById(rootView, R.id.tv_search_empty_tip);
            if (emptyTip == null) {
                id = R.id.tv_search_empty_tip;
                break missingId;
            }

            return new QuecDeviceListSearchEmptyBinding(layout, layout, emptyIcon, emptyTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
