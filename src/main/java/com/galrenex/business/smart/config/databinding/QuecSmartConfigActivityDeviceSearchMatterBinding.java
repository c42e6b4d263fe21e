/*
 * Binds the views of the quec_smart_config_activity_device_search_matter layout: a LinearLayout
 * root with a button, an icon, a title bar, a RecyclerView and one text view. inflate produces the
 * view tree and delegates to bind. bind looks up the five children in a fixed order and builds the
 * instance only if every one is found; otherwise it throws naming the first missing id.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.smart.config.R;

public final class QuecSmartConfigActivityDeviceSearchMatterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final TextView searchTipText;

  /**
   * Private; bind is the only caller, and it passes views it has already confirmed are non-null.
   */
  private QuecSmartConfigActivityDeviceSearchMatterBinding(@NonNull LinearLayout rootView,
      @NonNull Button completeButton, @NonNull ImageView searchIcon,
      @NonNull QuecTitleBar titleBar, @NonNull RecyclerView deviceList,
      @NonNull TextView searchTipText) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.searchIcon = searchIcon;
    this.titleBar = titleBar;
    this.deviceList = deviceList;
    this.searchTipText = searchTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigActivityDeviceSearchMatterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigActivityDeviceSearchMatterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false for attachToRoot makes the inflater return the new root itself, which bind then casts
    // to LinearLayout.
    View root = inflater.inflate(R.layout.quec_smart_config_activity_device_search_matter, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigActivityDeviceSearchMatterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The lookups run in this order, so if btn_complete and rv_devices are both missing, only
      // btn_complete is named in the exception.
      id = R.id.btn_complete;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.qtb_title;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.tv_search_tip;
      TextView searchTipText = ViewBindings.findChildViewById(rootView, id);
      if (searchTipText == null) {
        break missingId;
      }

      // All five views were found. A non-LinearLayout root fails this cast with
      // ClassCastException.
      return new QuecSmartConfigActivityDeviceSearchMatterBinding((LinearLayout) rootView,
          completeButton, searchIcon, titleBar, deviceList, searchTipText);
    }
    // Only a break reaches this point, so id is the lookup that failed, reported by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
