/*
 * Binds the guide section layout that the home fragment binding includes under cl_new_guide: intro
 * blocks, a guideline and four titles. It offers bind only, so it is given an existing root view
 * rather than inflating one. bind checks each required child in turn. It then returns a binding
 * whose container field and getRoot both refer to that root, or throws naming the first id not
 * found.
 */
package com.galrenex.business.guest.mode.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.guest.mode.R;

public final class QuecGuestModeNewGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appIntro;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout homeIntro;

  @NonNull
  public final ConstraintLayout threeItem;

  /**
   * A ConstraintLayout Guideline, which positions sibling views and draws nothing itself.
   */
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

  private QuecGuestModeNewGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appIntro, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout homeIntro, @NonNull ConstraintLayout threeItem,
      @NonNull Guideline guideline, @NonNull TextView guideTitle,
      @NonNull TextView homeIntroTitle, @NonNull TextView homeIntroTitleThree,
      @NonNull TextView introTitle) {
    this.rootView = rootView;
    this.appIntro = appIntro;
    this.container = container;
    this.homeIntro = homeIntro;
    this.threeItem = threeItem;
    this.guideline = guideline;
    this.guideTitle = guideTitle;
    this.homeIntroTitle = homeIntroTitle;
    this.homeIntroTitleThree = homeIntroTitleThree;
    this.introTitle = introTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecGuestModeNewGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    ConstraintLayout container = (ConstraintLayout) rootView;
    int id;
    // Checked in the order app intro, home intro, three item, guideline, then the four titles;
    // with both cl_item_three and tv_intro_title absent, the message names cl_item_three.
    missingId: {
      id = R.id.cl_item_app_intro;
      ConstraintLayout appIntro = ViewBindings.findChildViewById(rootView, id);
      if (appIntro == null) {
        break missingId;
      }

      id = R.id.cl_item_home_intro;
      ConstraintLayout homeIntro = ViewBindings.findChildViewById(rootView, id);
      if (homeIntro == null) {
        break missingId;
      }

      id = R.id.cl_item_three;
      ConstraintLayout threeItem = ViewBindings.findChildViewById(rootView, id);
      if (threeItem == null) {
        break missingId;
      }

      id = R.id.quec_guest_mode_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tv_guide_title;
      TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_intro_title;
      TextView homeIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeIntroTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_intro_title_three;
      TextView homeIntroTitleThree = ViewBindings.findChildViewById(rootView, id);
      if (homeIntroTitleThree == null) {
        break missingId;
      }

      id = R.id.tv_intro_title;
      TextView introTitle = ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }

      // container is passed twice, once as the root and once for the container field.
      return new QuecGuestModeNewGuideBinding(container, appIntro, container,
          homeIntro, threeItem, guideline, guideTitle, homeIntroTitle, homeIntroTitleThree,
          introTitle);
    }
    // An exception from here surfaces through the home binding's bind when it binds cl_new_guide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
