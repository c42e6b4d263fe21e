/*
 * Binds an existing view tree for the color action item to typed fields: a color panel, a
 * submit-and-cancel bar, a close text and a title text. There is no inflate method here, so
 * callers must inflate the layout themselves and pass its root to bind. That root must be a
 * ConstraintLayout. bind resolves the children in a fixed order and throws on the first one it
 * cannot find.
 */
package com.galrenex.business.scene.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scene.R;
import com.galrenex.business.scene.view.QuecColorPanel;

public final class QuecSceneItemColorActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QuecColorPanel colorPanel;

  @NonNull
  public final QuecSceneLayoutSubmitAndCancelBinding submitCancelLayout;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTitle;

  private QuecSceneItemColorActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuecColorPanel colorPanel,
      @NonNull QuecSceneLayoutSubmitAndCancelBinding submitCancelLayout, @NonNull TextView tvClose,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.colorPanel = colorPanel;
    this.submitCancelLayout = submitCancelLayout;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSceneItemColorActionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.color_panel;
      QuecColorPanel colorPanel = ViewBindings.findChildViewById(rootView, id);
      if (colorPanel == null) {
        break missingId;
      }

      id = R.id.submit_cancel;
      View submitCancel = ViewBindings.findChildViewById(rootView, id);
      if (submitCancel == null) {
        break missingId;
      }
      // Wrapping the found view in its own binding also checks for its tvCancel and tvSubmit
      // children. If either is absent, that nested bind throws with its own id before tvClose is
      // ever looked up.
      QuecSceneLayoutSubmitAndCancelBinding submitCancelLayout = QuecSceneLayoutSubmitAndCancelBinding.bind(submitCancel);

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException and not with the missing-view message.
      return new QuecSceneItemColorActionBinding((ConstraintLayout) rootView, colorPanel,
          submitCancelLayout, tvClose, tvTitle);
    }
    // id is the lookup that failed: if color_panel and submit_cancel resolve but tvClose does not,
    // the message names the tvClose resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
