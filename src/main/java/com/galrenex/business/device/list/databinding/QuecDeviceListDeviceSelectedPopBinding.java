/*
 * Gives typed access to an ImageView and two TextViews beneath a ConstraintLayout root that the
 * caller passes to bind. bind looks up iv_back, tv_choose_cancel and tv_choose_number in that
 * order. It returns a new instance only when all three exist; otherwise it throws a
 * NullPointerException naming the first that does not. Each call to bind makes a fresh object
 * holding final references to the same views.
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

public final class QuecDeviceListDeviceSelectedPopBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, because bind casts the root to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvChooseCancel;

  @NonNull
  public final TextView tvChooseNumber;

  private QuecDeviceListDeviceSelectedPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull TextView tvChooseCancel,
      @NonNull TextView tvChooseNumber) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvChooseCancel = tvChooseCancel;
    this.tvChooseNumber = tvChooseNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For example, if only tv_choose_number is missing, the first two lookups succeed and the
   * exception names tv_choose_number.
   */
  @NonNull
  public static QuecDeviceListDeviceSelectedPopBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that was not found.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_choose_cancel;
      TextView tvChooseCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCancel == null) {
        break missingId;
      }

      id = R.id.tv_choose_number;
      TextView tvChooseNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseNumber == null) {
        break missingId;
      }

      // A root of the wrong type passes every lookup and fails only here, with ClassCastException.
      return new QuecDeviceListDeviceSelectedPopBinding((ConstraintLayout) rootView, ivBack,
          tvChooseCancel, tvChooseNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
