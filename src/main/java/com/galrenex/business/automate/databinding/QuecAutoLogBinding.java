/*
 * Gives typed access to the views of the quec_auto_log layout: a toolbar, a SmartRefreshLayout, a
 * SwipeRecyclerView, a delete TextView and a nested layoutNoData section. inflate creates the view
 * tree and passes it to bind. bind looks up each required child in a fixed order and throws on the
 * first one missing. The layoutNoData child is wrapped by QuecAutoLayoutNoLogDataBinding.bind, so
 * its tvTip child is checked as part of the same call.
 */
package com.galrenex.business.automate.databinding;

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
import com.galrenex.business.automate.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class QuecAutoLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the layoutNoData child, whose root and container are both that child view.
   */
  @NonNull
  public final QuecAutoLayoutNoLogDataBinding layoutNoData;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final SwipeRecyclerView swipeRecyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvDelete;

  private QuecAutoLogBinding(@NonNull LinearLayout rootView,
      @NonNull QuecAutoLayoutNoLogDataBinding layoutNoData,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull SwipeRecyclerView swipeRecyclerView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.layoutNoData = layoutNoData;
    this.smartRefreshLayout = smartRefreshLayout;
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
  public static QuecAutoLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecAutoLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left to the explicit addView below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.quec_auto_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecAutoLogBinding bind(@NonNull View rootView) {
    int id;
    // A missing child view breaks out to the exception below.
    missingId: {
      // id is set before every lookup, so after a break it names exactly the view that was
      // missing. Because the checks run in this order, if both layoutNoData and toolbar are
      // absent, the message names layoutNoData.
      id = R.id.layoutNoData;
      View layoutNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoData == null) {
        break missingId;
      }
      // Binding the nested layout here can throw its own exception before smart_refresh_layout and
      // the later children are looked up.
      QuecAutoLayoutNoLogDataBinding binding_layoutNoData = QuecAutoLayoutNoLogDataBinding.bind(layoutNoData);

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

      return new QuecAutoLogBinding((LinearLayout) rootView, binding_layoutNoData, smartRefreshLayout,
          swipeRecyclerView, toolbar, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
