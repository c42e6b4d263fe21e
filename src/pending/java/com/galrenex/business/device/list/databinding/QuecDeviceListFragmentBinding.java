package com.galrenex.business.device.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.device.list.R;
import com.galrenex.business.device.list.view.MyViewGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binding for the device list fragment layout. Included layouts (guide, empty, device manager
 * empty, search empty) are exposed as their own binding objects, not plain views.
 */
public final class QuecDeviceListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QuecNewGuideBinding clNewGuide;

  @NonNull
  public final ConstraintLayout clVerifyHint;

  @NonNull
  public final QuecErrorView deviceErrorView;

  @NonNull
  public final QuecDeviceListEmptyBinding deviceListEmpty;

  @NonNull
  public final QuecDeviceListDeviceManagerEmptyBinding deviceManagerEmpty;

  @NonNull
  public final FrameLayout flWeather;

  @NonNull
  public final ImageView ivVerifyClose;

  @NonNull
  public final ImageView ivVerifyIcon;

  @NonNull
  public final MyViewGroup llCommonScene;

  @NonNull
  public final QuecDeviceListSearchEmptyBinding searchEmpty;

  @NonNull
  public final SmartRefreshLayout srlDeviceList;

  @NonNull
  public final SwipeRecyclerView swipeRecyclerView;

  @NonNull
  public final TextView tvThemeEdit;

  @NonNull
  public final TextView tvVerifyContent;

  @NonNull
  public final TextView tvVerifyTitle;

  @NonNull
  public final View viewHolder;

  @NonNull
  public final View viewHolderSearch;

  private QuecDeviceListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuecNewGuideBinding clNewGuide, @NonNull ConstraintLayout clVerifyHint,
      @NonNull QuecErrorView deviceErrorView,
      @NonNull QuecDeviceListEmptyBinding deviceListEmpty,
      @NonNull QuecDeviceListDeviceManagerEmptyBinding deviceManagerEmpty,
      @NonNull FrameLayout flWeather, @NonNull ImageView ivVerifyClose,
      @NonNull ImageView ivVerifyIcon, @NonNull MyViewGroup llCommonScene,
      @NonNull QuecDeviceListSearchEmptyBinding searchEmpty,
      @NonNull SmartRefreshLayout srlDeviceList, @NonNull SwipeRecyclerView swipeRecyclerView,
      @NonNull TextView tvThemeEdit, @NonNull TextView tvVerifyContent,
      @NonNull TextView tvVerifyTitle, @NonNull View viewHolder,
      @NonNull View viewHolderSearch) {
    this.rootView = rootView;
    this.clNewGuide = clNewGuide;
    this.clVerifyHint = clVerifyHint;
    this.deviceErrorView = deviceErrorView;
    this.deviceListEmpty = deviceListEmpty;
    this.deviceManagerEmpty = deviceManagerEmpty;
    this.flWeather = flWeather;
    this.ivVerifyClose = ivVerifyClose;
    this.ivVerifyIcon = ivVerifyIcon;
    this.llCommonScene = llCommonScene;
    this.searchEmpty = searchEmpty;
    this.srlDeviceList = srlDeviceList;
    this.swipeRecyclerView = swipeRecyclerView;
    this.tvThemeEdit = tvThemeEdit;
    this.tvVerifyContent = tvVerifyContent;
    this.tvVerifyTitle = tvVerifyTitle;
    this.viewHolder = viewHolder;
    this.viewHolderSearch = viewHolderSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecDeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false, so the view is added explicitly below. Passing
    // parent still lets the layout params be built from it.
    View root = inflater.inflate(R.layout.quec_device_list_fragment, parent, false);
    // When attachToParent is true, parent must be non-null despite being marked Nullable, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws if the inflated layout lacks any required id. This can happen after the view was
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static QuecDeviceListFragmentBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order and stop at the first missing id. Only that id is reported, so
    // later gaps show up one run at a time.
    missingId: {
      id = R.id.cl_new_guide;
      View clNewGuide = ViewBindings.findChildViewById(rootView, id);
      if (clNewGuide == null) {
        break missingId;
      }
      // The nested binding is built as soon as the included view is found. A view missing inside
      // the included layout throws from the nested bind, naming the inner id, before later ids
      // here are checked.
      QuecNewGuideBinding binding_clNewGuide = QuecNewGuideBinding.bind(clNewGuide);

      id = R.id.cl_verify_hint;
      ConstraintLayout clVerifyHint = ViewBindings.findChildViewById(rootView, id);
      if (clVerifyHint == null) {
        break missingId;
      }

      id = R.id.device_error_view;
      QuecErrorView deviceErrorView = ViewBindings.findChildViewById(rootView, id);
      if (deviceErrorView == null) {
        break missingId;
      }

      id = R.id.device_list_empty;
      View deviceListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (deviceListEmpty == null) {
        break missingId;
      }
      // As with the guide, a failure inside the empty layout surfaces from
      // QuecDeviceListEmptyBinding.bind, not from this method's own error path.
      QuecDeviceListEmptyBinding binding_deviceListEmpty = QuecDeviceListEmptyBinding.bind(deviceListEmpty);

      id = R.id.device_manager_empty;
      View deviceManagerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (deviceManagerEmpty == null) {
        break missingId;
      }
      QuecDeviceListDeviceManagerEmptyBinding binding_deviceManagerEmpty = QuecDeviceListDeviceManagerEmptyBinding.bind(deviceManagerEmpty);

      id = R.id.fl_weather;
      FrameLayout flWeather = ViewBindings.findChildViewById(rootView, id);
      if (flWeather == null) {
        break missingId;
      }

      id = R.id.iv_verify_close;
      ImageView ivVerifyClose = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyClose == null) {
        break missingId;
      }

      id = R.id.iv_verify_icon;
      ImageView ivVerifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyIcon == null) {
        break missingId;
      }

      id = R.id.llCommonScene;
      MyViewGroup llCommonScene = ViewBindings.findChildViewById(rootView, id);
      if (llCommonScene == null) {
        break missingId;
      }

      id = R.id.search_empty;
      View searchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchEmpty == null) {
        break missingId;
      }
      QuecDeviceListSearchEmptyBinding binding_searchEmpty = QuecDeviceListSearchEmptyBinding.bind(searchEmpty);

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

      id = R.id.tv_theme_edit;
      TextView tvThemeEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeEdit == null) {
        break missingId;
      }

      id = R.id.tv_verify_content;
      TextView tvVerifyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyContent == null) {
        break missingId;
      }

      id = R.id.tv_verify_title;
      TextView tvVerifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyTitle == null) {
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

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException even when every child id was found.
      return new QuecDeviceListFragmentBinding((ConstraintLayout) rootView, binding_clNewGuide,
          clVerifyHint, deviceErrorView, binding_deviceListEmpty, binding_deviceManagerEmpty,
          flWeather, ivVerifyClose, ivVerifyIcon, llCommonScene, binding_searchEmpty,
          srlDeviceList, swipeRecyclerView, tvThemeEdit, tvVerifyContent, tvVerifyTitle, viewHolder,
          viewHolderSearch);
    }
    // Reached only after a break. id then holds the first required child not found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
