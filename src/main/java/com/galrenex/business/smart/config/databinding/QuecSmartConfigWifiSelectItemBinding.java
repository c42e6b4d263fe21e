/*
 * Binds one row of the quec_smart_config_wifi_select_item layout to typed fields: a LinearLayout
 * holding a strength icon and two text views. inflate creates the row under an optional parent and
 * hands its root to bind. bind looks up the three children by id and either builds the binding or
 * throws, naming the first one absent.
 */
package com.galrenex.business.smart.config.databinding;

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

import com.galrenex.business.smart.config.R;

public final class QuecSmartConfigWifiSelectItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivWifiStrength;

    @NonNull
    public final TextView tvWifiFrequency;

    @NonNull
    public final TextView tvWifiName;

    /**
     * The constructor is private, and only bind calls it, after checking that each view is
     * non-null.
     */
    private QuecSmartConfigWifiSelectItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWifiStrength, @NonNull TextView tvWifiFrequency, @NonNull TextView tvWifiName) {
        this.rootView = rootView;
        this.ivWifiStrength = ivWifiStrength;
        this.tvWifiFrequency = tvWifiFrequency;
        this.tvWifiName = tvWifiName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuecSmartConfigWifiSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater returns the row itself, which bind needs as its root.
        // parent still provides layout params.
        View root = inflater.inflate(R.layout.quec_smart_config_wifi_select_item, parent, false);
        // When this is true, parent must be non-null, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuecSmartConfigWifiSelectItemBinding bind(@NonNull View rootView) {
        // On the first missing child, break out with its id for the error message.
        int id;
        missingId:
        {
            // id is set before each lookup, so a break leaves it naming the view that was not
            // found.
            id = R.id.iv_wifi_strength;
            ImageView ivWifiStrength = ViewBindings.findChildViewById(rootView, id);
            if (ivWifiStrength == null) {
                break missingId;
            }

            id = R.id.tv_wifi_frequency;
            TextView tvWifiFrequency = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiFrequency == null) {
                break missingId;
            }

            id = R.id.tv_wifi_name;
            TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiName == null) {
                break missingId;
            }

            // This cast runs only after all three children were found. It throws
            // ClassCastException if the root is not a LinearLayout.
            return new QuecSmartConfigWifiSelectItemBinding((LinearLayout) rootView, ivWifiStrength, tvWifiFrequency, tvWifiName);
        }
        // For example, a row layout without tv_wifi_frequency breaks at the second check, so the
        // message carries that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
