/*
 * Binds the empty-log panel, whose root LinearLayout also serves as its content layout, together
 * with one tip text view. bind needs only the tvTip child. When that child is missing, it throws a
 * NullPointerException that names tvTip. When the root is not a LinearLayout, it throws
 * ClassCastException instead.
 */
package com.galrenex.business.scene.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scene.R;

public final class QuecSceneLayoutNoLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView tipText;

  private QuecSceneLayoutNoLogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSceneLayoutNoLogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // No id is assigned before this cast, because it cannot miss a view; it fails only on the
      // root's type, and contentLayout then refers to the same object as rootView.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tvTip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new QuecSceneLayoutNoLogBinding((LinearLayout) rootView, contentLayout, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
