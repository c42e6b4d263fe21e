/*
 * Gives the device Wi-Fi list screen typed access to its title bar, current-network area, two
 * progress bars and the list. Either inflate overload inflates the layout and passes its root to
 * bind. bind looks up seven children and builds the binding only if all are present. A missing
 * child stops bind at once with a NullPointerException naming its resource id.
 */
package com.galrenex.business.wifiSwitch.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.wifiSwitch.module.R;

/**
 * Holds the views of quec_device_wifi_list_activity. Only bind creates it, and only after every child view is found, so no
 * field is ever null.
 */
public final class QuecDeviceWifiListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from the layout ids they are bound to: connectedView is layIcon, ivSignal
   * is ivIcon, loadingView is wifiListLoadingIcon, switchingView is currentWifiLoadingIcon and
   * tvCurrentSsid is tvDevice.
   */
  @NonNull
  public final FrameLayout connectedView;

  @NonNull
  public final ImageView ivSignal;

  /**
   * loadingView and switchingView are both ProgressBar, and only their ids, wifiListLoadingIcon
   * and currentWifiLoadingIcon, tell them apart. Swapping those ids in bind would swap the fields.
   */
  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar switchingView;

  /**
   * titleBar is a QuecTitleBar, so bind's lookup of id titleBar must yield that class, or the
   * assignment cast throws ClassCastException.
   */
  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView tvCurrentSsid;

  private QuecDeviceWifiListActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout connectedView, @NonNull ImageView ivSignal, @NonNull ProgressBar loadingView, @NonNull RecyclerView recyclerView, @NonNull ProgressBar switchingView, @NonNull QuecTitleBar titleBar, @NonNull TextView tvCurrentSsid) {
    this.rootView = rootView;
    this.connectedView = connectedView;
    this.ivSignal = ivSignal;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.switchingView = switchingView;
    this.titleBar = titleBar;
    this.tvCurrentSsid = tvCurrentSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecDeviceWifiListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so addView is never called and the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecDeviceWifiListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.quec_device_wifi_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecDeviceWifiListActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If the list and the title bar are both missing, the exception names recycler. recycler is
    // looked up before titleBar, and the block exits at the first null.
    missingId: {
      id = R.id.layIcon;
      FrameLayout connectedView = ViewBindings.findChildViewById(rootView, id);
      if (connectedView == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.wifiListLoadingIcon;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.currentWifiLoadingIcon;
      ProgressBar switchingView = ViewBindings.findChildViewById(rootView, id);
      if (switchingView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDevice;
      TextView tvCurrentSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSsid == null) {
        break missingId;
      }

      return new QuecDeviceWifiListActivityBinding((LinearLayout) rootView, connectedView, ivSignal, loadingView, recyclerView, switchingView, titleBar, tvCurrentSsid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
