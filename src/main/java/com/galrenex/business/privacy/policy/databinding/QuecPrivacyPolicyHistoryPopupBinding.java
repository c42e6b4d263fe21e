/*
 * View binding for the history picker popup, exposing its confirm button, title text and wheel
 * picker. Only bind is provided, so the caller must already have inflated the popup layout.
 * Missing children cause a NullPointerException that names the first absent ID.
 */
package com.galrenex.business.privacy.policy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeButton;
import com.galrenex.business.privacy.policy.R;

public final class QuecPrivacyPolicyHistoryPopupBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeButton sureButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final WheelView wheelView;

  private QuecPrivacyPolicyHistoryPopupBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeButton sureButton, @NonNull TextView titleView, @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.sureButton = sureButton;
    this.titleView = titleView;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecPrivacyPolicyHistoryPopupBinding bind(@NonNull View rootView) {
    int id;
    // Same pattern as the screen binding: id is set before each lookup, so breaking out of the
    // block leaves the missing view's ID available for the error.
    missingId: {
      id = R.id.tv_sure;
      ShapeButton sureButton = ViewBindings.findChildViewById(rootView, id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.wheel_view;
      WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // The root view must be a ShapeConstraintLayout, or this cast throws.
      return new QuecPrivacyPolicyHistoryPopupBinding((ShapeConstraintLayout) rootView, sureButton,
          titleView, wheelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
