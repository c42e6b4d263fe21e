/*
 * Binds the quec_automate_fragment layout: inflate creates the tree, and bind finds a
 * QuecErrorView, a no-data include, a LinearLayout, a SmartRefreshLayout and a SwipeRecyclerView
 * by ID. The include is wrapped by QuecAutomateLayoutNoDataBinding.bind rather than stored as a
 * plain view, so callers reach its inner views through the nested binding. The first ID that
 * cannot be found ends bind with a NullPointerException naming it.
 */
package com.galrenex.business.automate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.automate.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class QuecAutomateFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuecErrorView deviceErrorView;

  @NonNull
  public final QuecAutomateLayoutNoDataBinding layoutNoData;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final SwipeRecyclerView swipeRecyclerView;

  private QuecAutomateFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull QuecErrorView deviceErrorView,
      @NonNull QuecAutomateLayoutNoDataBinding layoutNoData, @NonNull LinearLayout llMain,
      @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull SwipeRecyclerView swipeRecyclerView) {
    this.rootView = rootView;
    this.deviceErrorView = deviceErrorView;
    this.layoutNoData = layoutNoData;
    this.llMain = llMain;
    this.smartRefreshLayout = smartRefreshLayout;
    this.swipeRecyclerView = swipeRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecAutomateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecAutomateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view equal to the layout root that bind expects;
    // attaching, if requested, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.quec_automate_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecAutomateFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device_error_view;
      QuecErrorView deviceErrorView = ViewBindings.findChildViewById(rootView, id);
      if (deviceErrorView == null) {
        break missingId;
      }

      id = R.id.layoutNoData;
      // The include is first fetched as a plain View, so a missing include is reported here under
      // the layoutNoData ID.
      View layoutNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoData == null) {
        break missingId;
      }
      // Binding the include at once means a missing view inside it, such as tvTip, makes the
      // nested bind throw naming that inner ID before ll_main and the later IDs are checked.
      QuecAutomateLayoutNoDataBinding binding_layoutNoData = QuecAutomateLayoutNoDataBinding.bind(layoutNoData);

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.swipeRecyclerView;
      SwipeRecyclerView swipeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRecyclerView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after every child lookup has succeeded.
      return new QuecAutomateFragmentBinding((LinearLayout) rootView, deviceErrorView,
          binding_layoutNoData, llMain, smartRefreshLayout, swipeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
