/*
 * Binds the share-guide activity layout to typed view references. It covers three ConstraintLayout
 * sections (account share, QR share and manager), five images, the title bar and two manager text
 * views. inflate expands the layout resource and passes the root to bind. bind resolves eleven
 * children by id in a fixed order and throws, naming the first one it cannot find. layoutGuide is
 * not a child lookup but the root itself, so it and getRoot return the same view.
 */
package com.galrenex.business.device.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.device.share.R;

public final class QuecDeviceShareActivityShareGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAccountShare;

  @NonNull
  public final ConstraintLayout clManager;

  @NonNull
  public final ConstraintLayout clQrShare;

  @NonNull
  public final ImageView ivAccountArrow;

  @NonNull
  public final ImageView ivAccountShare;

  @NonNull
  public final ImageView ivManagerArrow;

  @NonNull
  public final ImageView ivQrArrow;

  @NonNull
  public final ImageView ivQrShare;

  @NonNull
  public final LinearLayout layoutGuide;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView tvManagerText;

  @NonNull
  public final TextView tvManagerTitle;

  /**
   * Receives every view already resolved by bind; it only stores the references and performs no
   * checks of its own.
   */
  private QuecDeviceShareActivityShareGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAccountShare, @NonNull ConstraintLayout clManager,
      @NonNull ConstraintLayout clQrShare, @NonNull ImageView ivAccountArrow,
      @NonNull ImageView ivAccountShare, @NonNull ImageView ivManagerArrow,
      @NonNull ImageView ivQrArrow, @NonNull ImageView ivQrShare, @NonNull LinearLayout layoutGuide,
      @NonNull QuecTitleBar titleBar, @NonNull TextView tvManagerText,
      @NonNull TextView tvManagerTitle) {
    this.rootView = rootView;
    this.clAccountShare = clAccountShare;
    this.clManager = clManager;
    this.clQrShare = clQrShare;
    this.ivAccountArrow = ivAccountArrow;
    this.ivAccountShare = ivAccountShare;
    this.ivManagerArrow = ivManagerArrow;
    this.ivQrArrow = ivQrArrow;
    this.ivQrShare = ivQrShare;
    this.layoutGuide = layoutGuide;
    this.titleBar = titleBar;
    this.tvManagerText = tvManagerText;
    this.tvManagerTitle = tvManagerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecDeviceShareActivityShareGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the root gets no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecDeviceShareActivityShareGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so that attaching is done only by the addView below. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.quec_device_share_activity_share_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecDeviceShareActivityShareGuideBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search means a break out of this block carries the missing view's id
    // to the error code after it. For example, if iv_qr_arrow is absent, the six views found
    // before it are discarded and the exception names iv_qr_arrow.
    missingId: {
      id = R.id.cl_account_share;
      ConstraintLayout clAccountShare = ViewBindings.findChildViewById(rootView, id);
      if (clAccountShare == null) {
        break missingId;
      }

      id = R.id.cl_manager;
      ConstraintLayout clManager = ViewBindings.findChildViewById(rootView, id);
      if (clManager == null) {
        break missingId;
      }

      id = R.id.cl_qr_share;
      ConstraintLayout clQrShare = ViewBindings.findChildViewById(rootView, id);
      if (clQrShare == null) {
        break missingId;
      }

      id = R.id.iv_account_arrow;
      ImageView ivAccountArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountArrow == null) {
        break missingId;
      }

      id = R.id.iv_account_share;
      ImageView ivAccountShare = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountShare == null) {
        break missingId;
      }

      id = R.id.iv_manager_arrow;
      ImageView ivManagerArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivManagerArrow == null) {
        break missingId;
      }

      id = R.id.iv_qr_arrow;
      ImageView ivQrArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivQrArrow == null) {
        break missingId;
      }

      id = R.id.iv_qr_share;
      ImageView ivQrShare = ViewBindings.findChildViewById(rootView, id);
      if (ivQrShare == null) {
        break missingId;
      }

      // Assigned by casting the root rather than by lookup, and without updating id. A root of
      // another type therefore raises ClassCastException instead of the missing-view error.
      LinearLayout layoutGuide = (LinearLayout) rootView;

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_manager_text;
      TextView tvManagerText = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerText == null) {
        break missingId;
      }

      id = R.id.tv_manager_title;
      TextView tvManagerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerTitle == null) {
        break missingId;
      }

      // layoutGuide and the first argument are the same object, so getRoot and layoutGuide both
      // expose the root view.
      return new QuecDeviceShareActivityShareGuideBinding((LinearLayout) rootView, clAccountShare,
          clManager, clQrShare, ivAccountArrow, ivAccountShare, ivManagerArrow, ivQrArrow, ivQrShare,
          layoutGuide, titleBar, tvManagerText, tvManagerTitle);
    }
    // Runs only after a break. getResourceName converts the stored id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
