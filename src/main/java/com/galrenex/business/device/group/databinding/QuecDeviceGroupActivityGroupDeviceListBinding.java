/*
 * Gives typed references to the group device list screen's views, built from the
 * quec_device_group_activity_group_device_list layout. These are a title bar, an error view, a
 * nested no-data binding, a refresh layout wrapping a RecyclerView, and the add, edit and
 * tvEvteMex controls. inflate hands the inflated root to bind. bind looks up each child by id in
 * declaration order. The included layoutNoData view goes through
 * QuecDeviceGroupLayoutNoDataBinding.bind, which checks its own children and throws on its own.
 * Callers get a binding with every field set, or a NullPointerException naming the first id that
 * failed.
 */
package com.galrenex.business.device.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.device.group.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A view binding class for the layout {@code quec_device_group_activity_group_device_list.xml}.
 */
public final class QuecDeviceGroupActivityGroupDeviceListBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. bind casts the given view to LinearLayout, so any other root
   * type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field {@code R.id.titleBar}.
   */
  @NonNull
  public final QuecTitleBar titleBar;

  /**
   * The field {@code R.id.device_error_view}.
   */
  @NonNull
  public final QuecErrorView deviceErrorView;

  /**
   * The field {@code R.id.layoutNoData}.
   */
  @NonNull
  public final QuecDeviceGroupLayoutNoDataBinding layoutNoData;

  /**
   * The field {@code R.id.smartRefreshLayout}.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * The field {@code R.id.recyclerView}.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The field {@code R.id.layAdd}.
   */
  @NonNull
  public final LinearLayout layAdd;

  /**
   * The field {@code R.id.layEdit}.
   */
  @NonNull
  public final LinearLayout layEdit;

  /**
   * The field {@code R.id.tvEvteMex}.
   */
  @NonNull
  public final TextView tvEvteMex;

  private QuecDeviceGroupActivityGroupDeviceListBinding(@NonNull LinearLayout rootView, @NonNull QuecTitleBar titleBar, @NonNull QuecErrorView deviceErrorView, @NonNull QuecDeviceGroupLayoutNoDataBinding layoutNoData, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RecyclerView recyclerView, @NonNull LinearLayout layAdd, @NonNull LinearLayout layEdit, @NonNull TextView tvEvteMex) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.deviceErrorView = deviceErrorView;
    this.layoutNoData = layoutNoData;
    this.smartRefreshLayout = smartRefreshLayout;
    this.recyclerView = recyclerView;
    this.layAdd = layAdd;
    this.layEdit = layEdit;
    this.tvEvteMex = tvEvteMex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecDeviceGroupActivityGroupDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecDeviceGroupActivityGroupDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false lets parent supply layout params without adding the view. The manual
    // addView below runs only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.quec_device_group_activity_group_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecDeviceGroupActivityGroupDeviceListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the message after a break names the first missing view in
    // order: titleBar, device_error_view, layoutNoData, smartRefreshLayout, recyclerView, layAdd,
    // layEdit, tvEvteMex.
    missingId: {
      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.device_error_view;
      QuecErrorView deviceErrorView = ViewBindings.findChildViewById(rootView, id);
      if (deviceErrorView == null) {
        break missingId;
      }

      id = R.id.layoutNoData;
      // The include is found as a plain View, and its own binding is built next.
      View layoutNoDataView = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoDataView == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. A missing child inside the included layout
      // therefore throws with that child's id, even if smartRefreshLayout or later views are also
      // missing. The included root must be a LinearLayout for the nested cast.
      QuecDeviceGroupLayoutNoDataBinding layoutNoData = QuecDeviceGroupLayoutNoDataBinding.bind(layoutNoDataView);

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.layAdd;
      LinearLayout layAdd = ViewBindings.findChildViewById(rootView, id);
      if (layAdd == null) {
        break missingId;
      }

      id = R.id.layEdit;
      LinearLayout layEdit = ViewBindings.findChildViewById(rootView, id);
      if (layEdit == null) {
        break missingId;
      }

      id = R.id.tvEvteMex;
      TextView tvEvteMex = ViewBindings.findChildViewById(rootView, id);
      if (tvEvteMex == null) {
        break missingId;
      }

      // Reached only after all eight lookups and the nested bind succeeded.
      return new QuecDeviceGroupActivityGroupDeviceListBinding((LinearLayout) rootView, titleBar, deviceErrorView, layoutNoData, smartRefreshLayout, recyclerView, layAdd, layEdit, tvEvteMex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
