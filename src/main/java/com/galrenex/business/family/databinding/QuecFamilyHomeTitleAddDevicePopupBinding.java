/*
 * Binds a popup layout with a RelativeLayout root to six typed views. It offers only bind, so the
 * caller must inflate the layout and pass in its root. bind looks up each child by ID in order and
 * throws a NullPointerException naming the first one missing.
 */
package com.galrenex.business.family.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.family.R;

public final class QuecFamilyHomeTitleAddDevicePopupBinding implements ViewBinding {
    /**
     * Private root returned by getRoot. It comes from a cast of the view passed to bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivNearFind;

    @NonNull
    public final ImageView ivScan;

    @NonNull
    public final LinearLayout layoutParent;

    @NonNull
    public final LinearLayout llNearSearch;

    @NonNull
    public final LinearLayout llScan;

    /**
     * Private, so bind is the only path to an instance, and it passes views already checked
     * non-null.
     */
    private QuecFamilyHomeTitleAddDevicePopupBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivArrow, @NonNull ImageView ivNearFind, @NonNull ImageView ivScan,
            @NonNull LinearLayout layoutParent, @NonNull LinearLayout llNearSearch, @NonNull LinearLayout llScan) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivNearFind = ivNearFind;
        this.ivScan = ivScan;
        this.layoutParent = layoutParent;
        this.llNearSearch = llNearSearch;
        this.llScan = llScan;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout for callers.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Requires a RelativeLayout root whose descendants carry all six IDs. Any other root class
     * throws ClassCastException at the final cast.
     */
    @NonNull
    public static QuecFamilyHomeTitleAddDevicePopupBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // A failed lookup leaves id set and skips the rest. For example, if ivScan is missing,
        // ll_near_search and ll_scan are never searched, and the message names ivScan.
        missingId: {
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivNearFind;
            ImageView ivNearFind = ViewBindings.findChildViewById(rootView, id);
            if (ivNearFind == null) {
                break missingId;
            }

            id = R.id.ivScan;
            ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
            if (ivScan == null) {
                break missingId;
            }

            id = R.id.layoutParent;
            LinearLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
            if (layoutParent == null) {
                break missingId;
            }

            id = R.id.ll_near_search;
            LinearLayout llNearSearch = ViewBindings.findChildViewById(rootView, id);
            if (llNearSearch == null) {
                break missingId;
            }

            id = R.id.ll_scan;
            LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
            if (llScan == null) {
                break missingId;
            }

            // Reached only when all six lookups found a view.
            return new QuecFamilyHomeTitleAddDevicePopupBinding((RelativeLayout) rootView, ivArrow, ivNearFind,
                    ivScan, layoutParent, llNearSearch, llScan);
        }
        // Looks up the failing ID's resource name through rootView's resources to build the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
