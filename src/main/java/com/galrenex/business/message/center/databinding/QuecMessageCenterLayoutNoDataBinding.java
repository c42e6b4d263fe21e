/*
 * Binds the empty-state layout shown when the message list has nothing to display. bind takes that
 * layout's root, keeps it as both the root and noDataView, and looks up the tvTip text view. If
 * tvTip is absent, bind throws a NullPointerException that names its resource id. Instances come
 * only from bind, so both public fields are non-null.
 */
package com.galrenex.business.message.center.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.message.center.R;

public final class QuecMessageCenterLayoutNoDataBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout noDataView;

    @NonNull
    public final TextView tvTip;

    /**
     * container is stored as noDataView; bind passes the same object here as rootView.
     */
    private QuecMessageCenterLayoutNoDataBinding(@NonNull LinearLayout rootView,
                                                 @NonNull LinearLayout container,
                                                 @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.noDataView = container;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuecMessageCenterLayoutNoDataBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // noDataView is the root view itself, so noDataView and getRoot() return the same
            // LinearLayout. A root of any other type throws ClassCastException.
            LinearLayout container = (LinearLayout) rootView;

            // id is set before the lookup so the exception after the block can name the view that
            // was not found.
            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            return new QuecMessageCenterLayoutNoDataBinding((LinearLayout) rootView, container, tvTip);
        }
        // Reached only through the break, when tvTip is missing; the message carries the resource
        // name, not the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
