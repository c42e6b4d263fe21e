/*
 * Holds typed references to the views of an already-inflated empty-state layout whose root is a
 * ConstraintLayout. bind looks up four required children by id, in a fixed order. It returns the
 * binding only when every lookup succeeds, and otherwise throws an exception naming the first id
 * it could not find. The root is cast, not looked up, so the same view is stored both as the
 * private root behind getRoot and as the public emptyRoot field.
 */
package com.galrenex.business.device.list.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.device.list.R;

public final class QuecDeviceListEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyRoot;

  @NonNull
  public final ConstraintLayout clItemEmpty;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final Guideline quecDeviceListGuideline2;

  @NonNull
  public final TextView tvEmptyTip;

  private QuecDeviceListEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyRoot, @NonNull ConstraintLayout clItemEmpty,
      @NonNull ImageView ivAdd, @NonNull Guideline quecDeviceListGuideline2,
      @NonNull TextView tvEmptyTip) {
    this.rootView = rootView;
    this.emptyRoot = emptyRoot;
    this.clItemEmpty = clItemEmpty;
    this.ivAdd = ivAdd;
    this.quecDeviceListGuideline2 = quecDeviceListGuideline2;
    this.tvEmptyTip = tvEmptyTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecDeviceListEmptyBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The passed view must itself be a ConstraintLayout; any other type fails here with
      // ClassCastException before any child lookup runs.
      ConstraintLayout emptyRoot = (ConstraintLayout) rootView;

      id = R.id.cl_item_empty;
      ConstraintLayout clItemEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clItemEmpty == null) {
        // Breaking out of the labeled block skips construction and falls through to the throw,
        // with id still set to the lookup that failed.
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.quec_device_listGuideline2;
      Guideline quecDeviceListGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (quecDeviceListGuideline2 == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      // emptyRoot goes in twice, once as the value getRoot returns and once as the public field,
      // so both point at the same view.
      return new QuecDeviceListEmptyBinding(emptyRoot, emptyRoot, clItemEmpty, ivAdd,
          quecDeviceListGuideline2, tvEmptyTip);
    }
    // getResourceName turns the numeric id into its "package:id/name" form, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
