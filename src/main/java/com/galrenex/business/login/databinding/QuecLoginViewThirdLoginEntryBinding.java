/*
 * Gives typed access to the ConstraintLayout root and four children of the
 * quec_login_view_third_login_entry layout: a LinearLayout, a TextView and two plain views.
 * inflate builds the tree and hands it to bind. bind finds each child by ID in field order and
 * passes them to the private constructor, so all four fields are set once a binding exists.
 */
package com.galrenex.business.login.databinding;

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

import com.galrenex.business.login.R;

public final class QuecLoginViewThirdLoginEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llThirdIcons;

  @NonNull
  public final TextView tvThirdTitle;

  /**
   * Typed as plain View, so any kind of view with this ID satisfies the lookup; the same holds for
   * vDividerRight.
   */
  @NonNull
  public final View vDividerLeft;

  @NonNull
  public final View vDividerRight;

  private QuecLoginViewThirdLoginEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llThirdIcons, @NonNull TextView tvThirdTitle,
      @NonNull View vDividerLeft, @NonNull View vDividerRight) {
    this.rootView = rootView;
    this.llThirdIcons = llThirdIcons;
    this.tvThirdTitle = tvThirdTitle;
    this.vDividerLeft = vDividerLeft;
    this.vDividerRight = vDividerRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecLoginViewThirdLoginEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below. attachToParent true with a null parent throws
    // a NullPointerException there.
    View root = inflater.inflate(R.layout.quec_login_view_third_login_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecLoginViewThirdLoginEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the ID being searched, so on a failed lookup the break leaves it pointing at the
      // absent view for the message below.
      id = R.id.ll_third_icons;
      LinearLayout llThirdIcons = ViewBindings.findChildViewById(rootView, id);
      if (llThirdIcons == null) {
        break missingId;
      }

      id = R.id.tv_third_title;
      TextView tvThirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdTitle == null) {
        break missingId;
      }

      id = R.id.v_divider_left;
      View vDividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (vDividerLeft == null) {
        break missingId;
      }

      id = R.id.v_divider_right;
      View vDividerRight = ViewBindings.findChildViewById(rootView, id);
      if (vDividerRight == null) {
        break missingId;
      }

      return new QuecLoginViewThirdLoginEntryBinding((ConstraintLayout) rootView, llThirdIcons,
          tvThirdTitle, vDividerLeft, vDividerRight);
    }
    // Reached only through a break, when one of the four lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
