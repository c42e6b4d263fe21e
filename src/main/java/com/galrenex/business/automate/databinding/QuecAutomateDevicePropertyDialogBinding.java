/*
 * Holds typed references to the views of a dialog layout whose root is a LinearLayout: one image,
 * one list and four text views. The static bind method is the only way to build an instance. It
 * looks each view up by ID in a fixed order, then either returns an instance with every field set
 * or throws, so a caller never holds an instance with a null field.
 */
package com.galrenex.business.automate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.automate.R;

/**
 * Implements ViewBinding and owns no views itself; it keeps only references to views found under
 * the root given to bind.
 */
public final class QuecAutomateDevicePropertyDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView headImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView sureText;

    @NonNull
    public final TextView titleText;

    /**
     * Private, so instances come only from bind once every lookup has succeeded; it assigns
     * without checking, relying on bind for non-null values.
     */
    private QuecAutomateDevicePropertyDialogBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView headImage, @NonNull RecyclerView recyclerView,
            @NonNull TextView cancelText, @NonNull TextView nameText, @NonNull TextView sureText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.headImage = headImage;
        this.recyclerView = recyclerView;
        this.cancelText = cancelText;
        this.nameText = nameText;
        this.sureText = sureText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuecAutomateDevicePropertyDialogBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID of the
        // lookup that failed.
        int id;
        // Breaking out of missingId skips the return and falls through to the exception. Views are
        // checked in field order and the first absent one ends the search: if the list is absent,
        // id stays R.id.recyclerView and later views are never looked up.
        missingId: {
            id = R.id.ivHead;
            // findChildViewById searches below the root, not the root itself, and yields null when
            // no descendant has the ID.
            ImageView headImage = ViewBindings.findChildViewById(rootView, id);
            if (headImage == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Each field name here differs from its layout ID (cancelText is tv_cancel, headImage
            // is ivHead), so search the layout by the ID.
            id = R.id.tv_cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            TextView sureText = ViewBindings.findChildViewById(rootView, id);
            if (sureText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other root throws
            // ClassCastException even after all lookups pass.
            return new QuecAutomateDevicePropertyDialogBinding((LinearLayout) rootView, headImage,
                    recyclerView, cancelText, nameText, sureText, titleText);
        }
        // Turns the numeric ID into its resource name so the message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
