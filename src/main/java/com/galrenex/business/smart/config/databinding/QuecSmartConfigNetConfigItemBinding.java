/*
 * Binds one network row layout to typed fields. inflate inflates the row under its parent without
 * attaching, optionally adds it, then calls bind. bind finds ivPhone, ivKey, ivWifi and tvSsid in
 * that order and throws, naming the first missing id. Unlike the dialog bindings there is no
 * single-argument inflate, so callers always pass a parent argument, which may be null.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.smart.config.R;

/**
 * Typed handles to the views of quec_smart_config_net_config_item: one Wi-Fi network of the
 * device's list, with its phone, saved-password and signal marks.
 */
public final class QuecSmartConfigNetConfigItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. The root passed to bind must be a LinearLayout, or the cast there throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivKey;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final TextView tvSsid;

  private QuecSmartConfigNetConfigItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPhone, @NonNull ImageView ivKey, @NonNull ImageView ivWifi,
      @NonNull TextView tvSsid) {
    this.rootView = rootView;
    this.ivPhone = ivPhone;
    this.ivKey = ivKey;
    this.ivWifi = ivWifi;
    this.tvSsid = tvSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigNetConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the row layout params from its container
    // without adding it. parent must be non-null when attachToParent is true, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.quec_smart_config_net_config_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigNetConfigItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the message after the block names the one that returned
    // null. For example, a row lacking only tvSsid reports tvSsid, after the three image views
    // were found.
    missingId: {
      id = R.id.ivPhone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) break missingId;
      id = R.id.ivKey;
      ImageView ivKey = ViewBindings.findChildViewById(rootView, id);
      if (ivKey == null) break missingId;
      id = R.id.ivWifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) break missingId;
      id = R.id.tvSsid;
      TextView tvSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) break missingId;
      return new QuecSmartConfigNetConfigItemBinding((LinearLayout) rootView, ivPhone, ivKey,
          ivWifi, tvSsid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
