/*
 * Holds the views of the Bluetooth permission dialog: two tappable rows, a quit image, two hint
 * images and two status texts. inflate builds quec_smart_config_bluetooth_permission_dialog and
 * hands its root to bind. bind looks up seven ids in turn and builds the holder only if all
 * resolve; a missing one ends in NullPointerException naming it.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.smart.config.R;

/**
 * Holds the views of quec_smart_config_bluetooth_permission_dialog. Only bind creates it, and only after every child view is found, so no
 * field is ever null.
 */
public final class QuecSmartConfigBluetoothPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnGoApp;

  @NonNull
  public final RelativeLayout btnGoSystem;

  @NonNull
  public final ImageView btnQuit;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivSystemBluetooth;

  @NonNull
  public final TextView tvAppStatus;

  @NonNull
  public final TextView tvSystemStatus;

  private QuecSmartConfigBluetoothPermissionDialogBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout btnGoApp, @NonNull RelativeLayout btnGoSystem, @NonNull ImageView btnQuit, @NonNull ImageView ivBackground, @NonNull ImageView ivSystemBluetooth, @NonNull TextView tvAppStatus, @NonNull TextView tvSystemStatus) {
    this.rootView = rootView;
    this.btnGoApp = btnGoApp;
    this.btnGoSystem = btnGoSystem;
    this.btnQuit = btnQuit;
    this.ivBackground = ivBackground;
    this.ivSystemBluetooth = ivSystemBluetooth;
    this.tvAppStatus = tvAppStatus;
    this.tvSystemStatus = tvSystemStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigBluetoothPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes yield no layout params, so whoever adds
    // the root supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigBluetoothPermissionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root rather than parent; with a
    // parent, the root still gets layout params from it, and addView then attaches it.
    View root = inflater.inflate(R.layout.quec_smart_config_bluetooth_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigBluetoothPermissionDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id holds the last id tried, and break leaves it there, so the resource name below is that of
    // the failed view; for example, it names rl_go_system_bluetooth if the second row is absent.
    missingId: {
      // Field names differ from the layout ids: btnGoApp is rl_go_app_bluetooth, ivBackground is
      // iv_ble_permission_hint, ivSystemBluetooth is iv_ble_open_hint, tvAppStatus is tv_go_open
      // and tvSystemStatus is tv_go_setting.
      id = R.id.rl_go_app_bluetooth;
      RelativeLayout btnGoApp = ViewBindings.findChildViewById(rootView, id);
      if (btnGoApp == null) {
        break missingId;
      }

      id = R.id.rl_go_system_bluetooth;
      RelativeLayout btnGoSystem = ViewBindings.findChildViewById(rootView, id);
      if (btnGoSystem == null) {
        break missingId;
      }

      id = R.id.iv_quit;
      ImageView btnQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.iv_ble_permission_hint;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_ble_open_hint;
      ImageView ivSystemBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivSystemBluetooth == null) {
        break missingId;
      }

      id = R.id.tv_go_open;
      TextView tvAppStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAppStatus == null) {
        break missingId;
      }

      id = R.id.tv_go_setting;
      TextView tvSystemStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new QuecSmartConfigBluetoothPermissionDialogBinding((LinearLayout) rootView, btnGoApp, btnGoSystem, btnQuit, ivBackground, ivSystemBluetooth, tvAppStatus, tvSystemStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
