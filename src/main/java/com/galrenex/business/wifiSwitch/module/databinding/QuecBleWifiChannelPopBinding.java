/*
 * Binds the channel picker popup, which has a BLE row, a Wi-Fi row and a cancel text, to typed
 * fields. inflate inflates the layout, attaches it only if asked, and hands the root to bind. bind
 * finds clBle, clWifi and tvCancel in that order and builds the binding only if all three exist.
 * Otherwise it throws with the resource name of the first missing id.
 */
package com.galrenex.business.wifiSwitch.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.wifiSwitch.module.R;

/**
 * Holds the views of quec_ble_wifi_channel_pop. Only bind creates it, and only after every child view is found, so no
 * field is ever null.
 */
public final class QuecBleWifiChannelPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * clBle and clWifi are read as LinearLayout. The generic lookup result is cast on assignment, so
   * a view of another type under these ids throws ClassCastException inside bind.
   */
  @NonNull
  public final LinearLayout clBle;

  @NonNull
  public final LinearLayout clWifi;

  @NonNull
  public final TextView tvCancel;

  private QuecBleWifiChannelPopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clBle, @NonNull LinearLayout clWifi, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.clBle = clBle;
    this.clWifi = clWifi;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecBleWifiChannelPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecBleWifiChannelPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only lends layout params here. When attachToParent is true the view is added
    // explicitly below, and parent must not be null.
    View root = inflater.inflate(R.layout.quec_ble_wifi_channel_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecBleWifiChannelPopBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.clBle;
      LinearLayout clBle = ViewBindings.findChildViewById(rootView, id);
      if (clBle == null) {
        break missingId;
      }

      id = R.id.clWifi;
      LinearLayout clWifi = ViewBindings.findChildViewById(rootView, id);
      if (clWifi == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new QuecBleWifiChannelPopBinding((LinearLayout) rootView, clBle, clWifi, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
