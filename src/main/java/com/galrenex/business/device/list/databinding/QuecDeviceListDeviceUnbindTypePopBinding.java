/*
 * Binds four required views beneath a ConstraintLayout root that the caller supplies, as there is
 * no inflate method. bind looks up line1, tv_cancel, tv_init and tv_unbind in that order. It
 * stores them in final fields only if all are found; otherwise the first missing id is named in a
 * NullPointerException. Callers reach the views through the public fields and the root through
 * getRoot.
 */
package com.galrenex.business.device.list.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.device.list.R;

public final class QuecDeviceListDeviceUnbindTypePopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any kind of view with id line1 satisfies this binding.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvInit;

  @NonNull
  public final TextView tvUnbind;

  private QuecDeviceListDeviceUnbindTypePopBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line1, @NonNull TextView tvCancel, @NonNull TextView tvInit,
      @NonNull TextView tvUnbind) {
    this.rootView = rootView;
    this.line1 = line1;
    this.tvCancel = tvCancel;
    this.tvInit = tvInit;
    this.tvUnbind = tvUnbind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first miss; if line1 is absent, the other three ids are never searched.
   */
  @NonNull
  public static QuecDeviceListDeviceUnbindTypePopBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that was not found.
    int id;
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_init;
      TextView tvInit = ViewBindings.findChildViewById(rootView, id);
      if (tvInit == null) {
        break missingId;
      }

      id = R.id.tv_unbind;
      TextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException after all four
      // lookups succeed.
      return new QuecDeviceListDeviceUnbindTypePopBinding((ConstraintLayout) rootView, line1,
          tvCancel, tvInit, tvUnbind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
