/*
 * Binds a layout under a ConstraintLayout root that holds two images, a title, two tip texts and a
 * cancel text. bind looks up the six children in a fixed order and constructs the binding only
 * once all are found; otherwise it throws naming the first absent id. No inflate method is
 * present, so callers must pass a view that is already inflated.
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

public final class QuecDeviceListGroupOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivDeviceOffLine;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked as non-null.
   */
  private QuecDeviceListGroupOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDevice, @NonNull ImageView ivDeviceOffLine, @NonNull TextView tvCancel,
      @NonNull TextView tvTip1, @NonNull TextView tvTip2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDevice = ivDevice;
    this.ivDeviceOffLine = ivDeviceOffLine;
    this.tvCancel = tvCancel;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be the root of this layout and a ConstraintLayout; the cast below runs
   * only after the six child lookups succeed.
   */
  @NonNull
  public static QuecDeviceListGroupOfflineBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivDevice;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        // The break leaves the labeled block without constructing anything and lands on the throw,
        // with id naming this lookup.
        break missingId;
      }

      id = R.id.ivDeviceOffLine;
      ImageView ivDeviceOffLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceOffLine == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tvTip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root of another type passes all lookups and then fails here with ClassCastException.
      return new QuecDeviceListGroupOfflineBinding((ConstraintLayout) rootView, ivDevice,
          ivDeviceOffLine, tvCancel, tvTip1, tvTip2, tvTitle);
    }
    // For example, if ivDevice and ivDeviceOffLine are found but tvCancel is not, id still equals
    // R.id.tvCancel, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
