/*
 * Binds the group share screen's layout to typed fields: a toolbar, three text rows, a switch and
 * the dismiss-group text. inflate builds the layout detached, adds it to the parent only on
 * request, then delegates to bind. bind resolves the six children in declaration order and throws
 * a NullPointerException naming the first id that is missing. Every returned binding therefore has
 * all fields non-null, and the layout's root must be a LinearLayout.
 */
package com.galrenex.business.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrenex.business.group.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * A view binding class for the layout {@code quec_group_activity_group_share.xml}.
 */
public final class QuecGroupActivityGroupShareBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; the child fields below are its descendants, found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field {@code R.id.toolbar}.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The field {@code R.id.deviceNameView}.
   */
  @NonNull
  public final TextView deviceNameView;

  /**
   * The field {@code R.id.roomNameView}.
   */
  @NonNull
  public final TextView roomNameView;

  /**
   * The field {@code R.id.deviceNumView}.
   */
  @NonNull
  public final TextView deviceNumView;

  /**
   * The field {@code R.id.commonUsedSwitch}.
   */
  @NonNull
  public final SwitchButton commonUsedSwitch;

  /**
   * The field {@code R.id.tvDismissGroup}.
   */
  @NonNull
  public final TextView tvDismissGroup;

  /**
   * Reached only from bind, after every view passed its null check.
   */
  private QuecGroupActivityGroupShareBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView deviceNameView, @NonNull TextView roomNameView, @NonNull TextView deviceNumView, @NonNull SwitchButton commonUsedSwitch, @NonNull TextView tvDismissGroup) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.deviceNameView = deviceNameView;
    this.roomNameView = roomNameView;
    this.deviceNumView = deviceNumView;
    this.commonUsedSwitch = commonUsedSwitch;
    this.tvDismissGroup = tvDismissGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecGroupActivityGroupShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller must add getRoot to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecGroupActivityGroupShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets its layout params apply while attach stays false, so the returned view
    // is the layout root. The manual addView then performs the attach; a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.quec_group_activity_group_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecGroupActivityGroupShareBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the shared throw below, carrying the current id.
    missingId: {
      // The order of lookups decides which id is reported when several are missing: toolbar is
      // checked first, so it wins.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.deviceNameView;
      TextView deviceNameView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameView == null) {
        break missingId;
      }

      id = R.id.roomNameView;
      TextView roomNameView = ViewBindings.findChildViewById(rootView, id);
      if (roomNameView == null) {
        break missingId;
      }

      id = R.id.deviceNumView;
      TextView deviceNumView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNumView == null) {
        break missingId;
      }

      id = R.id.commonUsedSwitch;
      SwitchButton commonUsedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (commonUsedSwitch == null) {
        break missingId;
      }

      id = R.id.tvDismissGroup;
      TextView tvDismissGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvDismissGroup == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which must match the layout's top element.
      return new QuecGroupActivityGroupShareBinding((LinearLayout) rootView, toolbar, deviceNameView, roomNameView, deviceNumView, commonUsedSwitch, tvDismissGroup);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
