/*
 * Gives typed access to a group-device add/delete screen under a FrameLayout root: an error view,
 * an included no-data layout, a list, the title bar and an add/delete text. inflate builds the
 * tree from the layout resource and hands its root to bind. bind checks each child by id in a
 * fixed order and constructs the binding through the private constructor only when all of them are
 * present. The layoutNoData include is exposed as a nested QuecDeviceGroupLayoutNoDataBinding, not
 * as a raw view.
 */
package com.galrenex.business.device.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.device.group.R;

/**
 * A view binding class for the layout {@code quec_device_group_activity_group_device_add_delete.xml}.
 */
public final class QuecDeviceGroupActivityGroupDeviceAddDeleteBinding implements ViewBinding {
  /**
   * getRoot returns this FrameLayout, which is the same object bind received, cast to that type.
   */
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * The field {@code R.id.device_error_view}.
   */
  @NonNull
  public final QuecErrorView deviceErrorView;

  /**
   * The field {@code R.id.layoutNoData}.
   */
  @NonNull
  public final QuecDeviceGroupLayoutNoDataBinding noDataBinding;

  /**
   * The field {@code R.id.recyclerView}.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The field {@code R.id.titleBar}.
   */
  @NonNull
  public final QuecTitleBar titleBar;

  /**
   * The field {@code R.id.tvAddDelete}.
   */
  @NonNull
  public final TextView tvAddDelete;

  /**
   * Private, so instances come only from bind; the no-data argument is a binding built inside
   * bind, not the included view itself.
   */
  private QuecDeviceGroupActivityGroupDeviceAddDeleteBinding(@NonNull FrameLayout rootLayout,
      @NonNull QuecErrorView deviceErrorView,
      @NonNull QuecDeviceGroupLayoutNoDataBinding noDataBinding,
      @NonNull RecyclerView recyclerView, @NonNull QuecTitleBar titleBar,
      @NonNull TextView tvAddDelete) {
    this.rootLayout = rootLayout;
    this.deviceErrorView = deviceErrorView;
    this.noDataBinding = noDataBinding;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvAddDelete = tvAddDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecDeviceGroupActivityGroupDeviceAddDeleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecDeviceGroupActivityGroupDeviceAddDeleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation so that the returned view is the layout root; the parent
    // only supplies layout params. A true attachToParent requires a non-null parent, since addView
    // is then called on it.
    View root = inflater.inflate(R.layout.quec_device_group_activity_group_device_add_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecDeviceGroupActivityGroupDeviceAddDeleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.device_error_view;
      QuecErrorView deviceErrorView = ViewBindings.findChildViewById(rootView, id);
      if (deviceErrorView == null) {
        break missingId;
      }

      id = R.id.layoutNoData;
      View layoutNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoData == null) {
        break missingId;
      }
      // The found include root is wrapped by the nested class's bind before the recyclerView
      // lookup, so this nested binding step runs even if later ids turn out to be missing.
      QuecDeviceGroupLayoutNoDataBinding binding_layoutNoData = QuecDeviceGroupLayoutNoDataBinding.bind(layoutNoData);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAddDelete;
      TextView tvAddDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDelete == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException once all five lookups have passed.
      return new QuecDeviceGroupActivityGroupDeviceAddDeleteBinding((FrameLayout) rootView,
          deviceErrorView, binding_layoutNoData, recyclerView, titleBar, tvAddDelete);
    }
    // id holds the first absent id. For example, if device_error_view and layoutNoData are found
    // but recyclerView is not, the message ends in ":id/recyclerView" and titleBar and tvAddDelete
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
