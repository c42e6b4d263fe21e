/*
 * Binds the scene device list fragment's layout, exposing the error view, the nested empty-state
 * binding, the refresh layout, the swipeable recycler view and two plain View fields. inflate
 * builds the view tree from the layout resource and hands it to bind. bind looks up each child by
 * id in a fixed order and stops at the first missing one, throwing with that id's resource name.
 * The empty-state section is wrapped in its own binding, so its icon and tip are reached through
 * deviceListEmpty.
 */
package com.galrenex.business.scene.device.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.scene.device.list.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class QuecSceneDeviceListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QuecErrorView deviceErrorView;

  @NonNull
  public final QuecSceneDeviceListEmptyBinding deviceListEmpty;

  @NonNull
  public final SmartRefreshLayout srlDeviceList;

  @NonNull
  public final SwipeRecyclerView swipeRecyclerView;

  @NonNull
  public final View viewHolder;

  @NonNull
  public final View viewHolderSearch;

  private QuecSceneDeviceListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuecErrorView deviceErrorView,
      @NonNull QuecSceneDeviceListEmptyBinding deviceListEmpty,
      @NonNull SmartRefreshLayout srlDeviceList, @NonNull SwipeRecyclerView swipeRecyclerView,
      @NonNull View viewHolder, @NonNull View viewHolderSearch) {
    this.rootView = rootView;
    this.deviceErrorView = deviceErrorView;
    this.deviceListEmpty = deviceListEmpty;
    this.srlDeviceList = srlDeviceList;
    this.swipeRecyclerView = swipeRecyclerView;
    this.viewHolder = viewHolder;
    this.viewHolderSearch = viewHolderSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSceneDeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSceneDeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself rather than the
    // parent. Attaching is then done by hand, which keeps root pointing at the binding's own view
    // even when a parent is given.
    View root = inflater.inflate(R.layout.quec_scene_device_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSceneDeviceListFragmentBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so on a break it holds the id that could not be found and
    // the message names it.
    int id;
    missingId: {
      id = R.id.device_error_view;
      QuecErrorView deviceErrorView = ViewBindings.findChildViewById(rootView, id);
      if (deviceErrorView == null) {
        break missingId;
      }

      id = R.id.deviceListEmpty;
      View deviceListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (deviceListEmpty == null) {
        break missingId;
      }
      // The nested binding runs its own checks, so a missing icon or tip throws from inside
      // QuecSceneDeviceListEmptyBinding.bind and not through this method's break.
      QuecSceneDeviceListEmptyBinding binding_deviceListEmpty = QuecSceneDeviceListEmptyBinding.bind(deviceListEmpty);

      id = R.id.srl_device_list;
      SmartRefreshLayout srlDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (srlDeviceList == null) {
        break missingId;
      }

      id = R.id.swipeRecyclerView;
      SwipeRecyclerView swipeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRecyclerView == null) {
        break missingId;
      }

      id = R.id.view_holder;
      View viewHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewHolder == null) {
        break missingId;
      }

      id = R.id.view_holder_search;
      View viewHolderSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderSearch == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // fails with a ClassCastException.
      return new QuecSceneDeviceListFragmentBinding((ConstraintLayout) rootView, deviceErrorView,
          binding_deviceListEmpty, srlDeviceList, swipeRecyclerView, viewHolder,
          viewHolderSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
