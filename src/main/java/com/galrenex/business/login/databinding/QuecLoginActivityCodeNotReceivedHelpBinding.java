/*
 * Binds the views of the quec_login_activity_code_not_received_help layout to eight typed child
 * fields plus a ConstraintLayout root. inflate inflates the layout, attaches it only when asked,
 * and passes the root to bind. bind looks up each child in a fixed order and throws on the first
 * one missing, so a built object never holds a null field.
 */
package com.galrenex.business.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.login.R;
import com.galrenex.business.login.custom.QuecThirdLoginEntryView;

/**
 * Immutable holder, filled only through bind by way of the private constructor.
 */
public final class QuecLoginActivityCodeNotReceivedHelpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llStepsContent;
    @NonNull
    public final ScrollView svContent;
    @NonNull
    public final QuecThirdLoginEntryView thirdLoginEntry;
    @NonNull
    public final QuecTitleBar titleBar;
    @NonNull
    public final TextView tvHelpTitle;
    @NonNull
    public final TextView tvStepsTitle;
    @NonNull
    public final TextView tvThirdLoginHint;

    private QuecLoginActivityCodeNotReceivedHelpBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout llContent,
            @NonNull LinearLayout llStepsContent,
            @NonNull ScrollView svContent,
            @NonNull QuecThirdLoginEntryView thirdLoginEntry,
            @NonNull QuecTitleBar titleBar,
            @NonNull TextView tvHelpTitle,
            @NonNull TextView tvStepsTitle,
            @NonNull TextView tvThirdLoginHint) {
        this.rootLayout = rootLayout;
        this.llContent = llContent;
        this.llStepsContent = llStepsContent;
        this.svContent = svContent;
        this.thirdLoginEntry = thirdLoginEntry;
        this.titleBar = titleBar;
        this.tvHelpTitle = tvHelpTitle;
        this.tvStepsTitle = tvStepsTitle;
        this.tvThirdLoginHint = tvThirdLoginHint;
    }

    @NonNull
    public static QuecLoginActivityCodeNotReceivedHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuecLoginActivityCodeNotReceivedHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The parent is passed so the inflater can build the root's layout params, but attaching
        // is always false so the returned view is the layout's root. Attaching happens by hand
        // below and then requires a non-null parent.
        View view = inflater.inflate(R.layout.quec_login_activity_code_not_received_help, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static QuecLoginActivityCodeNotReceivedHelpBinding bind(@NonNull View view) {
        // The ids here are snake_case while the fields are camelCase, so R.id.ll_content fills
        // llContent, R.id.sv_content fills svContent, and so on. id keeps the most recent lookup,
        // so a failure reports the first missing view.
        int id = R.id.ll_content;
        LinearLayout content = ViewBindings.findChildViewById(view, id);
        if (content != null) {
            id = R.id.ll_steps_content;
            LinearLayout steps = ViewBindings.findChildViewById(view, id);
            if (steps != null) {
                id = R.id.sv_content;
                ScrollView sv = ViewBindings.findChildViewById(view, id);
                if (sv != null) {
                    id = R.id.third_login_entry;
                    QuecThirdLoginEntryView third = ViewBindings.findChildViewById(view, id);
                    if (third != null) {
                        id = R.id.title_bar;
                        QuecTitleBar titleBar = ViewBindings.findChildViewById(view, id);
                        if (titleBar != null) {
                            id = R.id.tv_help_title;
                            TextView help = ViewBindings.findChildViewById(view, id);
                            if (help != null) {
                                id = R.id.tv_steps_title;
                                TextView stepsTitle = ViewBindings.findChildViewById(view, id);
                                if (stepsTitle != null) {
                                    id = R.id.tv_third_login_hint;
                                    TextView thirdHint = ViewBindings.findChildViewById(view, id);
                                    if (thirdHint != null) {
                                        // Reached only when all eight lookups succeed. The root
                                        // passed to bind must be a ConstraintLayout, or the cast
                                        // throws a ClassCastException.
                                        return new QuecLoginActivityCodeNotReceivedHelpBinding((ConstraintLayout) view, content, steps, sv, third, titleBar, help, stepsTitle, thirdHint);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if ll_content and ll_steps_content are found but sv_content is not, id still
        // holds R.id.sv_content. The exception message then ends with that id's full resource
        // name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
