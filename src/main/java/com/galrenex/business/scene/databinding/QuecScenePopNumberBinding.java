/*
 * Binds the views of a pop-up number picker: add and reduce images, a TickSeekBar, a text beside
 * it, a title bar row with title and close text, and the shared submit-and-cancel row. bind looks
 * up each child by id under the given root and wraps the included row in its own binding. It
 * builds the instance once all are found, and otherwise throws with the missing view's resource
 * name. The content layout is not looked up; it is the root view itself.
 */
package com.galrenex.business.scene.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scene.R;
import com.warkiz.tickseekbar.TickSeekBar;

public final class QuecScenePopNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView reduceImage;

  @NonNull
  public final RelativeLayout titleBarLayout;

  /**
   * Same object as rootLayout, because bind fills both from the view it receives, so either field
   * reaches the top of the layout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Seek bar from the com.warkiz.tickseekbar library, found by the seekbar id.
   */
  @NonNull
  public final TickSeekBar seekBar;

  @NonNull
  public final QuecSceneLayoutSubmitAndCancelBinding submitCancel;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView seekBarNumText;

  @NonNull
  public final TextView titleText;

  private QuecScenePopNumberBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView addImage, @NonNull ImageView reduceImage,
      @NonNull RelativeLayout titleBarLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull TickSeekBar seekBar,
      @NonNull QuecSceneLayoutSubmitAndCancelBinding submitCancel, @NonNull TextView closeText,
      @NonNull TextView seekBarNumText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.addImage = addImage;
    this.reduceImage = reduceImage;
    this.titleBarLayout = titleBarLayout;
    this.contentLayout = contentLayout;
    this.seekBar = seekBar;
    this.submitCancel = submitCancel;
    this.closeText = closeText;
    this.seekBarNumText = seekBarNumText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecScenePopNumberBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in 'id' so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and each null breaks to the exception after this block, with
    // id naming the view that failed.
    missingId: {
      id = R.id.img_add;
      ImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.img_reduce;
      ImageView reduceImage = ViewBindings.findChildViewById(rootView, id);
      if (reduceImage == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      // No lookup and no id assignment here: the root is cast directly, so a root that is not a
      // ConstraintLayout fails at this point with ClassCastException rather than with the
      // missing-view message.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.seekbar;
      TickSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.submit_cancel;
      View submitCancel = ViewBindings.findChildViewById(rootView, id);
      if (submitCancel == null) {
        break missingId;
      }
      // Binding the included row may itself throw if one of that row's own children is missing.
      QuecSceneLayoutSubmitAndCancelBinding binding_submitCancel = QuecSceneLayoutSubmitAndCancelBinding.bind(submitCancel);

      id = R.id.tvClose;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_num;
      TextView seekBarNumText = ViewBindings.findChildViewById(rootView, id);
      if (seekBarNumText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is passed twice, once as rootLayout and once as contentLayout.
      return new QuecScenePopNumberBinding((ConstraintLayout) rootView, addImage, reduceImage,
          titleBarLayout, contentLayout, seekBar, binding_submitCancel, closeText, seekBarNumText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
