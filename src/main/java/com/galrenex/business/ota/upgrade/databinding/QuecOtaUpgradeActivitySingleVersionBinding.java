/*
 * Binds the nine child views of the single-version layout to final fields. It works like the
 * single-upgrade binding but over a smaller set, with no progress, version or auto-upgrade views.
 * inflate turns the layout into a tree and hands the root to bind. bind looks up each id in field
 * order and either builds the instance or throws a NullPointerException naming the first absent
 * id.
 */
package com.galrenex.business.ota.upgrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.ota.upgrade.R;

/**
 * The private constructor leaves bind as the only factory, so every instance holds all nine views.
 */
public final class QuecOtaUpgradeActivitySingleVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final QuecErrorView errorView;

  @NonNull
  public final ImageView imgUpgradeTick;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final ShapeTextView tvUpgradedContent;

  @NonNull
  public final TextView tvUpgradedTips;

  @NonNull
  public final View viewGradedBottom;

  @NonNull
  public final View viewUpgraded;

  private QuecOtaUpgradeActivitySingleVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull QuecErrorView errorView,
      @NonNull ImageView imgUpgradeTick, @NonNull NestedScrollView nsvContent,
      @NonNull QuecTitleBar titleBar, @NonNull ShapeTextView tvUpgradedContent,
      @NonNull TextView tvUpgradedTips, @NonNull View viewGradedBottom,
      @NonNull View viewUpgraded) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.errorView = errorView;
    this.imgUpgradeTick = imgUpgradeTick;
    this.nsvContent = nsvContent;
    this.titleBar = titleBar;
    this.tvUpgradedContent = tvUpgradedContent;
    this.tvUpgradedTips = tvUpgradedTips;
    this.viewGradedBottom = viewGradedBottom;
    this.viewUpgraded = viewUpgraded;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecOtaUpgradeActivitySingleVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecOtaUpgradeActivitySingleVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Because attachToRoot is false, the call returns the
    // layout root, which is what bind expects.
    View root = inflater.inflate(R.layout.quec_ota_upgrade_activity_single_version, parent, false);
    // A true attachToParent requires a non-null parent. Adding happens after inflation, and bind
    // can still throw afterwards, leaving the added root in place.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecOtaUpgradeActivitySingleVersionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Example: a tree that lacks only view_upgraded passes the first eight lookups and breaks at
    // the ninth, so the message names view_upgraded.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.error_view;
      QuecErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.img_upgrade_tick;
      ImageView imgUpgradeTick = ViewBindings.findChildViewById(rootView, id);
      if (imgUpgradeTick == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.title_bar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_upgraded_content;
      ShapeTextView tvUpgradedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradedContent == null) {
        break missingId;
      }

      id = R.id.tv_upgraded_tips;
      TextView tvUpgradedTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradedTips == null) {
        break missingId;
      }

      id = R.id.view_graded_bottom;
      View viewGradedBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewGradedBottom == null) {
        break missingId;
      }

      id = R.id.view_upgraded;
      View viewUpgraded = ViewBindings.findChildViewById(rootView, id);
      if (viewUpgraded == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, otherwise
      // ClassCastException is thrown instead of the missing-view error.
      return new QuecOtaUpgradeActivitySingleVersionBinding((ConstraintLayout) rootView, clContent,
          errorView, imgUpgradeTick, nsvContent, titleBar, tvUpgradedContent, tvUpgradedTips,
          viewGradedBottom, viewUpgraded);
    }
    // Resolves the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
