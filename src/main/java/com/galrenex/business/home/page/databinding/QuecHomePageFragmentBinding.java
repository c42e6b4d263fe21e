/*
 * Binds the home page layout: a FrameLayout root holding a second FrameLayout and an error view.
 * inflate creates the tree and passes its root to bind. bind requires both children and, if either
 * is absent, throws naming the first missing ID.
 */
package com.galrenex.business.home.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.home.page.R;

/**
 * 首页的视图绑定
 */
public final class QuecHomePageFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  /**
   * Typed as QuecErrorView, so a view with this ID but of another class fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final QuecErrorView errorView;

  private QuecHomePageFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull QuecErrorView errorView) {
    this.rootView = rootView;
    this.frame = frame;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecHomePageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so the parent only supplies layout params. The addView below
    // does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.quec_home_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecHomePageFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.home_page_error_view;
      QuecErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // Reached only if both lookups found a view; the root itself is cast, not looked up.
      return new QuecHomePageFragmentBinding((FrameLayout) rootView, frame, errorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
