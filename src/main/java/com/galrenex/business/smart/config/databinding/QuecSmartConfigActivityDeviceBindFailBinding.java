/*
 * Binds the views of the device-binding failure layout, whose LinearLayout root holds a nested
 * LinearLayout, a RecyclerView, a title bar and seven text views. Instances come only from the
 * static factories. inflate builds the tree from
 * R.layout.quec_smart_config_activity_device_bind_fail, optionally adds it to a parent, and hands
 * the root to bind. bind resolves ten child ids in a set order and stops at the first one it
 * cannot find. It calls the private constructor only after all ten are found, so every public
 * final field is non-null once an instance exists.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.smart.config.R;

public final class QuecSmartConfigActivityDeviceBindFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout failLayout;

  @NonNull
  public final RecyclerView guideList;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView failReasonText;

  @NonNull
  public final TextView failTitleText;

  @NonNull
  public final TextView feedbackText;

  /**
   * Declared as a TextView, not a Button, so only TextView and View methods are available through
   * this field.
   */
  @NonNull
  public final TextView goResetButton;

  @NonNull
  public final TextView resetGuideText;

  @NonNull
  public final TextView uploadLogText;

  @NonNull
  public final TextView uploadLogTipText;

  /**
   * Every argument arrives from bind after its null check, which is what lets the fields carry
   * NonNull.
   */
  private QuecSmartConfigActivityDeviceBindFailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout failLayout, @NonNull RecyclerView guideList,
      @NonNull QuecTitleBar titleBar, @NonNull TextView failReasonText,
      @NonNull TextView failTitleText, @NonNull TextView feedbackText,
      @NonNull TextView goResetButton, @NonNull TextView resetGuideText,
      @NonNull TextView uploadLogText, @NonNull TextView uploadLogTipText) {
    this.rootView = rootView;
    this.failLayout = failLayout;
    this.guideList = guideList;
    this.titleBar = titleBar;
    this.failReasonText = failReasonText;
    this.failTitleText = failTitleText;
    this.feedbackText = feedbackText;
    this.goResetButton = goResetButton;
    this.resetGuideText = resetGuideText;
    this.uploadLogText = uploadLogText;
    this.uploadLogTipText = uploadLogTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigActivityDeviceBindFailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement of the returned root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigActivityDeviceBindFailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the inflater's return value as the inflated root rather
    // than the parent. bind depends on that, because it casts the root to LinearLayout.
    View root = inflater.inflate(R.layout.quec_smart_config_activity_device_bind_fail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigActivityDeviceBindFailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The order of these lookups decides which missing view is reported. If both layoutFail and
      // tvFailReason are absent, the block exits at layoutFail, and only that id appears in the
      // exception.
      id = R.id.layoutFail;
      LinearLayout failLayout = ViewBindings.findChildViewById(rootView, id);
      if (failLayout == null) {
        break missingId;
      }

      id = R.id.rvGuideStrategies;
      RecyclerView guideList = ViewBindings.findChildViewById(rootView, id);
      if (guideList == null) {
        break missingId;
      }

      id = R.id.titleView;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvFailReason;
      TextView failReasonText = ViewBindings.findChildViewById(rootView, id);
      if (failReasonText == null) {
        break missingId;
      }

      id = R.id.tvFailTitle;
      TextView failTitleText = ViewBindings.findChildViewById(rootView, id);
      if (failTitleText == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.tvGoResetDevice;
      TextView goResetButton = ViewBindings.findChildViewById(rootView, id);
      if (goResetButton == null) {
        break missingId;
      }

      id = R.id.tvResetGuide;
      TextView resetGuideText = ViewBindings.findChildViewById(rootView, id);
      if (resetGuideText == null) {
        break missingId;
      }

      id = R.id.tv_upload_log;
      TextView uploadLogText = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogText == null) {
        break missingId;
      }

      id = R.id.tv_upload_log_tip;
      TextView uploadLogTipText = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogTipText == null) {
        break missingId;
      }

      // Runs only when all ten views were found. The cast fails with ClassCastException if the
      // inflated root is not a LinearLayout.
      return new QuecSmartConfigActivityDeviceBindFailBinding((LinearLayout) rootView, failLayout,
          guideList, titleBar, failReasonText, failTitleText, feedbackText, goResetButton,
          resetGuideText, uploadLogText, uploadLogTipText);
    }
    // id still holds the id of the lookup that returned null, expanded here to its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
