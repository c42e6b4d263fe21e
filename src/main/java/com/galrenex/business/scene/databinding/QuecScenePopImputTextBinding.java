/*
 * Binds the views of a pop-up text-entry layout: an edit field, a title, a close text and the
 * shared submit-and-cancel row, all under a ConstraintLayout root. bind looks each one up by id
 * beneath the given view and binds the included row through its own binding. It constructs the
 * instance only when nothing is missing; otherwise it throws, naming the absent id.
 */
package com.galrenex.business.scene.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scene.R;

public final class QuecScenePopImputTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The only input view in this layout, found by the editContent id.
   */
  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final QuecSceneLayoutSubmitAndCancelBinding submitCancel;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView titleText;

  private QuecScenePopImputTextBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull EditText contentEdit,
      @NonNull QuecSceneLayoutSubmitAndCancelBinding submitCancel, @NonNull TextView closeText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.contentEdit = contentEdit;
    this.submitCancel = submitCancel;
    this.closeText = closeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecScenePopImputTextBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in 'id' so a missing view can be reported by name.
    int id;
    // Each null lookup jumps out of the block to the exception, leaving the last assigned id as
    // the one reported.
    missingId: {
      id = R.id.editContent;
      EditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.submit_cancel;
      View submitCancel = ViewBindings.findChildViewById(rootView, id);
      if (submitCancel == null) {
        break missingId;
      }
      QuecSceneLayoutSubmitAndCancelBinding binding_submitCancel = QuecSceneLayoutSubmitAndCancelBinding.bind(submitCancel);

      id = R.id.tvClose;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The view passed to bind has to be a ConstraintLayout for this cast to succeed.
      return new QuecScenePopImputTextBinding((ConstraintLayout) rootView, contentEdit,
          binding_submitCancel, closeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
