/*
 * Binds the views of a pop-up layout whose root and inner container are both LinearLayoutCompat,
 * holding a title, a close text, a recycler list and the shared submit-and-cancel row. bind
 * resolves the container first and then the other children in a fixed order, and wraps the button
 * row in its own binding. It returns an instance only after every lookup succeeds. Any missing
 * child ends bind with a NullPointerException carrying that child's resource name.
 */
package com.galrenex.business.scene.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scene.R;

public final class QuecScenePopBoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootLayout;

  /**
   * Inner container found by id under the root; it is a separate view from rootLayout.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final QuecSceneLayoutSubmitAndCancelBinding submitCancel;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView titleText;

  private QuecScenePopBoolBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull LinearLayoutCompat container, @NonNull RecyclerView recycler,
      @NonNull QuecSceneLayoutSubmitAndCancelBinding submitCancel, @NonNull TextView closeText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.recycler = recycler;
    this.submitCancel = submitCancel;
    this.closeText = closeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecScenePopBoolBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in 'id' so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks here to the error path; id is assigned before each lookup so
    // the message names the view that failed.
    missingId: {
      id = R.id.ll_container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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
      // The included row is bound before tvClose is looked up, so an error inside that row is
      // raised ahead of a missing close text.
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

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new QuecScenePopBoolBinding((LinearLayoutCompat) rootView, container, recycler,
          binding_submitCancel, closeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
