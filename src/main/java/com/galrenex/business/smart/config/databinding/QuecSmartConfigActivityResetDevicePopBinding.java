/*
 * Binds the pop-up variant of the reset-device layout, which has the same step texts, media
 * container and SimpleVideoView as the full screen but no title bar. It adds two close views: an
 * ImageView and a plain View. The two inflate overloads and bind work together the same way as in
 * the other bindings. The root is inflated without attaching, attached by hand if asked, then
 * passed to bind. bind checks twelve ids in order and fails on the first missing one, so every
 * field of a returned instance is set and final.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.handConfig.view.SimpleVideoView;

public final class QuecSmartConfigActivityResetDevicePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final LinearLayout sureLayout;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final TextView lastStepText;

  @NonNull
  public final TextView nextStepText;

  @NonNull
  public final TextView stepText;

  @NonNull
  public final TextView stepLengthText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final SimpleVideoView videoView;

  @NonNull
  public final View closeView;

  /**
   * The private constructor forces creation through bind, where each view has already passed its
   * null check.
   */
  private QuecSmartConfigActivityResetDevicePopBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeIcon, @NonNull ImageView icon, @NonNull ImageView selectIcon,
      @NonNull LinearLayout sureLayout, @NonNull FrameLayout mediaContainer,
      @NonNull TextView lastStepText, @NonNull TextView nextStepText, @NonNull TextView stepText,
      @NonNull TextView stepLengthText, @NonNull TextView tipText, @NonNull SimpleVideoView videoView,
      @NonNull View closeView) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.icon = icon;
    this.selectIcon = selectIcon;
    this.sureLayout = sureLayout;
    this.mediaContainer = mediaContainer;
    this.lastStepText = lastStepText;
    this.nextStepText = nextStepText;
    this.stepText = stepText;
    this.stepLengthText = stepLengthText;
    this.tipText = tipText;
    this.videoView = videoView;
    this.closeView = closeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigActivityResetDevicePopBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params apply and the root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigActivityResetDevicePopBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout root even when a parent is given,
    // so bind can cast it to LinearLayout.
    View root = inflater.inflate(R.layout.quec_smart_config_activity_reset_device_pop, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigActivityResetDevicePopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups start with iv_close, so a layout missing both close views reports iv_close, the
      // earlier one in this order.
      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.layoutSure;
      LinearLayout sureLayout = ViewBindings.findChildViewById(rootView, id);
      if (sureLayout == null) {
        break missingId;
      }

      id = R.id.mediaContainer;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.tvLastStep;
      TextView lastStepText = ViewBindings.findChildViewById(rootView, id);
      if (lastStepText == null) {
        break missingId;
      }

      id = R.id.tvNextStep;
      TextView nextStepText = ViewBindings.findChildViewById(rootView, id);
      if (nextStepText == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      id = R.id.tvStepLen;
      TextView stepLengthText = ViewBindings.findChildViewById(rootView, id);
      if (stepLengthText == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.videoView;
      SimpleVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // view_close is bound as a plain View, so only View methods, such as setting a click
      // listener, are available on closeView without a cast.
      id = R.id.view_close;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // This line is reached only when all twelve views are found. The root must be a LinearLayout
      // or the cast throws ClassCastException.
      return new QuecSmartConfigActivityResetDevicePopBinding((LinearLayout) rootView, closeIcon,
          icon, selectIcon, sureLayout, mediaContainer, lastStepText, nextStepText, stepText,
          stepLengthText, tipText, videoView, closeView);
    }
    // getResourceName gives the full package:type/entry name of the id set before the failed
    // lookup. A layout lacking tvTip, for example, gives a message ending in id/tvTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
