/*
 * Gives typed access to an EditText and three TextViews inside a ConstraintLayout root that the
 * caller passes to bind. bind looks up edit_device_name, tv_cancel, tv_sure and tv_title in that
 * order. It creates the binding only when every one is present; otherwise it throws a
 * NullPointerException naming the first missing id. No inflate method exists, so the layout must
 * already be inflated.
 */
package com.galrenex.business.device.list.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.device.list.R;

public final class QuecDeviceListEditDeviceNamePopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be an EditText or a subclass, since the generic lookup result is cast to that type.
   */
  @NonNull
  public final EditText editDeviceName;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private QuecDeviceListEditDeviceNamePopBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editDeviceName, @NonNull TextView tvCancel, @NonNull TextView tvSure,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editDeviceName = editDeviceName;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If edit_device_name is present but tv_sure and tv_title are missing, the exception names
   * tv_sure, the earlier of the two in check order.
   */
  @NonNull
  public static QuecDeviceListEditDeviceNamePopBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that was not found.
    int id;
    missingId: {
      id = R.id.edit_device_name;
      EditText editDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (editDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a wrong root type is reported only when all four
      // children exist.
      return new QuecDeviceListEditDeviceNamePopBinding((ConstraintLayout) rootView, editDeviceName,
          tvCancel, tvSure, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
