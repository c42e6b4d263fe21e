/*
 * Binds the v2 message-list layout, whose root is a FrameLayout and whose children are not looked
 * up. bind casts the given view to FrameLayout and stores that one object twice, as the private
 * root and as the public rootAlias field, so getRoot() and rootAlias return the same view.
 */
package com.galrenex.business.message.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrenex.business.message.center.R;

public final class QuecMessageCenterActivityMessageListV2Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout rootAlias;

    private QuecMessageCenterActivityMessageListV2Binding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout rootAlias) {
        this.rootView = rootView;
        this.rootAlias = rootAlias;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuecMessageCenterActivityMessageListV2Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuecMessageCenterActivityMessageListV2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters. Attaching happens through addView when
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.quec_message_center_activity_message_list_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuecMessageCenterActivityMessageListV2Binding bind(@NonNull View rootView) {
        // Casting null to FrameLayout succeeds silently, so without this check a binding holding
        // two null references could be built.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout rootView2 = (FrameLayout) rootView;

        return new QuecMessageCenterActivityMessageListV2Binding((FrameLayout) rootView, rootView2);
    }
}
