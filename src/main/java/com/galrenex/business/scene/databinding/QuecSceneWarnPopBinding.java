/*
 * Binds a layout whose root is a ConstraintLayout to its title, content and confirm texts plus a
 * plain spacer view. bind looks up the four children by id in a fixed order and hands them to the
 * private constructor. If any child is absent it throws NullPointerException naming that id;
 * otherwise callers use the public fields and getRoot.
 */
package com.galrenex.business.scene.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scene.R;

public final class QuecSceneWarnPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final View gapView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView confirmText;

  /**
   * Three TextView parameters sit side by side, so the argument order in bind is the only thing
   * that keeps contentText, confirmText and titleText pointing at the right views.
   */
  private QuecSceneWarnPopBinding(@NonNull ConstraintLayout rootView, @NonNull View gapView,
      @NonNull TextView contentText, @NonNull TextView confirmText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.gapView = gapView;
    this.contentText = contentText;
    this.confirmText = confirmText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSceneWarnPopBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.gap;
      View gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast is unchecked: a root that is not a ConstraintLayout throws ClassCastException
      // instead of the missing-view error.
      return new QuecSceneWarnPopBinding((ConstraintLayout) rootView, gapView, contentText,
          confirmText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
