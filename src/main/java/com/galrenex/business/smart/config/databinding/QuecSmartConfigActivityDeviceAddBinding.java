/*
 * Holds typed references to the views of the device-add layout, which has a LinearLayout root. The
 * constructor is private, so callers get an instance from inflate or bind. inflate builds the view
 * tree from R.layout.quec_smart_config_activity_device_add and passes its root to bind. bind looks
 * up eight children by id in a fixed order and either builds the binding or throws. Every field is
 * final and assigned once, so the references stay fixed for the life of the binding.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.smart.config.R;

public final class QuecSmartConfigActivityDeviceAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText macEdit;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final ImageView scanIcon;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView macText;

  @NonNull
  public final TextView macTitle;

  @NonNull
  public final TextView nameTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked every view passed in
   * here.
   */
  private QuecSmartConfigActivityDeviceAddBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmButton, @NonNull EditText macEdit, @NonNull EditText nameEdit,
      @NonNull ImageView scanIcon, @NonNull QuecTitleBar titleBar, @NonNull TextView macText,
      @NonNull TextView macTitle, @NonNull TextView nameTitle) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.macEdit = macEdit;
    this.nameEdit = nameEdit;
    this.scanIcon = scanIcon;
    this.titleBar = titleBar;
    this.macText = macText;
    this.macTitle = macTitle;
    this.nameTitle = nameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigActivityDeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no container layout parameters
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigActivityDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent then only supplies layout
    // parameters, and the inflater returns the new root rather than the parent, which bind needs
    // for its LinearLayout cast.
    View root = inflater.inflate(R.layout.quec_smart_config_activity_device_add, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because parent is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigActivityDeviceAddBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the id that failed. For
      // example, if btnConfirm and edt_mac are found but edt_name is absent, the break at the
      // edt_name check leaves id equal to R.id.edt_name.
      id = R.id.btnConfirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.edt_mac;
      EditText macEdit = ViewBindings.findChildViewById(rootView, id);
      if (macEdit == null) {
        break missingId;
      }

      id = R.id.edt_name;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
        break missingId;
      }

      id = R.id.qtb_title;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView macText = ViewBindings.findChildViewById(rootView, id);
      if (macText == null) {
        break missingId;
      }

      id = R.id.tv_mac_title;
      TextView macTitle = ViewBindings.findChildViewById(rootView, id);
      if (macTitle == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new QuecSmartConfigActivityDeviceAddBinding((LinearLayout) rootView, confirmButton,
          macEdit, nameEdit, scanIcon, titleBar, macText, macTitle, nameTitle);
    }
    // Reached only through a break. getResourceName turns the failing id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
