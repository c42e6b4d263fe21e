/*
 * Wraps the views of a pop-up layout that holds a title, a close text, a recycler list and a
 * shared submit-and-cancel button row. bind looks up each child by id under the given root and
 * binds the included button row through its own binding class. It builds the instance only when
 * all four children are found; otherwise it throws, naming the missing id.
 */
package com.galrenex.business.scene.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scene.R;

public final class QuecScenePopArrayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Nested binding for the included submit-and-cancel layout, so its buttons are reached through
   * this field.
   */
  @NonNull
  public final QuecSceneLayoutSubmitAndCancelBinding submitCancel;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView titleText;

  private QuecScenePopArrayBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recycler,
      @NonNull QuecSceneLayoutSubmitAndCancelBinding submitCancel, @NonNull TextView closeText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.recycler = recycler;
    this.submitCancel = submitCancel;
    this.closeText = closeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecScenePopArrayBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in 'id' so a missing view can be reported by name.
    int id;
    // Leaving this block early skips the return and lands on the exception below, with id still
    // holding the failed lookup.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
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

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast fails with ClassCastException.
      return new QuecScenePopArrayBinding((LinearLayout) rootView, recycler, binding_submitCancel,
          closeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
