/*
 * Binds the family mode dialog layout. inflate builds it with no parent, and the constructor pulls
 * five child views out of the root with findViewById. None of the lookups is checked, so a field
 * whose id is absent from the layout is left null rather than raising an error.
 */
package com.galrenex.business.personal.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galrenex.business.personal.center.R;

/**
 * Binding of quec_personal_center_open_family_dialog: the family mode introduction with its picture,
 * the button that turns family mode on, a learn-more link and the close button.
 */
public final class QuecPersonalCenterOpenPelvaNiaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView ivFamilyBg;
    @NonNull
    public final ImageView ivQuit;
    @NonNull
    public final TextView goFamily;
    @NonNull
    public final TextView learnMore;

    /**
     * The ids in field order are ll_family_content, iv_family_bg, iv_quit, tv_go_family and
     * tv_learn_more.
     */
    private QuecPersonalCenterOpenPelvaNiaBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        contentLayout = rootView.findViewById(R.id.ll_family_content);
        ivFamilyBg = rootView.findViewById(R.id.iv_family_bg);
        ivQuit = rootView.findViewById(R.id.iv_quit);
        goFamily = rootView.findViewById(R.id.tv_go_family);
        learnMore = rootView.findViewById(R.id.tv_learn_more);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuecPersonalCenterOpenPelvaNiaBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container. The inflated root
        // must be a LinearLayout, or the cast throws.
        View root = inflater.inflate(R.layout.quec_personal_center_open_family_dialog, null, false);
        return new QuecPersonalCenterOpenPelvaNiaBinding((LinearLayout) root);
    }
}
