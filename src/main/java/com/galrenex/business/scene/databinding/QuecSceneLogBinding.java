/*
 * Gives typed access to the scene log screen: an empty-log panel, a refresh layout, a swipe list,
 * a toolbar and a delete text. Callers can inflate the layout resource, optionally attaching it to
 * a parent, or bind an existing view; both routes end in bind. bind resolves the children in a
 * fixed order, wraps the empty-log panel in its own binding, and builds the instance only when
 * every lookup succeeds.
 */
package com.galrenex.business.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.galrenex.business.scene.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class QuecSceneLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuecSceneLayoutNoLogDataBinding layoutNoData;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SwipeRecyclerView swipeRecyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvDelete;

  private QuecSceneLogBinding(@NonNull LinearLayout rootView,
      @NonNull QuecSceneLayoutNoLogDataBinding layoutNoData,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SwipeRecyclerView swipeRecyclerView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.layoutNoData = layoutNoData;
    this.refreshLayout = refreshLayout;
    this.swipeRecyclerView = swipeRecyclerView;
    this.toolbar = toolbar;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSceneLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSceneLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, comes back for bind; parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.quec_scene_log, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent true must supply a non-null parent, because addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSceneLogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.layoutNoData;
      View layoutNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoData == null) {
        break missingId;
      }
      // This nested bind looks for the panel's own tvTip. If it fails there, the exception names
      // tvTip and not any id from this method.
      QuecSceneLayoutNoLogDataBinding layoutNoDataBinding = QuecSceneLayoutNoLogDataBinding.bind(layoutNoData);

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.swipeRecyclerView;
      SwipeRecyclerView swipeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      return new QuecSceneLogBinding((LinearLayout) rootView, layoutNoDataBinding, refreshLayout,
          swipeRecyclerView, toolbar, tvDelete);
    }
    // If layoutNoData, smart_refresh_layout and swipeRecyclerView resolve but toolbar does not, id
    // holds R.id.toolbar, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
