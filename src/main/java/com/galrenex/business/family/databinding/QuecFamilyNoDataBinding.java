/*
 * Binds a no-data layout rooted at a LinearLayout, taking a view the caller already has. bind
 * finds the icon, the add-device row and the tip text by id and keeps the root both as rootView
 * and as containerLayout. A missing child raises a NullPointerException naming its id.
 */
package com.galrenex.business.family.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.family.R;

public final class QuecFamilyNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addDeviceLayout;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView tipText;

  private QuecFamilyNoDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addDeviceLayout, @NonNull LinearLayout containerLayout,
      @NonNull ImageView emptyIcon, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.addDeviceLayout = addDeviceLayout;
    this.containerLayout = containerLayout;
    this.emptyIcon = emptyIcon;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyNoDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.ll_add_device;
      LinearLayout addDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceLayout == null) {
        break missingId;
      }

      // Unlike the lookups, this cast cannot break out of the block. It throws ClassCastException
      // if the root is not a LinearLayout, but only after the icon and add-device lookups have
      // passed, so those two missing views are reported first.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.tvTip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new QuecFamilyNoDataBinding((LinearLayout) rootView, addDeviceLayout, containerLayout,
          emptyIcon, tipText);
    }
    // id still holds the lookup that failed, e.g. tvTip when only the tip text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
