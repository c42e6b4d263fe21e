/*
 * Gives typed access to the views of one permission row layout: an image and three text views.
 * inflate inflates the layout without attaching it and passes the root to bind. bind can also be
 * called on an existing root, and it finds each child by id before building the instance. Unlike
 * the dialog binding, this class offers no single-argument inflate, so callers always state the
 * parent and whether to attach.
 */
package com.galrenex.business.smart.config.permission.checker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.smart.config.permission.checker.R;

public final class QuecSmartConfigPermissionCheckerItemPermissionRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView illustration;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView titleText;

    private QuecSmartConfigPermissionCheckerItemPermissionRowBinding(@NonNull LinearLayout rootView,
                                                                     @NonNull ImageView illustration,
                                                                     @NonNull TextView actionText,
                                                                     @NonNull TextView tipText,
                                                                     @NonNull TextView titleText) {
        this.rootView = rootView;
        this.illustration = illustration;
        this.actionText = actionText;
        this.tipText = tipText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuecSmartConfigPermissionCheckerItemPermissionRowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached and added afterwards only if asked. A null parent
        // together with attachToParent set to true throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.quec_smart_config_permission_checker_item_permission_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuecSmartConfigPermissionCheckerItemPermissionRowBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id in id, so the exception can name whichever view was not
        // found. The order of the checks is illustration, action, tip, then title.
        int id = R.id.iv_illustration;
        ImageView illustration = ViewBindings.findChildViewById(rootView, id);
        if (illustration != null) {
            id = R.id.tv_item_action;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText != null) {
                id = R.id.tv_item_tip;
                TextView tipText = ViewBindings.findChildViewById(rootView, id);
                if (tipText != null) {
                    id = R.id.tv_item_title;
                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        // The root is cast to LinearLayout, so bind requires that the row layout's
                        // root has that type.
                        return new QuecSmartConfigPermissionCheckerItemPermissionRowBinding((LinearLayout) rootView, illustration, actionText, tipText, titleText);
                    }
                }
            }
        }
        // Only reached when a lookup failed. The message carries the resource name of the missing
        // id, not the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
