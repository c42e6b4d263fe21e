/*
 * Wraps an inflated layout whose root is a LinearLayout and holds direct references to its header
 * image, name, title, cancel and confirm texts and a RecyclerView. The static bind method finds
 * each child by resource id under the given root and passes the children to the private
 * constructor. Callers therefore get instances only through bind, then read the public final
 * fields or call getRoot.
 */
package com.galrenex.business.scene.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.scene.R;

public final class QuecSceneSetActionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView sureText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only caller. Four parameters share the TextView type, so swapping
   * arguments in that call still compiles and silently points fields at the wrong views.
   */
  private QuecSceneSetActionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView headImage, @NonNull RecyclerView recyclerView,
      @NonNull TextView cancelText, @NonNull TextView nameText, @NonNull TextView sureText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.headImage = headImage;
    this.recyclerView = recyclerView;
    this.cancelText = cancelText;
    this.nameText = nameText;
    this.sureText = sureText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSceneSetActionDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The id variable is overwritten before each lookup. When the block is left early it still
    // holds the id that failed, and the message below turns that id into a resource name.
    missingId: {
      id = R.id.ivHead;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView sureText = ViewBindings.findChildViewById(rootView, id);
      if (sureText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type throws ClassCastException
      // here, after all six children were found.
      return new QuecSceneSetActionDialogBinding((LinearLayout) rootView, headImage, recyclerView,
          cancelText, nameText, sureText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
