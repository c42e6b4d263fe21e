/*
 * Binds the seven child views of a small menu with rename and share entries under a
 * ConstraintLayout root. bind looks up each id in turn, stops at the first one it cannot find and
 * throws with that id's resource name; otherwise it casts the root and builds the binding. The
 * constructor takes its view arguments in a different order from the field declarations, so bind's
 * argument list must follow the constructor, not the field list.
 */
package com.galrenex.business.family.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.family.R;

public final class QuecFamilyLayoutMoreMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceIcon;

  /**
   * Kept as a plain View, so a view of any class under R.id.line satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView renameIcon;

  @NonNull
  public final LinearLayoutCompat renameLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final LinearLayoutCompat shareLayout;

  @NonNull
  public final TextView titleText;

  /**
   * divider comes fourth here, after shareIcon, though it is declared second among the fields.
   */
  private QuecFamilyLayoutMoreMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceIcon, @NonNull ImageView renameIcon, @NonNull ImageView shareIcon,
      @NonNull View divider, @NonNull LinearLayoutCompat renameLayout,
      @NonNull LinearLayoutCompat shareLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.renameIcon = renameIcon;
    this.shareIcon = shareIcon;
    this.divider = divider;
    this.renameLayout = renameLayout;
    this.shareLayout = shareLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyLayoutMoreMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.ivRename;
      ImageView renameIcon = ViewBindings.findChildViewById(rootView, id);
      if (renameIcon == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_rename;
      LinearLayoutCompat renameLayout = ViewBindings.findChildViewById(rootView, id);
      if (renameLayout == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayoutCompat shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast then requires the root to
      // be a ConstraintLayout.
      return new QuecFamilyLayoutMoreMenuBinding((ConstraintLayout) rootView, deviceIcon, renameIcon,
          shareIcon, divider, renameLayout, shareLayout, titleText);
    }
    // id is the last one tried, for example R.id.ivShare when the first two icons were found but
    // the share icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
