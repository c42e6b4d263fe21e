/*
 * Turns the policy-manager layout into an object of typed view references. inflate builds the tree
 * from R.layout.quec_personal_center_policy_manager and hands its root to bind. bind finds four
 * required children by id and passes them, with the root, to the private constructor. bind either
 * returns a complete binding or throws; it never yields one with a view missing.
 */
package com.galrenex.business.personal.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.personal.center.R;

public final class QuecPersonalCenterPolicyManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout rlGoCancelAccount;

  @NonNull
  public final RelativeLayout rlPolicy;

  @NonNull
  public final RelativeLayout rlService;

  @NonNull
  public final QuecTitleBar titleBar;

  private QuecPersonalCenterPolicyManagerBinding(@NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout rlGoCancelAccount, @NonNull RelativeLayout rlPolicy,
      @NonNull RelativeLayout rlService, @NonNull QuecTitleBar titleBar) {
    this.rootLayout = rootLayout;
    this.rlGoCancelAccount = rlGoCancelAccount;
    this.rlPolicy = rlPolicy;
    this.rlService = rlService;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecPersonalCenterPolicyManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater no container to build layout params from, so the root's
    // own layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecPersonalCenterPolicyManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching. Attaching happens below,
    // so attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.quec_personal_center_policy_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecPersonalCenterPolicyManagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves with its id.
    int id;
    missingId: {
      id = R.id.rl_go_cancel_account;
      RelativeLayout rlGoCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlGoCancelAccount == null) {
        break missingId;
      }

      id = R.id.rl_policy;
      RelativeLayout rlPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPolicy == null) {
        break missingId;
      }

      id = R.id.rl_service;
      RelativeLayout rlService = ViewBindings.findChildViewById(rootView, id);
      if (rlService == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Only reached when all four lookups found a view; rootView must itself be a LinearLayout or
      // this cast throws ClassCastException.
      return new QuecPersonalCenterPolicyManagerBinding((LinearLayout) rootView,
          rlGoCancelAccount, rlPolicy, rlService, titleBar);
    }
    // id holds the lookup that failed. With both rl_policy and titleBar absent, rl_policy is
    // checked first, so its package:type/entry name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
