/*
 * Binds the add-device popup layout from a view that the caller has already inflated, since only
 * bind is offered. bind looks up six child views by ID in order and jumps to the error path at the
 * first one missing. Otherwise it stores them all with the cast root.
 */
package com.galrenex.business.home.page.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.home.page.R;

/**
 * 添加设备的弹窗
 */
public final class QuecHomePageHomeTitleAddDevicePopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView nearFindIcon;

  @NonNull
  public final ImageView scanIcon;

  /**
   * Looked up by the layoutParent ID, so it is a child of the root and not the RelativeLayout that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout nearSearchLayout;

  @NonNull
  public final LinearLayout scanLayout;

  /**
   * Private; instances come only from bind, after all six lookups succeed.
   */
  private QuecHomePageHomeTitleAddDevicePopupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull ImageView nearFindIcon, @NonNull ImageView scanIcon,
      @NonNull LinearLayout parentLayout, @NonNull LinearLayout nearSearchLayout,
      @NonNull LinearLayout scanLayout) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.nearFindIcon = nearFindIcon;
    this.scanIcon = scanIcon;
    this.parentLayout = parentLayout;
    this.nearSearchLayout = nearSearchLayout;
    this.scanLayout = scanLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The caller must pass the popup's inflated root, and it must be a RelativeLayout or the cast at
   * the end throws ClassCastException. id records the ID last tried, so when, for example, ivScan
   * is absent the checks stop there and the message names ivScan.
   */
  @NonNull
  public static QuecHomePageHomeTitleAddDevicePopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.ivNearFind;
      ImageView nearFindIcon = ViewBindings.findChildViewById(rootView, id);
      if (nearFindIcon == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
        break missingId;
      }

      id = R.id.layoutParent;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.ll_near_search;
      LinearLayout nearSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (nearSearchLayout == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      LinearLayout scanLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanLayout == null) {
        break missingId;
      }

      return new QuecHomePageHomeTitleAddDevicePopupBinding((RelativeLayout) rootView, arrowIcon,
          nearFindIcon, scanIcon, parentLayout, nearSearchLayout, scanLayout);
    }
    // Resolves the int ID to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
