/*
 * Binds the views of the location-permission dialog layout to typed fields, so callers get each
 * child without looking it up themselves. Both inflate methods build the view tree without
 * attaching it and then hand the root to bind. bind looks up every required child by id, one after
 * another. The first id it cannot find ends the lookup with a NullPointerException that names that
 * resource, so a binding only exists when all eleven children were found. getRoot returns the
 * root, which must be a LinearLayout.
 */
package com.galrenex.business.wifiSwitch.module.databinding;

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

import com.galrenex.business.wifiSwitch.module.R;

public final class QuecWifiSwitchLocationPermissionDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out by getRoot; the other fields are its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView ivLocationOpenHint;

  @NonNull
  public final ImageView ivLocationPermissionHint;

  @NonNull
  public final ImageView ivQuit;

  @NonNull
  public final RelativeLayout rlGoAppLocation;

  @NonNull
  public final RelativeLayout rlGoSystemLocation;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBluetoothPermission;

  @NonNull
  public final TextView tvGoOpen;

  @NonNull
  public final TextView tvGoSetting;

  @NonNull
  public final TextView tvSystemBluetooth;

  /**
   * Private, so instances come only from bind, and only after every child lookup has succeeded.
   */
  private QuecWifiSwitchLocationPermissionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull ImageView ivLocationOpenHint,
      @NonNull ImageView ivLocationPermissionHint, @NonNull ImageView ivQuit,
      @NonNull RelativeLayout rlGoAppLocation, @NonNull RelativeLayout rlGoSystemLocation,
      @NonNull TextView title, @NonNull TextView tvBluetoothPermission,
      @NonNull TextView tvGoOpen, @NonNull TextView tvGoSetting,
      @NonNull TextView tvSystemBluetooth) {
    this.rootView = rootView;
    this.content = content;
    this.ivLocationOpenHint = ivLocationOpenHint;
    this.ivLocationPermissionHint = ivLocationPermissionHint;
    this.ivQuit = ivQuit;
    this.rlGoAppLocation = rlGoAppLocation;
    this.rlGoSystemLocation = rlGoSystemLocation;
    this.title = title;
    this.tvBluetoothPermission = tvBluetoothPermission;
    this.tvGoOpen = tvGoOpen;
    this.tvGoSetting = tvGoSetting;
    this.tvSystemBluetooth = tvSystemBluetooth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecWifiSwitchLocationPermissionDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root, so the layout params
    // declared on its root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecWifiSwitchLocationPermissionDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, so the parent still
    // supplies layout params; the root is added by hand below. When attachToParent is true, parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.quec_wifi_switch_location_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecWifiSwitchLocationPermissionDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break the code below can name the view that
    // was not found.
    int id;
    // Each break leaves this labeled block, skips the return and goes on to the throw below it.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_location_open_hint;
      ImageView ivLocationOpenHint = rootView.findViewById(id);
      if (ivLocationOpenHint == null) {
        break missingId;
      }

      id = R.id.iv_location_permission_hint;
      ImageView ivLocationPermissionHint = rootView.findViewById(id);
      if (ivLocationPermissionHint == null) {
        break missingId;
      }

      id = R.id.iv_quit;
      ImageView ivQuit = rootView.findViewById(id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.rl_go_app_location;
      RelativeLayout rlGoAppLocation = rootView.findViewById(id);
      if (rlGoAppLocation == null) {
        break missingId;
      }

      id = R.id.rl_go_system_location;
      RelativeLayout rlGoSystemLocation = rootView.findViewById(id);
      if (rlGoSystemLocation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_permission;
      TextView tvBluetoothPermission = rootView.findViewById(id);
      if (tvBluetoothPermission == null) {
        break missingId;
      }

      id = R.id.tv_go_open;
      TextView tvGoOpen = rootView.findViewById(id);
      if (tvGoOpen == null) {
        break missingId;
      }

      id = R.id.tv_go_setting;
      TextView tvGoSetting = rootView.findViewById(id);
      if (tvGoSetting == null) {
        break missingId;
      }

      id = R.id.tv_system_bluetooth;
      TextView tvSystemBluetooth = rootView.findViewById(id);
      if (tvSystemBluetooth == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout, or it throws ClassCastException.
      return new QuecWifiSwitchLocationPermissionDialogBinding((LinearLayout) rootView, content,
          ivLocationOpenHint, ivLocationPermissionHint, ivQuit, rlGoAppLocation, rlGoSystemLocation,
          title, tvBluetoothPermission, tvGoOpen, tvGoSetting, tvSystemBluetooth);
    }
    // getResourceName gives the full "package:type/name" form; for example, if iv_quit is absent
    // the message ends in "<package>:id/iv_quit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
