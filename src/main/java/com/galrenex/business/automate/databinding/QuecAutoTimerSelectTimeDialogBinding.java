/*
 * Gives typed access to a LinearLayout-rooted layout with a title RelativeLayout, a back image,
 * several TextViews and two WheelView wheels. There is no inflate method here, so callers must
 * already have the view tree and pass its root to bind. bind checks nine children in a fixed order
 * and throws on the first one missing. The private constructor is reached only after all nine
 * lookups succeed.
 */
package com.galrenex.business.automate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.galrenex.business.automate.R;

public final class QuecAutoTimerSelectTimeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llTimerDate;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  /**
   * Bound from R.id.tv_line, an id written with an underscore, unlike the camel-case field name.
   */
  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvTitle;

  /**
   * The two wheels are separate views with separate lookups, so if either is missing the bind
   * stops.
   */
  @NonNull
  public final WheelView wheelViewHour;

  @NonNull
  public final WheelView wheelViewMinute;

  private QuecAutoTimerSelectTimeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull LinearLayout llTimerDate,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvConfirm, @NonNull TextView tvContent,
      @NonNull TextView tvLine, @NonNull TextView tvTitle, @NonNull WheelView wheelViewHour,
      @NonNull WheelView wheelViewMinute) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llTimerDate = llTimerDate;
    this.rlTitle = rlTitle;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvLine = tvLine;
    this.tvTitle = tvTitle;
    this.wheelViewHour = wheelViewHour;
    this.wheelViewMinute = wheelViewMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecAutoTimerSelectTimeDialogBinding bind(@NonNull View rootView) {
    int id;
    // A missing child view breaks out to the exception below.
    missingId: {
      // id is reassigned just before each lookup, so after a break it holds the id that failed.
      // For example, if ivBack is found but llTimerDate is not, the message names llTimerDate and
      // no later view is checked.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llTimerDate;
      LinearLayout llTimerDate = ViewBindings.findChildViewById(rootView, id);
      if (llTimerDate == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wheelViewHour;
      WheelView wheelViewHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewHour == null) {
        break missingId;
      }

      id = R.id.wheelViewMinute;
      WheelView wheelViewMinute = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewMinute == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a wrong root type surfaces as a ClassCastException
      // only when every child exists.
      return new QuecAutoTimerSelectTimeDialogBinding((LinearLayout) rootView, ivBack, llTimerDate,
          rlTitle, tvConfirm, tvContent, tvLine, tvTitle, wheelViewHour, wheelViewMinute);
    }
    // getResourceName turns the int id into its package:type/entry name for the message; for
    // example, a missing tvConfirm gives a message ending in id/tvConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
