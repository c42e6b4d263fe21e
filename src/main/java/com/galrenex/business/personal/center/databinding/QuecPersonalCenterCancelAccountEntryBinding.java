/*
 * Gives typed access to the views of the quec_personal_center_cancel_account_entry layout, so
 * callers need not look them up by hand. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up seven required children by id and builds the binding only when
 * every one is found; otherwise it throws an exception that names the first missing id. After
 * construction the root and the seven view fields never change.
 */
package com.galrenex.business.personal.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.personal.center.R;

public final class QuecPersonalCenterCancelAccountEntryBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so the layout's top
   * element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button sureButton;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView rightArrowOne;

  @NonNull
  public final ImageView rightArrowTwo;

  @NonNull
  public final RelativeLayout selectOneLayout;

  @NonNull
  public final RelativeLayout selectTwoLayout;

  @NonNull
  public final QuecTitleBar titleBar;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   * The argument order differs from the lookup order in bind.
   */
  private QuecPersonalCenterCancelAccountEntryBinding(@NonNull LinearLayout rootView,
      @NonNull Button sureButton, @NonNull ImageView rightArrowOne,
      @NonNull ImageView rightArrowTwo, @NonNull RelativeLayout selectOneLayout,
      @NonNull RelativeLayout selectTwoLayout, @NonNull QuecTitleBar titleBar,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.sureButton = sureButton;
    this.rightArrowOne = rightArrowOne;
    this.rightArrowTwo = rightArrowTwo;
    this.selectOneLayout = selectOneLayout;
    this.selectTwoLayout = selectTwoLayout;
    this.titleBar = titleBar;
    this.dateText = dateText;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecPersonalCenterCancelAccountEntryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for, so layout_
    // attributes on the XML root take no effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecPersonalCenterCancelAccountEntryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it. Attaching stays false and
    // is done by hand below, because inflating with attach set to true returns the parent, and
    // bind needs the inflated root.
    View root = inflater.inflate(R.layout.quec_personal_center_cancel_account_entry, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecPersonalCenterCancelAccountEntryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was not
    // found. For example, if btSure exists but iv_right_arrow_one does not, the block exits with
    // id equal to R.id.iv_right_arrow_one.
    missingId: {
      id = R.id.btSure;
      // findChildViewById searches the root's descendants, not the root itself. It returns null on
      // a miss instead of throwing.
      Button sureButton = ViewBindings.findChildViewById(rootView, id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow_one;
      ImageView rightArrowOne = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowOne == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow_two;
      ImageView rightArrowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowTwo == null) {
        break missingId;
      }

      id = R.id.rl_select_one;
      RelativeLayout selectOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectOneLayout == null) {
        break missingId;
      }

      id = R.id.rl_select_two;
      RelativeLayout selectTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectTwoLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new QuecPersonalCenterCancelAccountEntryBinding((LinearLayout) rootView, sureButton,
          rightArrowOne, rightArrowTwo, selectOneLayout, selectTwoLayout, titleBar, dateText);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
