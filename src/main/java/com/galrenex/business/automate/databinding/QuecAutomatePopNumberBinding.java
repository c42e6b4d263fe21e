/*
 * Binds a number-picker style layout with a ConstraintLayout root. It exposes add and reduce
 * images, a compare row with equal, greater and less labels, a title bar, a TickSeekBar with its
 * value label, clear and title labels, and a nested submit-and-cancel binding. bind resolves these
 * in a fixed order and returns an instance only when all of them are present. Otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package com.galrenex.business.automate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.automate.R;
import com.warkiz.tickseekbar.TickSeekBar;

public final class QuecAutomatePopNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgReduce;

  @NonNull
  public final LinearLayout llCompare;

  @NonNull
  public final RelativeLayout rlTitleBar;

  /**
   * This is the same object as rootView, because bind fills it by casting the root instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TickSeekBar seekbar;

  @NonNull
  public final QuecAutomateLayoutSubmitAndCancelBinding submitCancel;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvEqual;

  @NonNull
  public final TextView tvGreater;

  @NonNull
  public final TextView tvLess;

  @NonNull
  public final TextView tvSeekbarNum;

  @NonNull
  public final TextView tvTitle;

  private QuecAutomatePopNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgAdd, @NonNull ImageView imgReduce, @NonNull LinearLayout llCompare,
      @NonNull RelativeLayout rlTitleBar, @NonNull ConstraintLayout rootLayout,
      @NonNull TickSeekBar seekbar, @NonNull QuecAutomateLayoutSubmitAndCancelBinding submitCancel,
      @NonNull TextView tvClear, @NonNull TextView tvEqual, @NonNull TextView tvGreater,
      @NonNull TextView tvLess, @NonNull TextView tvSeekbarNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgAdd = imgAdd;
    this.imgReduce = imgReduce;
    this.llCompare = llCompare;
    this.rlTitleBar = rlTitleBar;
    this.rootLayout = rootLayout;
    this.seekbar = seekbar;
    this.submitCancel = submitCancel;
    this.tvClear = tvClear;
    this.tvEqual = tvEqual;
    this.tvGreater = tvGreater;
    this.tvLess = tvLess;
    this.tvSeekbarNum = tvSeekbarNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecAutomatePopNumberBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order img_add, img_reduce, llCompare, rlTitleBar, seekbar, submit_cancel,
    // tvClear, tvEqual, tvGreater, tvLess, tv_seekbar_num, tv_title. Any null breaks out with id
    // set to the id that failed. For example, if only tvGreater is missing, the first seven
    // lookups succeed and the message names R.id.tvGreater.
    missingId: {
      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.img_reduce;
      ImageView imgReduce = ViewBindings.findChildViewById(rootView, id);
      if (imgReduce == null) {
        break missingId;
      }

      id = R.id.llCompare;
      LinearLayout llCompare = ViewBindings.findChildViewById(rootView, id);
      if (llCompare == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      // This cast runs before the seekbar lookup and needs no null check. A root of the wrong type
      // therefore throws ClassCastException before any later view is looked up, even if a later
      // view is also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.seekbar;
      TickSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.submit_cancel;
      View submitCancel = ViewBindings.findChildViewById(rootView, id);
      if (submitCancel == null) {
        break missingId;
      }
      // The included submit-and-cancel layout is found as a plain View and wrapped by its own
      // binding, which resolves that layout's children.
      QuecAutomateLayoutSubmitAndCancelBinding binding_submitCancel = QuecAutomateLayoutSubmitAndCancelBinding.bind(submitCancel);

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvEqual;
      TextView tvEqual = ViewBindings.findChildViewById(rootView, id);
      if (tvEqual == null) {
        break missingId;
      }

      id = R.id.tvGreater;
      TextView tvGreater = ViewBindings.findChildViewById(rootView, id);
      if (tvGreater == null) {
        break missingId;
      }

      id = R.id.tvLess;
      TextView tvLess = ViewBindings.findChildViewById(rootView, id);
      if (tvLess == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_num;
      TextView tvSeekbarNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbarNum == null) {
        break missingId;
      }

      // This layout's title uses R.id.tv_title, while the boolean popup binding looks up
      // R.id.tvTitle. A layout edit must keep each id matching its own binding.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new QuecAutomatePopNumberBinding((ConstraintLayout) rootView, imgAdd, imgReduce,
          llCompare, rlTitleBar, rootLayout, seekbar, binding_submitCancel, tvClear, tvEqual,
          tvGreater, tvLess, tvSeekbarNum, tvTitle);
    }
    // This line is reached only through a break, so id holds the failed id, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
