/*
 * Gives the no-device tip dialog layout typed access to its tip text and its tip container.
 * inflate inflates the layout, optionally attaches it, and passes the root to bind. bind finds
 * tv_tip and then ll_no_device, and throws with the resource name of whichever is missing first.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.smart.config.R;

/**
 * Holds the views of quec_smart_config_no_device_tip_dialog. Only bind creates it, and only after every child view is found, so no
 * field is ever null.
 */
public final class QuecSmartConfigNoDeviceTipDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with id tv_tip, while viewTip holds ll_no_device, so the field names differ
   * from the layout ids.
   */
  @NonNull
  public final TextView tipText;

  @NonNull
  public final LinearLayout viewTip;

  private QuecSmartConfigNoDeviceTipDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tipText, @NonNull LinearLayout viewTip) {
    this.rootView = rootView;
    this.tipText = tipText;
    this.viewTip = viewTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigNoDeviceTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and addView
    // is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigNoDeviceTipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.quec_smart_config_no_device_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigNoDeviceTipDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.tv_tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.ll_no_device;
      LinearLayout viewTip = ViewBindings.findChildViewById(rootView, id);
      if (viewTip == null) {
        break missingId;
      }

      // Both lookups succeeded at this point. The cast requires the layout's root to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new QuecSmartConfigNoDeviceTipDialogBinding((LinearLayout) rootView, tipText, viewTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
