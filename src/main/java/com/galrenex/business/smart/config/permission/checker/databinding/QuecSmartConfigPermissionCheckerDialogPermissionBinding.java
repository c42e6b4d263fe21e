/*
 * Gives typed access to the views of the permission dialog layout so that callers need not look
 * them up by id. A caller gets an instance from inflate, which inflates the layout and hands the
 * root to bind, or calls bind directly on a root it already has. bind finds four child views by id
 * and passes them, with the root, to the private constructor. The root has to be a LinearLayout,
 * because bind casts it.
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

public final class QuecSmartConfigPermissionCheckerDialogPermissionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout permissionRows;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView titleText;

    private QuecSmartConfigPermissionCheckerDialogPermissionBinding(@NonNull LinearLayout rootView,
                                                                    @NonNull ImageView closeButton,
                                                                    @NonNull LinearLayout permissionRows,
                                                                    @NonNull TextView descText,
                                                                    @NonNull TextView titleText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.permissionRows = permissionRows;
        this.descText = descText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuecSmartConfigPermissionCheckerDialogPermissionBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root's layout params are not resolved against any
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuecSmartConfigPermissionCheckerDialogPermissionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent set to false and adds the view by hand afterwards, while
        // the parent is still used for layout params. When attachToParent is true, parent must be
        // non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.quec_smart_config_permission_checker_dialog_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuecSmartConfigPermissionCheckerDialogPermissionBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that a failed lookup reports the id that was
        // missing. The lookups run in a fixed order (close button, rows, description, title), and
        // the first missing view stops the chain.
        int id = R.id.iv_quit;
        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = R.id.ll_permission_rows;
            LinearLayout permissionRows = ViewBindings.findChildViewById(rootView, id);
            if (permissionRows != null) {
                id = R.id.tv_desc;
                TextView descText = ViewBindings.findChildViewById(rootView, id);
                if (descText != null) {
                    id = R.id.tv_title;
                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        // The cast requires the root passed in to be a LinearLayout; any other
                        // view type throws a ClassCastException here.
                        return new QuecSmartConfigPermissionCheckerDialogPermissionBinding((LinearLayout) rootView, closeButton, permissionRows, descText, titleText);
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. getResourceName turns the last tried
        // id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
