/*
 * Binds a layout whose root is a LinearLayout, exposing four views found by ID plus the root
 * itself under the name rootLayout. There is no inflate method: QuecAutomateFragmentBinding and
 * other callers pass an already inflated tree to bind. A missing ID ends in a NullPointerException
 * naming it.
 */
package com.galrenex.business.automate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.automate.R;

public final class QuecAutomateLayoutNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout goCreate;

  @NonNull
  public final ImageView ivNoData;

  /**
   * Same object as rootView, since bind passes the cast root for both constructor arguments, so
   * changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvFunc;

  @NonNull
  public final TextView tvTip;

  private QuecAutomateLayoutNoDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout goCreate, @NonNull ImageView ivNoData,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvFunc, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.goCreate = goCreate;
    this.ivNoData = ivNoData;
    this.rootLayout = rootLayout;
    this.tvFunc = tvFunc;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecAutomateLayoutNoDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.goCreate;
      LinearLayout goCreate = ViewBindings.findChildViewById(rootView, id);
      if (goCreate == null) {
        break missingId;
      }

      id = R.id.ivNoData;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, so rootLayout can never be the
      // reported missing ID; a root that is not a LinearLayout fails here with ClassCastException,
      // after goCreate and ivNoData were already found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tvFunc;
      TextView tvFunc = ViewBindings.findChildViewById(rootView, id);
      if (tvFunc == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new QuecAutomateLayoutNoDataBinding(rootLayout, goCreate, ivNoData,
          rootLayout, tvFunc, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
