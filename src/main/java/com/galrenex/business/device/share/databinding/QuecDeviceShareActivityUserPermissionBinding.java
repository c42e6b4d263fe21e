/*
 * Binds the views of the layout quec_device_share_activity_user_permission to typed fields so
 * callers never look them up by ID. Both inflate overloads end in bind, and callers that already
 * hold an inflated root can call bind directly. bind resolves each required child in a fixed order
 * and builds the immutable holder only when all of them are present. The first missing view stops
 * the lookup with a NullPointerException that names its ID. The root must be a LinearLayout,
 * because it is cast to one and is also stored as contentLayout.
 */
package com.galrenex.business.device.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.device.share.R;

public final class QuecDeviceShareActivityUserPermissionBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy and the value getRoot returns; bind passes the same object here
     * and to contentLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnDeleteShare;

    @NonNull
    public final CheckBox cbLocation;

    @NonNull
    public final CheckBox cbRideData;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final ImageView ivPermissionTimeSetting;

    /**
     * Not a looked-up child: bind assigns the root view itself, so this field and getRoot refer to
     * one object.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final QuecTitleBar titleBar;

    @NonNull
    public final TextView tvPermissionTime;

    @NonNull
    public final TextView tvPermissionTitle;

    @NonNull
    public final TextView tvTemp1;

    @NonNull
    public final TextView tvTemp3;

    /**
     * Private so that instances come only from bind, which passes views it has already checked for
     * null.
     */
    private QuecDeviceShareActivityUserPermissionBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnDeleteShare, @NonNull CheckBox cbLocation, @NonNull CheckBox cbRideData,
            @NonNull ImageView ivHead, @NonNull ImageView ivPermissionTimeSetting,
            @NonNull LinearLayout contentLayout, @NonNull QuecTitleBar titleBar,
            @NonNull TextView tvPermissionTime, @NonNull TextView tvPermissionTitle, @NonNull TextView tvTemp1,
            @NonNull TextView tvTemp3) {
        this.rootView = rootView;
        this.btnDeleteShare = btnDeleteShare;
        this.cbLocation = cbLocation;
        this.cbRideData = cbRideData;
        this.ivHead = ivHead;
        this.ivPermissionTimeSetting = ivPermissionTimeSetting;
        this.contentLayout = contentLayout;
        this.titleBar = titleBar;
        this.tvPermissionTime = tvPermissionTime;
        this.tvPermissionTitle = tvPermissionTitle;
        this.tvTemp1 = tvTemp1;
        this.tvTemp3 = tvTemp3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuecDeviceShareActivityUserPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller must add getRoot to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuecDeviceShareActivityUserPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false here so the parent only supplies layout parameters, then attaches below;
        // with true, inflate would return the parent instead of the layout's own top view, and
        // bind needs that top view.
        View root = inflater.inflate(R.layout.quec_device_share_activity_user_permission, parent, false);
        // A true attachToParent requires a non-null parent, otherwise addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuecDeviceShareActivityUserPermissionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break out of this block leaves id
        // naming the first absent view. Views are checked in the order written; for example, a
        // missing cb_location stops the lookup there, and the views after it are never searched.
        missingId: {
            id = R.id.btn_delete_share;
            Button btnDeleteShare = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteShare == null) {
                break missingId;
            }

            id = R.id.cb_location;
            CheckBox cbLocation = ViewBindings.findChildViewById(rootView, id);
            if (cbLocation == null) {
                break missingId;
            }

            id = R.id.cb_ride_data;
            CheckBox cbRideData = ViewBindings.findChildViewById(rootView, id);
            if (cbRideData == null) {
                break missingId;
            }

            id = R.id.iv_head;
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.iv_permission_time_setting;
            ImageView ivPermissionTimeSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivPermissionTimeSetting == null) {
                break missingId;
            }

            // Needs no lookup and cannot break out; the cast throws ClassCastException if the root
            // is not a LinearLayout.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.titleBar;
            QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_permission_time;
            TextView tvPermissionTime = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionTime == null) {
                break missingId;
            }

            id = R.id.tv_permission_title;
            TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionTitle == null) {
                break missingId;
            }

            id = R.id.tv_temp1;
            TextView tvTemp1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTemp1 == null) {
                break missingId;
            }

            id = R.id.tv_temp3;
            TextView tvTemp3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTemp3 == null) {
                break missingId;
            }

            return new QuecDeviceShareActivityUserPermissionBinding((LinearLayout) rootView,
                    btnDeleteShare, cbLocation, cbRideData, ivHead, ivPermissionTimeSetting, contentLayout,
                    titleBar, tvPermissionTime, tvPermissionTitle, tvTemp1, tvTemp3);
        }
        // Reached only through a break; getResourceName turns the recorded numeric ID into its
        // full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
