/*
 * Binds the empty-log panel that QuecSceneLogBinding.bind wraps around its layoutNoData child. The
 * root LinearLayout doubles as the content layout, and one tip text view is looked up. A missing
 * tvTip makes bind throw a NullPointerException that names it, and the error propagates through
 * the caller's bind.
 */
package com.galrenex.business.scene.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scene.R;

public final class QuecSceneLayoutNoLogDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView tipText;

  private QuecSceneLayoutNoLogDataBinding(@NonNull LinearLayout rootView,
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
  public static QuecSceneLayoutNoLogDataBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // contentLayout and rootView end up as the same LinearLayout. This cast checks only the
      // root's type, so no id needs to be recorded before it.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tvTip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new QuecSceneLayoutNoLogDataBinding((LinearLayout) rootView, contentLayout, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
