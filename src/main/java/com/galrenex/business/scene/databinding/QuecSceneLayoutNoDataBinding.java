/*
 * Binds the empty-state panel to typed fields: a content layout, an image, the root layout and two
 * text views. QuecSceneFragmentSceneBinding.bind calls this bind on its layoutNoData child. The
 * four child lookups run in a fixed order, and the first one that fails ends binding with a
 * NullPointerException that names that id.
 */
package com.galrenex.business.scene.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scene.R;

public final class QuecSceneLayoutNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView funcText;

  @NonNull
  public final TextView tipText;

  private QuecSceneLayoutNoDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView noDataImage,
      @NonNull LinearLayout rootLayout, @NonNull TextView funcText, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.noDataImage = noDataImage;
    this.rootLayout = rootLayout;
    this.funcText = funcText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSceneLayoutNoDataBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.goCreate;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivNoData;
      ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      // rootLayout is the same object as rootView, so the rootView field and the rootLayout field
      // refer to one view. The cast cannot fail for lack of a view; it fails only if the root is
      // not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tvFunc;
      TextView funcText = ViewBindings.findChildViewById(rootView, id);
      if (funcText == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The root is passed both as rootView and, already cast, as rootLayout.
      return new QuecSceneLayoutNoDataBinding((LinearLayout) rootView, contentLayout, noDataImage,
          rootLayout, funcText, tipText);
    }
    // For example, if goCreate and ivNoData are found but tvFunc is not, id holds R.id.tvFunc, and
    // the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
