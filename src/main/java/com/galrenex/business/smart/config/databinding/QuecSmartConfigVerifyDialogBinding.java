/*
 * Binds a dialog's view tree, whose root must be a ConstraintLayout, to typed fields for its
 * animation, list and text views. This class offers only bind, so the caller inflates the layout
 * and passes in the root. bind finds each child by id in a fixed order and returns a binding only
 * when all of them are present. The first missing child ends the search with a
 * NullPointerException that names it.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galrenex.business.smart.config.R;

public final class QuecSmartConfigVerifyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView configAnimation;

  /**
   * Holds the same object as root: bind assigns the cast root view to both, so this is not a
   * separate child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView countHintView;

  @NonNull
  public final TextView rightView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView verifyCountView;

  private QuecSmartConfigVerifyDialogBinding(@NonNull ConstraintLayout root,
      @NonNull LottieAnimationView configAnimation, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView cancelView,
      @NonNull TextView countHintView, @NonNull TextView rightView, @NonNull TextView titleView,
      @NonNull TextView verifyCountView) {
    this.root = root;
    this.configAnimation = configAnimation;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.cancelView = cancelView;
    this.countHintView = countHintView;
    this.rightView = rightView;
    this.titleView = titleView;
    this.verifyCountView = verifyCountView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuecSmartConfigVerifyDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.lav_config;
      LottieAnimationView configAnimation = ViewBindings.findChildViewById(rootView, id);
      if (configAnimation == null) {
        break missingId;
      }

      // No lookup is done here; the root itself is cast. A root that is not a ConstraintLayout
      // therefore throws ClassCastException before rv_list and the later ids are checked. A
      // missing lav_config is still reported first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.rv_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.tv_count_hint;
      TextView countHintView = ViewBindings.findChildViewById(rootView, id);
      if (countHintView == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_verify_count;
      TextView verifyCountView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCountView == null) {
        break missingId;
      }

      // The same view is passed as both root and contentLayout, so getRoot() == contentLayout
      // holds for every instance built here.
      return new QuecSmartConfigVerifyDialogBinding((ConstraintLayout) rootView, configAnimation,
          contentLayout, recyclerView, cancelView, countHintView, rightView, titleView,
          verifyCountView);
    }
    // id holds the last id assigned before the break, which is the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
