/*
 * Binds an ImageView and a TextView inside a ConstraintLayout root supplied by the caller, since
 * no inflate method is offered. bind checks img_empty and then tvTip. If either is missing, it
 * throws a NullPointerException naming it; otherwise it builds the final, immutable set of
 * references.
 */
package com.galrenex.business.device.list.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.device.list.R;

public final class QuecDeviceListDeviceManagerEmptyBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the given root to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final TextView tvTip;

  private QuecDeviceListDeviceManagerEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgEmpty, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.imgEmpty = imgEmpty;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With both views missing, the exception names img_empty, since it is checked first.
   */
  @NonNull
  public static QuecDeviceListDeviceManagerEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that was not found.
    int id;
    missingId: {
      id = R.id.img_empty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed.
      return new QuecDeviceListDeviceManagerEmptyBinding((ConstraintLayout) rootView, imgEmpty,
          tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
