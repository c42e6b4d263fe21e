/*
 * Binds the device list fragment's layout: a ConstraintLayout root holding a refresh layout, a
 * swipe list, error and verification views, a weather container, and four included sub-layouts
 * that get their own bindings. inflate builds the view tree unattached, adds it to the parent if
 * asked, then hands it to bind. bind walks seventeen child ids in a fixed order. It wraps each
 * included layout with that layout's own bind, and the first id it cannot find stops the walk and
 * throws with that id's resource name.
 */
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

public final class QuecDeviceListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a raw view: the guide sub-layout's views are reached through this
   * object, which is built from the child with id cl_new_guide.
   */
  @NonNull
  public final QuecNewGuideBinding newGuide;

  @NonNull
  public final ConstraintLayout verifyHintLayout;

  @NonNull
  public final QuecErrorView errorView;

  /**
   * Built by QuecDeviceListEmptyBinding.bind from the device_list_empty child, so that binding's
   * emptyRoot and getRoot are this child view.
   */
  @NonNull
  public final QuecDeviceListEmptyBinding deviceListEmpty;

  @NonNull
  public final QuecDeviceListDeviceManagerEmptyBinding deviceManagerEmpty;

  @NonNull
  public final FrameLayout weatherContainer;

  @NonNull
  public final ImageView verifyCloseIcon;

  @NonNull
  public final ImageView ivVerifyIcon;

  /**
   * Typed as the module's MyViewGroup, so the llCommonScene element in the layout must be of that
   * class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MyViewGroup commonSceneView;

  @NonNull
  public final QuecDeviceListSearchEmptyBinding searchEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SwipeRecyclerView deviceRecyclerView;

  @NonNull
  public final TextView themeEditText;

  @NonNull
  public final TextView verifyContentText;

  @NonNull
  public final TextView tvVerifyTitle;

  @NonNull
  public final View holderView;

  @NonNull
  public final View searchHolderView;

  /**
   * Private, so instances come only from bind, and only after every argument has been found.
   */
  private QuecDeviceListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuecNewGuideBinding newGuide, @NonNull ConstraintLayout verifyHintLayout,
      @NonNull QuecErrorView errorView,
      @NonNull QuecDeviceListEmptyBinding deviceListEmpty,
      @NonNull QuecDeviceListDeviceManagerEmptyBinding deviceManagerEmpty,
      @NonNull FrameLayout weatherContainer, @NonNull ImageView verifyCloseIcon,
      @NonNull ImageView ivVerifyIcon, @NonNull MyViewGroup commonSceneView,
      @NonNull QuecDeviceListSearchEmptyBinding searchEmpty,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SwipeRecyclerView deviceRecyclerView,
      @NonNull TextView themeEditText, @NonNull TextView verifyContentText,
      @NonNull TextView tvVerifyTitle, @NonNull View holderView,
      @NonNull View searchHolderView) {
    this.rootView = rootView;
    this.newGuide = newGuide;
    this.verifyHintLayout = verifyHintLayout;
    this.errorView = errorView;
    this.deviceListEmpty = deviceListEmpty;
    this.deviceManagerEmpty = deviceManagerEmpty;
    this.weatherContainer = weatherContainer;
    this.verifyCloseIcon = verifyCloseIcon;
    this.ivVerifyIcon = ivVerifyIcon;
    this.commonSceneView = commonSceneView;
    this.searchEmpty = searchEmpty;
    this.refreshLayout = refreshLayout;
    this.deviceRecyclerView = deviceRecyclerView;
    this.themeEditText = themeEditText;
    this.verifyContentText = verifyContentText;
    this.tvVerifyTitle = tvVerifyTitle;
    this.holderView = holderView;
    this.searchHolderView = searchHolderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it;
   * with false it may be null.
   */
  @NonNull
  public static QuecDeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout root itself rather
    // than the parent, while passing parent still lets it build layout params for that root.
    View root = inflater.inflate(R.layout.quec_device_list_fragment, parent, false);
    if (attachToParent) {
      // Attaching happens here, before bind, so if bind then throws, the half-used view has
      // already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the inflated quec_device_list_fragment root; every child below is
   * searched for under it, and the root is cast to ConstraintLayout only at the end.
   */
  @NonNull
  public static QuecDeviceListFragmentBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cl_new_guide;
      View newGuide = ViewBindings.findChildViewById(rootView, id);
      if (newGuide == null) {
        break missingId;
      }
      // The found view is passed to QuecNewGuideBinding.bind, and the field stores the binding it
      // returns; any failure inside that call leaves this method directly, without reaching the
      // throw below.
      QuecNewGuideBinding binding_clNewGuide = QuecNewGuideBinding.bind(newGuide);

      id = R.id.cl_verify_hint;
      ConstraintLayout verifyHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyHintLayout == null) {
        break missingId;
      }

      id = R.id.device_error_view;
      QuecErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.device_list_empty;
      View deviceListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (deviceListEmpty == null) {
        break missingId;
      }
      // As its code shows, QuecDeviceListEmptyBinding.bind casts this child to ConstraintLayout
      // and requires cl_item_empty, iv_add, quec_device_listGuideline2 and tv_empty_tip inside it.
      // Its own NullPointerException, naming the inner id, propagates straight out of this method.
      QuecDeviceListEmptyBinding binding_deviceListEmpty = QuecDeviceListEmptyBinding.bind(deviceListEmpty);

      id = R.id.device_manager_empty;
      View deviceManagerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (deviceManagerEmpty == null) {
        break missingId;
      }
      // Like the other included layouts, the child is confirmed present first and only then handed
      // to its binding's bind.
      QuecDeviceListDeviceManagerEmptyBinding binding_deviceManagerEmpty = QuecDeviceListDeviceManagerEmptyBinding.bind(deviceManagerEmpty);

      id = R.id.fl_weather;
      FrameLayout weatherContainer = ViewBindings.findChildViewById(rootView, id);
      if (weatherContainer == null) {
        break missingId;
      }

      id = R.id.iv_verify_close;
      ImageView verifyCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (verifyCloseIcon == null) {
        break missingId;
      }

      id = R.id.iv_verify_icon;
      ImageView ivVerifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyIcon == null) {
        break missingId;
      }

      id = R.id.llCommonScene;
      // findChildViewById is generic, so the cast to MyViewGroup happens at this assignment; a
      // different view type under this id throws ClassCastException, not the missing-view
      // exception.
      MyViewGroup commonSceneView = ViewBindings.findChildViewById(rootView, id);
      if (commonSceneView == null) {
        break missingId;
      }

      id = R.id.search_empty;
      View searchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchEmpty == null) {
        break missingId;
      }
      QuecDeviceListSearchEmptyBinding binding_searchEmpty = QuecDeviceListSearchEmptyBinding.bind(searchEmpty);

      id = R.id.srl_device_list;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.swipeRecyclerView;
      SwipeRecyclerView deviceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deviceRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_theme_edit;
      TextView themeEditText = ViewBindings.findChildViewById(rootView, id);
      if (themeEditText == null) {
        break missingId;
      }

      id = R.id.tv_verify_content;
      TextView verifyContentText = ViewBindings.findChildViewById(rootView, id);
      if (verifyContentText == null) {
        break missingId;
      }

      id = R.id.tv_verify_title;
      TextView tvVerifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyTitle == null) {
        break missingId;
      }

      id = R.id.view_holder;
      View holderView = ViewBindings.findChildViewById(rootView, id);
      if (holderView == null) {
        break missingId;
      }

      id = R.id.view_holder_search;
      View searchHolderView = ViewBindings.findChildViewById(rootView, id);
      if (searchHolderView == null) {
        break missingId;
      }

      // The root cast happens only after all seventeen lookups succeed, so a root of the wrong
      // type shows up as ClassCastException, never as a missing-view error.
      return new QuecDeviceListFragmentBinding((ConstraintLayout) rootView, binding_clNewGuide,
          verifyHintLayout, errorView, binding_deviceListEmpty, binding_deviceManagerEmpty,
          weatherContainer, verifyCloseIcon, ivVerifyIcon, commonSceneView, binding_searchEmpty,
          refreshLayout, deviceRecyclerView, themeEditText, verifyContentText, tvVerifyTitle, holderView,
          searchHolderView);
    }
    // id still holds the lookup that failed. For example, if tv_verify_title is absent, the
    // fourteen lookups before it succeeded and the message names tv_verify_title's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
