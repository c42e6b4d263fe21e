/*
 * Implements ViewBinding for a message-list item laid out in a LinearLayout, returning the
 * rootView field from getRoot.
 */
package com.galrenex.business.message.center.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecMessageCenterItemMessageListBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
