/*
 * Gives typed access to the scene fragment layout, so callers can reach the error view, no-data
 * panel, main layout, refresh layout and swipe list without looking up ids again. Callers either
 * inflate the layout resource, and may attach it to a parent, or bind a view that already exists.
 * Both paths end in bind, which resolves each child id in a fixed order and builds an instance
 * only once all five children are found. The no-data panel is wrapped in its own binding class, so
 * its children are checked as well.
 */
package com.galrenex.business.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.scene.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class QuecSceneFragmentSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuecErrorView deviceErrorView;

  /**
   * This field holds a nested binding rather than a view: its root is the layoutNoData child, and
   * its own fields reach that panel's children.
   */
  @NonNull
  public final QuecSceneLayoutNoDataBinding noDataLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final SwipeRecyclerView swipeRecyclerView;

  private QuecSceneFragmentSceneBinding(@NonNull LinearLayout rootView,
      @NonNull QuecErrorView deviceErrorView, @NonNull QuecSceneLayoutNoDataBinding noDataLayout,
      @NonNull LinearLayout mainLayout, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull SwipeRecyclerView swipeRecyclerView) {
    this.rootView = rootView;
    this.deviceErrorView = deviceErrorView;
    this.noDataLayout = noDataLayout;
    this.mainLayout = mainLayout;
    this.smartRefreshLayout = smartRefreshLayout;
    this.swipeRecyclerView = swipeRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSceneFragmentSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSceneFragmentSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater build layout params for
    // parent and still return the inflated root, which bind needs; passing true would return
    // parent instead.
    View root = inflater.inflate(R.layout.quec_scene_fragment_scene, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSceneFragmentSceneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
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
      // The nested bind checks the panel's own children and throws for its own missing id, so an
      // error raised here can name a view inside layoutNoData rather than one of the ids above.
      QuecSceneLayoutNoDataBinding noDataLayout = QuecSceneLayoutNoDataBinding.bind(layoutNoData);

      id = R.id.ll_main;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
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

      // The cast throws ClassCastException if the layout root is not a LinearLayout; the
      // missing-id path never reports that case.
      return new QuecSceneFragmentSceneBinding((LinearLayout) rootView, deviceErrorView,
          noDataLayout, mainLayout, smartRefreshLayout, swipeRecyclerView);
    }
    // Only a break reaches this line. For example, if device_error_view is found but ll_main is
    // not, id still holds R.id.ll_main, and the message ends with a resource name of the form
    // package:id/ll_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
