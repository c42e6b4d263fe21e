/*
 * Binds four TextViews under a ConstraintLayout root that the caller passes to bind, giving typed
 * fields in place of repeated id lookups. bind walks tv_delete_cancel, tv_delete_sure,
 * tv_delete_tip and tv_title in that order. It builds the instance only when all four are found;
 * otherwise the first missing one is named in a NullPointerException. With no inflate method here,
 * the root view must come from the caller.
 */
package com.galrenex.business.device.list.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.device.list.R;

public final class QuecDeviceListDeleteDevicePopBinding implements ViewBinding {
  /**
   * Returned by getRoot; must be a ConstraintLayout because bind casts it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDeleteCancel;

  @NonNull
  public final TextView tvDeleteSure;

  @NonNull
  public final TextView tvDeleteTip;

  @NonNull
  public final TextView tvTitle;

  private QuecDeviceListDeleteDevicePopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDeleteCancel, @NonNull TextView tvDeleteSure,
      @NonNull TextView tvDeleteTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDeleteCancel = tvDeleteCancel;
    this.tvDeleteSure = tvDeleteSure;
    this.tvDeleteTip = tvDeleteTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * All four lookups search only rootView's own subtree, so matching ids elsewhere on screen are
   * never picked up.
   */
  @NonNull
  public static QuecDeviceListDeleteDevicePopBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that was not found.
    int id;
    missingId: {
      id = R.id.tv_delete_cancel;
      TextView tvDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete_sure;
      TextView tvDeleteSure = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteSure == null) {
        break missingId;
      }

      id = R.id.tv_delete_tip;
      TextView tvDeleteTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteTip == null) {
        break missingId;
      }

      // tv_title is also looked up by other bindings in this package; each lookup is scoped to its
      // own root, so the shared name does not clash.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new QuecDeviceListDeleteDevicePopBinding((ConstraintLayout) rootView, tvDeleteCancel,
          tvDeleteSure, tvDeleteTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
