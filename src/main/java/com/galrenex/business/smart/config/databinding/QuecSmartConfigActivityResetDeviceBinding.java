/*
 * Binds the reset-device layout to eleven typed, final fields, including a title bar and a
 * SimpleVideoView. A caller either inflates through one of the inflate overloads, which both pass
 * the new root to bind, or passes an existing root to bind directly. bind finds each view by id in
 * declaration order and builds the binding only if all are found. Otherwise it throws a
 * NullPointerException that names the first missing id, so a returned binding never holds a null
 * view.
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

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.handConfig.view.SimpleVideoView;

public final class QuecSmartConfigActivityResetDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final LinearLayout sureLayout;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final QuecTitleBar titleBar;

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

  /**
   * Only bind calls this constructor, so each view here is already known to be present.
   */
  private QuecSmartConfigActivityResetDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull ImageView selectIcon, @NonNull LinearLayout sureLayout,
      @NonNull FrameLayout mediaContainer, @NonNull QuecTitleBar titleBar,
      @NonNull TextView lastStepText, @NonNull TextView nextStepText, @NonNull TextView stepText,
      @NonNull TextView stepLengthText, @NonNull TextView tipText,
      @NonNull SimpleVideoView videoView) {
    this.rootView = rootView;
    this.icon = icon;
    this.selectIcon = selectIcon;
    this.sureLayout = sureLayout;
    this.mediaContainer = mediaContainer;
    this.titleBar = titleBar;
    this.lastStepText = lastStepText;
    this.nextStepText = nextStepText;
    this.stepText = stepText;
    this.stepLengthText = stepLengthText;
    this.tipText = tipText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind was given, typed as LinearLayout because the constructor stored
    // it after a cast.
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigActivityResetDeviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigActivityResetDeviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the value returned is the layout root itself. The parent
    // only supplies layout params, and attaching happens through the explicit addView call.
    View root = inflater.inflate(R.layout.quec_smart_config_activity_reset_device, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigActivityResetDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id ivIcon is stored in the field icon, and ivSelect in selectIcon. Field names do not
      // follow the ids, so check both sides when renaming.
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

      // The layout id is titleView while the field is titleBar. Changing the id in the layout XML
      // requires changing this lookup.
      id = R.id.titleView;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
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

      // tvStepLen feeds stepLengthText. It is a separate view from stepText, and both must be
      // present.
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

      // The cast to LinearLayout happens only after all eleven views are found. A root of another
      // type throws ClassCastException here rather than the missing-view error.
      return new QuecSmartConfigActivityResetDeviceBinding((LinearLayout) rootView, icon,
          selectIcon, sureLayout, mediaContainer, titleBar, lastStepText, nextStepText, stepText,
          stepLengthText, tipText, videoView);
    }
    // id still holds the value set just before the failed lookup, so the name resolved here is the
    // first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
