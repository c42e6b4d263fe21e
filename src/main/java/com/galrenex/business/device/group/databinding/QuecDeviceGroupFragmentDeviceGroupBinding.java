/*
 * Gives typed references to the device group fragment's views, built from the
 * quec_device_group_fragment_device_group layout. These are a title bar, an error view, a nested
 * no-data binding, a SmartRefreshLayout and a SwipeRecyclerView. inflate hands the inflated root
 * to bind. bind resolves each id in declaration order and delegates the included no-data layout to
 * QuecDeviceGroupLayoutNoDataBinding.bind. The result is a binding whose public final fields are
 * all set, or a NullPointerException naming the first id that could not be found.
 */
package com.galrenex.business.device.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.device.group.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * A view binding class for the layout {@code quec_device_group_fragment_device_group.xml}.
 */
public final class QuecDeviceGroupFragmentDeviceGroupBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It comes from casting the view given to bind to LinearLayout.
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
   * The field {@code R.id.refreshLayout}.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The field {@code R.id.swipeRecyclerView}.
   */
  @NonNull
  public final SwipeRecyclerView swipeRecyclerView;

  private QuecDeviceGroupFragmentDeviceGroupBinding(@NonNull LinearLayout rootView, @NonNull QuecTitleBar titleBar, @NonNull QuecErrorView deviceErrorView, @NonNull QuecDeviceGroupLayoutNoDataBinding layoutNoData, @NonNull SmartRefreshLayout refreshLayout, @NonNull SwipeRecyclerView swipeRecyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.deviceErrorView = deviceErrorView;
    this.layoutNoData = layoutNoData;
    this.refreshLayout = refreshLayout;
    this.swipeRecyclerView = swipeRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecDeviceGroupFragmentDeviceGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecDeviceGroupFragmentDeviceGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation uses parent only for layout params (attachToRoot false). The manual addView runs
    // only for attachToParent true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.quec_device_group_fragment_device_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecDeviceGroupFragmentDeviceGroupBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id is the failing lookup, and its resource name goes into the exception
    // message.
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
      // The included no-data layout is looked up as a plain View; a null here names layoutNoData.
      View layoutNoDataView = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoDataView == null) {
        break missingId;
      }
      // The nested bind can throw for its own children first, for example a missing btnAdd, before
      // refreshLayout or swipeRecyclerView are checked.
      QuecDeviceGroupLayoutNoDataBinding layoutNoData = QuecDeviceGroupLayoutNoDataBinding.bind(layoutNoDataView);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.swipeRecyclerView;
      SwipeRecyclerView swipeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRecyclerView == null) {
        break missingId;
      }

      // Reached only when all five lookups and the nested bind succeeded.
      return new QuecDeviceGroupFragmentDeviceGroupBinding((LinearLayout) rootView, titleBar, deviceErrorView, layoutNoData, refreshLayout, swipeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
