/*
 * Binds the sixteen child views of the wait-upgrade device list layout to final fields, with a
 * LinearLayout as the root returned by getRoot. Control runs from inflate to bind to the private
 * constructor. bind returns an instance only when every id resolves, and otherwise throws a
 * NullPointerException naming the first absent id in lookup order. The list, the refresh
 * container, the empty-state views and the upgrade-all controls are exposed as plain references.
 * This binding sets no listeners, adapters or visibility; all of that is left to the caller.
 */
package com.galrenex.business.ota.upgrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.ota.upgrade.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * getRoot returns LinearLayout, matching the cast that bind applies to the root.
 */
public final class QuecOtaUpgradeActivityWaitUpgradeDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuecErrorView errorView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivNoDevice;

  @NonNull
  public final LinearLayout llMainView;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final QuecTitleBar qtbTitle;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Field types follow the view classes in the layout, not the name prefixes: rlAllUpgrade is a
   * LinearLayout and rlAutoUpgrade is a ConstraintLayout.
   */
  @NonNull
  public final LinearLayout rlAllUpgrade;

  @NonNull
  public final RelativeLayout rlAllUpgradeTop;

  @NonNull
  public final ConstraintLayout rlAutoUpgrade;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as SmartRefreshLayout, so the layout must use that class for srl_device_list, or bind's
   * assignment throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout srlDeviceList;

  @NonNull
  public final TextView tvAllUpgrade;

  @NonNull
  public final TextView tvAllUpgradeTop;

  @NonNull
  public final TextView tvOpenAutoUpgrade;

  @NonNull
  public final TextView tvTitle;

  private QuecOtaUpgradeActivityWaitUpgradeDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull QuecErrorView errorView, @NonNull ImageView ivArrow, @NonNull ImageView ivNoDevice,
      @NonNull LinearLayout llMainView, @NonNull LinearLayout llNoData,
      @NonNull QuecTitleBar qtbTitle, @NonNull RecyclerView recycler,
      @NonNull LinearLayout rlAllUpgrade, @NonNull RelativeLayout rlAllUpgradeTop,
      @NonNull ConstraintLayout rlAutoUpgrade, @NonNull NestedScrollView scrollView,
      @NonNull SmartRefreshLayout srlDeviceList, @NonNull TextView tvAllUpgrade,
      @NonNull TextView tvAllUpgradeTop, @NonNull TextView tvOpenAutoUpgrade,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.ivArrow = ivArrow;
    this.ivNoDevice = ivNoDevice;
    this.llMainView = llMainView;
    this.llNoData = llNoData;
    this.qtbTitle = qtbTitle;
    this.recycler = recycler;
    this.rlAllUpgrade = rlAllUpgrade;
    this.rlAllUpgradeTop = rlAllUpgradeTop;
    this.rlAutoUpgrade = rlAutoUpgrade;
    this.scrollView = scrollView;
    this.srlDeviceList = srlDeviceList;
    this.tvAllUpgrade = tvAllUpgrade;
    this.tvAllUpgradeTop = tvAllUpgradeTop;
    this.tvOpenAutoUpgrade = tvOpenAutoUpgrade;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecOtaUpgradeActivityWaitUpgradeDeviceListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecOtaUpgradeActivityWaitUpgradeDeviceListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can create layout params for the root. Because
    // attachToRoot is false, the call returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.quec_ota_upgrade_activity_wait_upgrade_device_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null. The root is added before bind runs,
      // so a later missing-view failure leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecOtaUpgradeActivityWaitUpgradeDeviceListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Ids here mix snake_case and camelCase, such as iv_arrow beside ivNoDevice, so each R.id name
    // must match the layout exactly. An id that no longer exists in any resource fails at compile
    // time rather than in this lookup.
    missingId: {
      id = R.id.error_view;
      QuecErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivNoDevice;
      ImageView ivNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDevice == null) {
        break missingId;
      }

      id = R.id.ll_main_view;
      LinearLayout llMainView = ViewBindings.findChildViewById(rootView, id);
      if (llMainView == null) {
        break missingId;
      }

      id = R.id.llNoData;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.qtb_title;
      QuecTitleBar qtbTitle = ViewBindings.findChildViewById(rootView, id);
      if (qtbTitle == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The RecyclerView is handed over as found; this binding attaches neither an adapter nor a
      // layout manager.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rlAllUpgrade;
      LinearLayout rlAllUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (rlAllUpgrade == null) {
        break missingId;
      }

      id = R.id.rlAllUpgradeTop;
      RelativeLayout rlAllUpgradeTop = ViewBindings.findChildViewById(rootView, id);
      if (rlAllUpgradeTop == null) {
        break missingId;
      }

      id = R.id.rlAutoUpgrade;
      ConstraintLayout rlAutoUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoUpgrade == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.srl_device_list;
      SmartRefreshLayout srlDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (srlDeviceList == null) {
        break missingId;
      }

      id = R.id.tvAllUpgrade;
      TextView tvAllUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvAllUpgrade == null) {
        break missingId;
      }

      id = R.id.tvAllUpgradeTop;
      TextView tvAllUpgradeTop = ViewBindings.findChildViewById(rootView, id);
      if (tvAllUpgradeTop == null) {
        break missingId;
      }

      id = R.id.tvOpenAutoUpgrade;
      TextView tvOpenAutoUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenAutoUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. For example, if llNoData is absent, the
      // lookups for error_view through ll_main_view pass, the fifth breaks, and llNoData is
      // reported.
      return new QuecOtaUpgradeActivityWaitUpgradeDeviceListBinding((LinearLayout) rootView,
          errorView, ivArrow, ivNoDevice, llMainView, llNoData, qtbTitle, recycler, rlAllUpgrade,
          rlAllUpgradeTop, rlAutoUpgrade, scrollView, srlDeviceList, tvAllUpgrade, tvAllUpgradeTop,
          tvOpenAutoUpgrade, tvTitle);
    }
    // Turns the failing id into its package:type/entry name so the message names the missing view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
