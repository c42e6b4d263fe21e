/*
 * Implements ViewBinding for the time-header row of the message list, whose root is a
 * RelativeLayout returned by getRoot.
 */
package com.galrenex.business.message.center.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecMessageCenterItemMessageListTimeBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
