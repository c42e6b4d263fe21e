/*
 * Binds a guide screen layout rooted at a ConstraintLayout, resolving three item containers, a
 * Guideline and four titles by ID into public final fields. The private constructor is reached
 * only through bind. bind looks the children up in a fixed order and either returns a full binding
 * or throws a NullPointerException that names the resource of the first child not found. Callers
 * read the views straight from the fields, and getRoot returns the same object as contentLayout.
 */
package com.galrenex.business.device.list.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.device.list.R;

/**
 * This class wraps a view with a {@link ViewBinding} which also includes the {@link #root} View.
 */
public final class QuecNewGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Not looked up by ID: it is the root view itself, so it and root refer to one object.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout appIntroLayout;

    @NonNull
    public final ConstraintLayout homeIntroLayout;

    @NonNull
    public final ConstraintLayout threeItemLayout;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView guideTitle;

    @NonNull
    public final TextView homeIntroTitle;

    @NonNull
    public final TextView homeIntroTitleThree;

    @NonNull
    public final TextView introTitle;

    /**
     * Stores references only; bind has already checked every view before calling this.
     */
    private QuecNewGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout appIntroLayout,
            @NonNull ConstraintLayout homeIntroLayout, @NonNull ConstraintLayout threeItemLayout,
            @NonNull Guideline guideline, @NonNull TextView guideTitle,
            @NonNull TextView homeIntroTitle, @NonNull TextView homeIntroTitleThree,
            @NonNull TextView introTitle) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.appIntroLayout = appIntroLayout;
        this.homeIntroLayout = homeIntroLayout;
        this.threeItemLayout = threeItemLayout;
        this.guideline = guideline;
        this.guideTitle = guideTitle;
        this.homeIntroTitle = homeIntroTitle;
        this.homeIntroTitleThree = homeIntroTitleThree;
        this.introTitle = introTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static QuecNewGuideBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when the root is not a ConstraintLayout, and then no child
        // lookup happens.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        int id;
        // Lookups run in the order below, and each miss sets id and leaves this labeled block at
        // once. For example, if the guideline is absent but all three containers exist, the error
        // names quec_device_listGuideline2 and the four title lookups never run.
        missingId: {
            ConstraintLayout appIntroLayout = ViewBindings.findChildViewById(rootView, R.id.cl_item_app_intro);
            if (appIntroLayout == null) {
                id = R.id.cl_item_app_intro;
                break missingId;
            }

            ConstraintLayout homeIntroLayout = ViewBindings.findChildViewById(rootView, R.id.cl_item_home_intro);
            if (homeIntroLayout == null) {
                id = R.id.cl_item_home_intro;
                break missingId;
            }

            ConstraintLayout threeItemLayout = ViewBindings.findChildViewById(rootView, R.id.cl_item_three);
            if (threeItemLayout == null) {
                id = R.id.cl_item_three;
                break missingId;
            }

            Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.quec_device_listGuideline2);
            if (guideline == null) {
                id = R.id.quec_device_listGuideline2;
                break missingId;
            }

            TextView guideTitle = ViewBindings.findChildViewById(rootView, R.id.tv_guide_title);
            if (guideTitle == null) {
                id = R.id.tv_guide_title;
                break missingId;
            }

            TextView homeIntroTitle = ViewBindings.findChildViewById(rootView, R.id.tv_home_intro_title);
            if (homeIntroTitle == null) {
                id = R.id.tv_home_intro_title;
                break missingId;
            }

            TextView homeIntroTitleThree = ViewBindings.findChildViewById(rootView, R.id.tv_home_intro_title_three);
            if (homeIntroTitleThree == null) {
                id = R.id.tv_home_intro_title_three;
                break missingId;
            }

            TextView introTitle = ViewBindings.findChildViewById(rootView, R.id.tv_intro_title);
            if (introTitle == null) {
                id = R.id.tv_intro_title;
                break missingId;
            }

            // The root is cast again here and passed twice, as root and as contentLayout.
            return new QuecNewGuideBinding((ConstraintLayout) rootView, contentLayout, appIntroLayout,
                    homeIntroLayout, threeItemLayout, guideline, guideTitle, homeIntroTitle,
                    homeIntroTitleThree, introTitle);
        }
        // getResourceName turns the numeric ID into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
