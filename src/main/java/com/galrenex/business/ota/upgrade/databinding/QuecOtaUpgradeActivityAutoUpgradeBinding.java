/*
 * Holds typed references to the views of the auto-upgrade screen layout. inflate creates the
 * layout and hands its root to bind. bind looks up each required child by ID in a fixed order and
 * passes all of them to the private constructor. The first lookup that fails stops binding with an
 * exception that names the missing ID.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.ota.upgrade.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class QuecOtaUpgradeActivityAutoUpgradeBinding implements ViewBinding {
  /**
   * The layout root, typed as LinearLayout because bind casts the view it is given; getRoot
   * returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckUpgrade;

  @NonNull
  public final ImageView ivNoDevice;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llNoDevice;

  /**
   * Bound from the qtb_title ID. This field, recyclerView and srlDeviceList are named differently
   * from their IDs, so searching the layout by field name will not find them.
   */
  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlAddDevice;

  @NonNull
  public final RelativeLayout rlAutoUpgrade;

  @NonNull
  public final RelativeLayout rlSupportDevice;

  @NonNull
  public final RelativeLayout rlSupportDeviceTop;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SmartRefreshLayout srlDeviceList;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvAutoUpgrade;

  /**
   * Private, so bind is the only way to build an instance, and every field is non-null once
   * construction succeeds.
   */
  private QuecOtaUpgradeActivityAutoUpgradeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheckUpgrade, @NonNull ImageView ivNoDevice,
      @NonNull LinearLayout llAdd, @NonNull LinearLayout llNoDevice,
      @NonNull QuecTitleBar titleBar, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlAddDevice, @NonNull RelativeLayout rlAutoUpgrade,
      @NonNull RelativeLayout rlSupportDevice, @NonNull RelativeLayout rlSupportDeviceTop,
      @NonNull NestedScrollView scrollView, @NonNull SmartRefreshLayout srlDeviceList,
      @NonNull TextView tvAddDevice, @NonNull TextView tvAutoUpgrade) {
    this.rootView = rootView;
    this.ivCheckUpgrade = ivCheckUpgrade;
    this.ivNoDevice = ivNoDevice;
    this.llAdd = llAdd;
    this.llNoDevice = llNoDevice;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.rlAddDevice = rlAddDevice;
    this.rlAutoUpgrade = rlAutoUpgrade;
    this.rlSupportDevice = rlSupportDevice;
    this.rlSupportDeviceTop = rlSupportDeviceTop;
    this.scrollView = scrollView;
    this.srlDeviceList = srlDeviceList;
    this.tvAddDevice = tvAddDevice;
    this.tvAutoUpgrade = tvAutoUpgrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecOtaUpgradeActivityAutoUpgradeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecOtaUpgradeActivityAutoUpgradeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the binding can be built from the root itself.
    // When a parent is given, its layout parameters still shape the root. Passing attachToParent
    // as true needs a non-null parent, because the view is then added to that parent here.
    View root = inflater.inflate(R.layout.quec_ota_upgrade_activity_auto_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecOtaUpgradeActivityAutoUpgradeBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a failed lookup it identifies the missing
    // view.
    int id;
    // Each lookup breaks out of this labelled block on its first null result, which skips the
    // constructor. Only when all fourteen views are found does the method return from inside the
    // block.
    missingId: {
      id = R.id.ivCheckUpgrade;
      ImageView ivCheckUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckUpgrade == null) {
        break missingId;
      }

      id = R.id.ivNoDevice;
      ImageView ivNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDevice == null) {
        break missingId;
      }

      id = R.id.llAdd;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.llNoDevice;
      LinearLayout llNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (llNoDevice == null) {
        break missingId;
      }

      id = R.id.qtb_title;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlAddDevice;
      RelativeLayout rlAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlAddDevice == null) {
        break missingId;
      }

      id = R.id.rlAutoUpgrade;
      RelativeLayout rlAutoUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoUpgrade == null) {
        break missingId;
      }

      id = R.id.rlSupportDevice;
      RelativeLayout rlSupportDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlSupportDevice == null) {
        break missingId;
      }

      id = R.id.rlSupportDeviceTop;
      RelativeLayout rlSupportDeviceTop = ViewBindings.findChildViewById(rootView, id);
      if (rlSupportDeviceTop == null) {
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

      id = R.id.tvAddDevice;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tvAutoUpgrade;
      TextView tvAutoUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoUpgrade == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root view throws
      // ClassCastException here.
      return new QuecOtaUpgradeActivityAutoUpgradeBinding((LinearLayout) rootView, ivCheckUpgrade,
          ivNoDevice, llAdd, llNoDevice, titleBar, recyclerView, rlAddDevice, rlAutoUpgrade,
          rlSupportDevice, rlSupportDeviceTop, scrollView, srlDeviceList, tvAddDevice,
          tvAutoUpgrade);
    }
    // Converts the numeric ID to its resource name for the message. For example, if
    // srl_device_list were absent, the message would end with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
