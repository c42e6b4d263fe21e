/*
 * Binds the edit-device layout, whose root is a ConstraintLayout holding a button, a title bar and
 * a RecyclerView. inflate creates the tree from R.layout.quec_smart_config_activity_edit_device
 * and passes it to bind. bind resolves the three children in order and throws on the first one
 * missing.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.smart.config.R;

public final class QuecSmartConfigActivityEditDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final QuecTitleBar saveTitleBar;

  @NonNull
  public final RecyclerView deviceList;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private QuecSmartConfigActivityEditDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button completeButton, @NonNull QuecTitleBar saveTitleBar,
      @NonNull RecyclerView deviceList) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.saveTitleBar = saveTitleBar;
    this.deviceList = deviceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.quec_smart_config_activity_edit_device, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigActivityEditDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // If btn_complete is present but qtb_save is missing, the break leaves id at R.id.qtb_save,
      // and that name ends up in the exception.
      id = R.id.btn_complete;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.qtb_save;
      QuecTitleBar saveTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (saveTitleBar == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      // Unlike the other layouts in this package, this root is cast to ConstraintLayout, so the
      // layout's root element must be one.
      return new QuecSmartConfigActivityEditDeviceBinding((ConstraintLayout) rootView,
          completeButton, saveTitleBar, deviceList);
    }
    // id holds the failing lookup's id, which is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
