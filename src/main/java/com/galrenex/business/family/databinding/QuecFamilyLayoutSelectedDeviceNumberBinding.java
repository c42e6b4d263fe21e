/*
 * Binds a back icon and one text view under a ConstraintLayout root, created through bind from a
 * view that is already inflated.
 */
package com.galrenex.business.family.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.family.R;

public final class QuecFamilyLayoutSelectedDeviceNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView chooseNumberText;

  private QuecFamilyLayoutSelectedDeviceNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIcon, @NonNull TextView chooseNumberText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.chooseNumberText = chooseNumberText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up R.id.iv_back, then R.id.tv_choose_number. If either is absent, the id that failed is
   * turned into its resource name and thrown as a NullPointerException.
   */
  @NonNull
  public static QuecFamilyLayoutSelectedDeviceNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.tv_choose_number;
      TextView chooseNumberText = ViewBindings.findChildViewById(rootView, id);
      if (chooseNumberText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after both children are found, so a wrong root
      // type surfaces here as a ClassCastException.
      return new QuecFamilyLayoutSelectedDeviceNumberBinding((ConstraintLayout) rootView, backIcon,
          chooseNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
