/*
 * Maps an inflated view with again, cancel and title TextViews plus two plain Views onto typed
 * fields. Callers inflate it themselves and pass the root to bind. bind checks the five children
 * in the order shown and throws a NullPointerException that names the first missing id, so a
 * returned binding never holds a null field.
 */
package com.galrenex.business.scan.code.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scan.code.R;

public final class QuecScanCodeDefaultScanErrorPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView againText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View lineView;

  @NonNull
  public final View verticalLineView;

  /**
   * The three TextView and two View parameters are matched by position only. Reordering the
   * arguments in bind still compiles but wires the wrong fields, for example cancelText to the
   * tv_again view.
   */
  private QuecScanCodeDefaultScanErrorPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView againText, @NonNull TextView cancelText, @NonNull TextView titleText,
      @NonNull View lineView, @NonNull View verticalLineView) {
    this.rootView = rootView;
    this.againText = againText;
    this.cancelText = cancelText;
    this.titleText = titleText;
    this.lineView = lineView;
    this.verticalLineView = verticalLineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecScanCodeDefaultScanErrorPopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_again;
      TextView againText = ViewBindings.findChildViewById(rootView, id);
      if (againText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_line;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.view_verLine;
      View verticalLineView = ViewBindings.findChildViewById(rootView, id);
      if (verticalLineView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new QuecScanCodeDefaultScanErrorPopBinding((ConstraintLayout) rootView, againText,
          cancelText, titleText, lineView, verticalLineView);
    }
    // Only a break reaches this line, and id names the lookup that failed. For example, a missing
    // view_line is reported by name after tv_again, tv_cancel and tv_title were already found, and
    // view_verLine is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
