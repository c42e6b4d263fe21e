/*
 * Binds the quec_family_scene_tab_activity layout, a ConstraintLayout root, to a HomeTabLayout, a
 * MaterialToolbar, a text view and a ViewPager2. inflate creates the tree and hands it to bind,
 * which looks up the four ids in order (tablayout, toolbar, tv_seleted, viewpager) and builds the
 * binding only when all of them are present. A missing id ends in a NullPointerException naming
 * the first one absent; a root that is not a ConstraintLayout fails the cast instead.
 */
package com.galrenex.business.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.galrenex.business.family.R;
import com.galrenex.business.family.view.HomeTabLayout;

public final class QuecFamilySceneTabActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HomeTabLayout tablayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvSeleted;

  @NonNull
  public final ViewPager2 viewpager;

  private QuecFamilySceneTabActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull HomeTabLayout tablayout, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvSeleted, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.tablayout = tablayout;
    this.toolbar = toolbar;
    this.tvSeleted = tvSeleted;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilySceneTabActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamilySceneTabActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation; passing parent with false here only lets
    // it supply layout params.
    View root = inflater.inflate(R.layout.quec_family_scene_tab_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamilySceneTabActivityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id left at the failing id; reaching the return
    // means all four views were found.
    missingId: {
      id = R.id.tablayout;
      HomeTabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_seleted;
      TextView tvSeleted = ViewBindings.findChildViewById(rootView, id);
      if (tvSeleted == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; bind called on any
      // other view type throws ClassCastException here.
      return new QuecFamilySceneTabActivityBinding((ConstraintLayout) rootView, tablayout, toolbar,
          tvSeleted, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
