/*
 * Binds the main device-share activity layout to typed view references. inflate expands the layout
 * resource and hands the root to bind. bind resolves nine required children by id (two images, a
 * linear layout, a relative layout, an error view, the title bar and three text views) and throws
 * if any is absent. No field here aliases the root itself; the root is reachable only through
 * getRoot.
 */
package com.galrenex.business.device.share.databinding;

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

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.device.share.R;

public final class QuecDeviceShareActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMatterHead;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout layoutOut;

  @NonNull
  public final RelativeLayout rlMatter;

  @NonNull
  public final QuecErrorView shareDeviceErrorView;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvMatterShare;

  @NonNull
  public final TextView tvRefresh;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private QuecDeviceShareActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMatterHead, @NonNull ImageView ivQrCode,
      @NonNull LinearLayout layoutOut, @NonNull RelativeLayout rlMatter,
      @NonNull QuecErrorView shareDeviceErrorView, @NonNull QuecTitleBar titleBar,
      @NonNull TextView tvDeviceName, @NonNull TextView tvMatterShare, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.ivMatterHead = ivMatterHead;
    this.ivQrCode = ivQrCode;
    this.layoutOut = layoutOut;
    this.rlMatter = rlMatter;
    this.shareDeviceErrorView = shareDeviceErrorView;
    this.titleBar = titleBar;
    this.tvDeviceName = tvDeviceName;
    this.tvMatterShare = tvMatterShare;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecDeviceShareActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecDeviceShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false lets the parent generate layout parameters
    // for the root without adding it. The addView below does the attaching, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.quec_device_share_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecDeviceShareActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order and stop at the first failure. id always names the view
    // being sought when the block was left, so only that one appears in the error even if later
    // views are also absent.
    missingId: {
      id = R.id.ivMatterHead;
      ImageView ivMatterHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMatterHead == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layoutOut;
      LinearLayout layoutOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutOut == null) {
        break missingId;
      }

      id = R.id.rlMatter;
      RelativeLayout rlMatter = ViewBindings.findChildViewById(rootView, id);
      if (rlMatter == null) {
        break missingId;
      }

      id = R.id.share_device_error_view;
      QuecErrorView shareDeviceErrorView = ViewBindings.findChildViewById(rootView, id);
      if (shareDeviceErrorView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvMatterShare;
      TextView tvMatterShare = ViewBindings.findChildViewById(rootView, id);
      if (tvMatterShare == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root is cast to LinearLayout here, so a
      // layout whose root has another type throws ClassCastException only after all the child
      // searches have run.
      return new QuecDeviceShareActivityBinding((LinearLayout) rootView, ivMatterHead, ivQrCode,
          layoutOut, rlMatter, shareDeviceErrorView, titleBar, tvDeviceName, tvMatterShare,
          tvRefresh);
    }
    // getResourceName turns the integer id into its full resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
