/*
 * Binds the two-button bar, whose root LinearLayout also serves as contentLayout, to its cancel
 * and submit text views. QuecSceneItemColorActionBinding.bind calls this bind on its submit_cancel
 * child. The cancel view is looked up before the submit view, and the first one missing ends
 * binding with a NullPointerException.
 */
package com.galrenex.business.scene.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scene.R;

public final class QuecSceneLayoutSubmitAndCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView submitText;

  private QuecSceneLayoutSubmitAndCancelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView cancelText,
      @NonNull TextView submitText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cancelText = cancelText;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSceneLayoutSubmitAndCancelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The cast fails only if the root is not a LinearLayout; contentLayout and rootView are the
      // same object.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tvCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      return new QuecSceneLayoutSubmitAndCancelBinding((LinearLayout) rootView, contentLayout,
          cancelText, submitText);
    }
    // If tvCancel is found and tvSubmit is not, id holds R.id.tvSubmit, and the message names that
    // resource; if both are missing, only tvCancel is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
