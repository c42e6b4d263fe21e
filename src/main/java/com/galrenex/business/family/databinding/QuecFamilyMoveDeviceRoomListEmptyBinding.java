/*
 * Binds an empty-state layout whose root is a ConstraintLayout. There is no inflate method, so
 * callers pass an already built view to bind, which finds the icon, the add-device row and the tip
 * text by id. The root is kept twice, as rootView and as containerLayout. A NullPointerException
 * naming the first missing id is thrown if any lookup fails.
 */
package com.galrenex.business.family.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.family.R;

public final class QuecFamilyMoveDeviceRoomListEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addDeviceLayout;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyTipText;

  private QuecFamilyMoveDeviceRoomListEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addDeviceLayout, @NonNull ConstraintLayout containerLayout,
      @NonNull ImageView emptyIcon, @NonNull TextView emptyTipText) {
    this.rootView = rootView;
    this.addDeviceLayout = addDeviceLayout;
    this.containerLayout = containerLayout;
    this.emptyIcon = emptyIcon;
    this.emptyTipText = emptyTipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyMoveDeviceRoomListEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when all three child views are present.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // Lookups run icon, add-device row, then tip text. The first null ends the block with id
      // left at that lookup.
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

      id = R.id.tv_empty_tip;
      TextView emptyTipText = ViewBindings.findChildViewById(rootView, id);
      if (emptyTipText == null) {
        break missingId;
      }

      return new QuecFamilyMoveDeviceRoomListEmptyBinding((ConstraintLayout) rootView,
          addDeviceLayout, containerLayout, emptyIcon, emptyTipText);
    }
    // Turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
