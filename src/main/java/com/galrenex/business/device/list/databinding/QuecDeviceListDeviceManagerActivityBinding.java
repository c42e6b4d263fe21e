/*
 * Inflates quec_device_list_device_manager_activity and binds its two required children, a
 * FrameLayout and a QuecTitleBar, under a LinearLayout root. Both inflate overloads end in bind,
 * which may also be called directly on an existing root. The one-argument inflate passes a null
 * parent and no attachment. bind throws a NullPointerException naming frame or titleBar, whichever
 * is missing first in that order.
 */
package com.galrenex.business.device.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.device.list.R;

public final class QuecDeviceListDeviceManagerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frame;

  /**
   * Found through the same generic lookup as framework views, so the view with id titleBar must be
   * a QuecTitleBar or a subclass.
   */
  @NonNull
  public final QuecTitleBar titleBar;

  private QuecDeviceListDeviceManagerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frame, @NonNull QuecTitleBar titleBar) {
    this.rootView = rootView;
    this.frame = frame;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecDeviceListDeviceManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecDeviceListDeviceManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; attaching happens
    // in the next step.
    View root = inflater.inflate(R.layout.quec_device_list_device_manager_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return QuecDeviceListDeviceManagerActivityBinding.bind(root);
  }

  @NonNull
  public static QuecDeviceListDeviceManagerActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that was not found.
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // If frame and titleBar are both present but the root is not a LinearLayout, the cast throws
      // ClassCastException instead of the NullPointerException below.
      return new QuecDeviceListDeviceManagerActivityBinding((LinearLayout) rootView, frame,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
