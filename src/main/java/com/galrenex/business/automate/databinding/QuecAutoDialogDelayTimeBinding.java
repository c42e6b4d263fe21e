/*
 * Gives typed references to the delay picker's views, built from the quec_auto_dialog_delay_time
 * layout. These are a confirm button, a back icon, a subtitle text and two WheelView pickers for
 * minutes and seconds. inflate hands the inflated root to bind. bind checks the five ids in order
 * and either builds the binding or throws for the first absent one. Callers then reach the wheels
 * through the public final fields, which never change after construction.
 */
package com.galrenex.business.automate.databinding;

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
import com.contrarywind.view.WheelView;
import com.galrenex.business.automate.R;

/**
 * Typed references for the delay picker: minute and second wheels, the delay text, back and confirm.
 */
public final class QuecAutoDialogDelayTimeBinding implements ViewBinding {
  /**
   * Root of the delay picker layout, returned by getRoot. bind casts the view it receives to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final WheelView wheelViewMin;

  @NonNull
  public final WheelView wheelViewSecond;

  private QuecAutoDialogDelayTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView confirmButton, @NonNull ImageView ivBack, @NonNull TextView tvSubtitle, @NonNull WheelView wheelViewMin, @NonNull WheelView wheelViewSecond) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.ivBack = ivBack;
    this.tvSubtitle = tvSubtitle;
    this.wheelViewMin = wheelViewMin;
    this.wheelViewSecond = wheelViewSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecAutoDialogDelayTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecAutoDialogDelayTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params (attachToRoot false). The view is added to
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.quec_auto_dialog_delay_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecAutoDialogDelayTimeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run confirmButton, ivBack, tvSubtitle, wheelViewMin, wheelViewSecond. For example,
    // with ivBack and wheelViewMin both absent, the loop breaks at ivBack and the message names
    // ivBack only.
    missingId: {
      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.wheelViewMin;
      WheelView wheelViewMin = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewMin == null) {
        break missingId;
      }

      id = R.id.wheelViewSecond;
      WheelView wheelViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewSecond == null) {
        break missingId;
      }

      // Reached only when all five lookups were non-null, so every field of the new binding is
      // set.
      return new QuecAutoDialogDelayTimeBinding((LinearLayout) rootView, confirmButton, ivBack, tvSubtitle, wheelViewMin, wheelViewSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
