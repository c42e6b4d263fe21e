/*
 * Binds the error view, tab layout, title bar and ViewPager2 of the
 * quec_family_activity_move_device layout to typed fields of one immutable object. inflate
 * produces the root and passes it to bind. bind resolves the four children by id in the order
 * written and either returns the binding or throws naming the first id it could not find.
 */
package com.galrenex.business.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.family.R;
import com.galrenex.business.family.view.HomeTabLayout;

public final class QuecFamilyActivityMoveDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QuecErrorView errorView;

  @NonNull
  public final HomeTabLayout tabLayout;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  private QuecFamilyActivityMoveDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuecErrorView errorView, @NonNull HomeTabLayout tabLayout,
      @NonNull QuecTitleBar titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyActivityMoveDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamilyActivityMoveDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater builds layout parameters from parent but does not attach the view itself; the
    // addView below attaches it only on request, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.quec_family_activity_move_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamilyActivityMoveDeviceBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    missingId: {
      // The title id must resolve to a QuecTitleBar and the pager id to a ViewPager2, because each
      // lookup result is typed by the variable it is assigned to; a view of another class throws
      // ClassCastException instead of the missing-view error.
      id = R.id.move_device_error_view;
      QuecErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.move_device_tab_layout;
      HomeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.move_device_title;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.move_device_viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root other than a ConstraintLayout throws
      // ClassCastException here, after all four children were found.
      return new QuecFamilyActivityMoveDeviceBinding((ConstraintLayout) rootView, errorView,
          tabLayout, titleBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
