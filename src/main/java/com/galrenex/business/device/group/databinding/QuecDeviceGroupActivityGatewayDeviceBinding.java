/*
 * Gives typed access to a gateway device screen: a logo image, a list, a nested scroll view, the
 * title bar, a top view and an included empty-state layout. inflate builds the tree from the
 * layout resource and passes its root to bind. bind resolves each child by id in order, and for
 * the view_empty include it wraps the found view with QuecDeviceGroupLayoutNoDataBinding.bind. As
 * a result, the empty-state section is reached through a second binding rather than as a raw view.
 * The finished instance holds final references that the private constructor sets once.
 */
package com.galrenex.business.device.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.device.group.R;

/**
 * A view binding class for the layout {@code quec_device_group_activity_gateway_device.xml}.
 */
public final class QuecDeviceGroupActivityGatewayDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The field {@code R.id.img_logo}.
   */
  @NonNull
  public final ImageView imgLogo;

  /**
   * The field {@code R.id.recycler}.
   */
  @NonNull
  public final RecyclerView recycler;

  /**
   * The field {@code R.id.scroll_view}.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The field {@code R.id.title_bar}.
   */
  @NonNull
  public final QuecTitleBar titleBar;

  /**
   * The field {@code R.id.view_empty}.
   */
  @NonNull
  public final QuecDeviceGroupLayoutNoDataBinding noDataBinding;

  /**
   * The field {@code R.id.view_top}.
   */
  @NonNull
  public final View viewTop;

  /**
   * Receives the nested no-data binding rather than the view_empty view itself; the field is named
   * noDataBinding even though it comes from the view_empty id.
   */
  private QuecDeviceGroupActivityGatewayDeviceBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView imgLogo, @NonNull RecyclerView recycler,
      @NonNull NestedScrollView scrollView, @NonNull QuecTitleBar titleBar,
      @NonNull QuecDeviceGroupLayoutNoDataBinding noDataBinding, @NonNull View viewTop) {
    this.rootLayout = rootLayout;
    this.imgLogo = imgLogo;
    this.recycler = recycler;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.noDataBinding = noDataBinding;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecDeviceGroupActivityGatewayDeviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecDeviceGroupActivityGatewayDeviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the result the layout's own root, not the parent. When
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.quec_device_group_activity_gateway_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecDeviceGroupActivityGatewayDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The scroll view and the list are looked up separately by id under the same root, so each
      // one is found regardless of where it sits in the hierarchy below rootView.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }
      // The include's root is first checked for presence, then handed to the nested class's bind,
      // which runs before view_top is looked up; anything that nested bind throws therefore
      // surfaces before a missing view_top could be reported.
      QuecDeviceGroupLayoutNoDataBinding binding_viewEmpty = QuecDeviceGroupLayoutNoDataBinding.bind(viewEmpty);

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      return new QuecDeviceGroupActivityGatewayDeviceBinding((ConstraintLayout) rootView, imgLogo,
          recycler, scrollView, titleBar, binding_viewEmpty, viewTop);
    }
    // If any of the six ids is absent, id still holds it here. For example, a missing title_bar is
    // reported, and view_empty and view_top are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
