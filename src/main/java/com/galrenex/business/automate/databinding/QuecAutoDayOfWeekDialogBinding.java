/*
 * Gives typed references to the weekday picker's confirm button and its day container, built from
 * the quec_auto_day_of_week_dialog layout. inflate hands the inflated root to bind. bind finds
 * btnConfirm first and llDays second, and returns a binding only when both exist.
 */
package com.galrenex.business.automate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrenex.business.automate.R;

/**
 * Typed references for the weekday picker: the row the day buttons are added to and the confirm button.
 */
public final class QuecAutoDayOfWeekDialogBinding implements ViewBinding {
  /**
   * Root view kept for getRoot. It must be a LinearLayout, because bind casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ConstraintLayout llDays;

  private QuecAutoDayOfWeekDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm, @NonNull ConstraintLayout llDays) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llDays = llDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecAutoDayOfWeekDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecAutoDayOfWeekDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params without adding the view.
    // Adding happens only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.quec_auto_day_of_week_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecAutoDayOfWeekDialogBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id is the lookup that failed, and its resource name goes into the
    // NullPointerException message. If both views are missing, only btnConfirm is named.
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.llDays;
      ConstraintLayout llDays = ViewBindings.findChildViewById(rootView, id);
      if (llDays == null) {
        break missingId;
      }

      return new QuecAutoDayOfWeekDialogBinding((LinearLayout) rootView, btnConfirm, llDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
