/*
 * Gives typed access to the quec_auto_log_detail layout, whose root is a LinearLayout. inflate
 * builds the view tree and delegates to bind. bind looks up ten children in a fixed order, wraps
 * the layoutNoData child through QuecAutoLayoutNoLogBinding.bind, and throws for the first child
 * not found. The private constructor is reached only after every lookup succeeds, so each public
 * view field refers to a view found under the root.
 */
package com.galrenex.business.automate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.automate.R;

public final class QuecAutoLogDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.constraint, so the field name and the layout id differ; search the layout for
   * constraint, not constraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Looked up by R.id.device_error_view, not by an id that matches the field name.
   */
  @NonNull
  public final QuecErrorView errorView;

  @NonNull
  public final ImageView ivHead;

  /**
   * Wrapper around the child with id layoutNoData, created by QuecAutoLayoutNoLogBinding.bind
   * during this class's bind.
   */
  @NonNull
  public final QuecAutoLayoutNoLogBinding layoutNoData;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final TextView tvTime;

  private QuecAutoLogDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull QuecErrorView errorView,
      @NonNull ImageView ivHead, @NonNull QuecAutoLayoutNoLogBinding layoutNoData,
      @NonNull RecyclerView recycler, @NonNull ScrollView scrollView,
      @NonNull QuecTitleBar titleBar, @NonNull TextView tvResult, @NonNull TextView tvSceneName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.errorView = errorView;
    this.ivHead = ivHead;
    this.layoutNoData = layoutNoData;
    this.recycler = recycler;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvResult = tvResult;
    this.tvSceneName = tvSceneName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecAutoLogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecAutoLogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is added by hand below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.quec_auto_log_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecAutoLogDetailBinding bind(@NonNull View rootView) {
    int id;
    // A missing child view breaks out to the exception below.
    missingId: {
      // Each step stores the id before the lookup so the exception after the block can report it.
      // For example, with constraint present but device_error_view absent, the break leaves id
      // equal to R.id.device_error_view.
      id = R.id.constraint;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.device_error_view;
      QuecErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.layoutNoData;
      View layoutNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoData == null) {
        break missingId;
      }
      // This runs before recycler and the later children are looked up, so any exception it raises
      // surfaces before theirs would.
      QuecAutoLayoutNoLogBinding binding_layoutNoData = QuecAutoLayoutNoLogBinding.bind(layoutNoData);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvSceneName;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type fails with a
      // ClassCastException only here, after all lookups have passed.
      return new QuecAutoLogDetailBinding((LinearLayout) rootView, constraintLayout, errorView,
          ivHead, binding_layoutNoData, recycler, scrollView, titleBar, tvResult, tvSceneName,
          tvTime);
    }
    // getResourceName gives the full package:type/entry name, so the message shows which id was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
