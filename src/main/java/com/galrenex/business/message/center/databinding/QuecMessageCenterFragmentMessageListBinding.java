/*
 * Holds typed references to the views of the message-list fragment layout so callers reach them
 * without repeated id searches. The inflate methods build the layout and pass its root to bind.
 * bind looks up the required children in a fixed order and binds the nested empty-state layout
 * through that layout's own binding, then returns an instance whose fields never change
 * afterwards. The first child that is not found ends the search with a NullPointerException that
 * names that view's resource id.
 */
package com.galrenex.business.message.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.message.center.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class QuecMessageCenterFragmentMessageListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QuecErrorView deviceErrorView;

    @NonNull
    public final QuecMessageCenterLayoutNoDataBinding layoutNoData;

    @NonNull
    public final SwipeRecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlMarkRead;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final TextView tvMarkRead;

    /**
     * Private, so instances come only from bind, which passes a view for every field only after
     * all of its lookups succeed.
     */
    private QuecMessageCenterFragmentMessageListBinding(@NonNull LinearLayout rootView,
                                                        @NonNull QuecErrorView deviceErrorView,
                                                        @NonNull QuecMessageCenterLayoutNoDataBinding layoutNoData,
                                                        @NonNull SwipeRecyclerView recyclerView,
                                                        @NonNull RelativeLayout rlMarkRead,
                                                        @NonNull SmartRefreshLayout smartRefreshLayout,
                                                        @NonNull TextView tvMarkRead) {
        this.rootView = rootView;
        this.deviceErrorView = deviceErrorView;
        this.layoutNoData = layoutNoData;
        this.recyclerView = recyclerView;
        this.rlMarkRead = rlMarkRead;
        this.smartRefreshLayout = smartRefreshLayout;
        this.tvMarkRead = tvMarkRead;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuecMessageCenterFragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes are not resolved against any container,
        // and the view is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuecMessageCenterFragmentMessageListBinding inflate(@NonNull LayoutInflater inflater,
                                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and then attaches by hand; parent is still passed so the root
        // gets layout params that fit it. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.quec_message_center_fragment_message_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuecMessageCenterFragmentMessageListBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before its lookup, so after a break id holds exactly the resource
        // that was missing.
        missingId: {
            id = R.id.device_error_view;
            QuecErrorView deviceErrorView = ViewBindings.findChildViewById(rootView, id);
            if (deviceErrorView == null) {
                break missingId;
            }

            id = R.id.layoutNoData;
            View layoutNoData = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoData == null) {
                break missingId;
            }
            // The nested binding runs its own lookup and can throw with its own missing id before
            // the remaining children here are searched.
            QuecMessageCenterLayoutNoDataBinding binding_layoutNoData = QuecMessageCenterLayoutNoDataBinding.bind(layoutNoData);

            id = R.id.recyclerView;
            SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rlMarkRead;
            RelativeLayout rlMarkRead = ViewBindings.findChildViewById(rootView, id);
            if (rlMarkRead == null) {
                break missingId;
            }

            id = R.id.smart_refresh_layout;
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tvMarkRead;
            TextView tvMarkRead = ViewBindings.findChildViewById(rootView, id);
            if (tvMarkRead == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a root of any other view type raises
            // ClassCastException instead of the missing-view error.
            return new QuecMessageCenterFragmentMessageListBinding((LinearLayout) rootView, deviceErrorView,
                    binding_layoutNoData, recyclerView, rlMarkRead, smartRefreshLayout, tvMarkRead);
        }
        // getResourceName turns the numeric id into its readable package:type/name form for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
