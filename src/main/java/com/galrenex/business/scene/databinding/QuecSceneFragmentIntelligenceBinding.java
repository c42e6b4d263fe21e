/*
 * Typed view binding for the quec_scene_fragment_intelligence layout, with a ConstraintLayout
 * root. It binds seven child views: two icons, two title layouts, a HomeTabLayout, a background
 * image and a ViewPager2. inflate inflates the layout and then calls bind. bind looks each id up
 * in turn and stops at the first one missing, throwing a NullPointerException with that resource's
 * name. Otherwise it builds the binding through the private constructor.
 */
package com.galrenex.business.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galrenex.business.scene.R;
import com.galrenex.business.scene.view.HomeTabLayout;

public final class QuecSceneFragmentIntelligenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final ImageView logIcon;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final LinearLayout titleBarLayout;

  @NonNull
  public final HomeTabLayout tabLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ViewPager2 pager;

  private QuecSceneFragmentIntelligenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addIcon, @NonNull ImageView logIcon, @NonNull LinearLayout titleLayout,
      @NonNull LinearLayout titleBarLayout, @NonNull HomeTabLayout tabLayout,
      @NonNull ImageView backgroundImage, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.logIcon = logIcon;
    this.titleLayout = titleLayout;
    this.titleBarLayout = titleBarLayout;
    this.tabLayout = tabLayout;
    this.backgroundImage = backgroundImage;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSceneFragmentIntelligenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSceneFragmentIntelligenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.quec_scene_fragment_intelligence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSceneFragmentIntelligenceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the throw, with id still holding the
    // id that was not found.
    missingId:
    {
      id = R.id.ivAdd;
      @NonNull ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.ivLog;
      @NonNull ImageView logIcon = ViewBindings.findChildViewById(rootView, id);
      if (logIcon == null) {
        break missingId;
      }

      id = R.id.llTitle;
      @NonNull LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.llTitleBar;
      @NonNull LinearLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // The view under tabLayout must be a HomeTabLayout; a view of another class fails here with
      // a ClassCastException.
      @NonNull HomeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The field names do not match the ids: backgroundImage comes from view_bg and pager from
      // viewpager.
      id = R.id.view_bg;
      @NonNull ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.viewpager;
      @NonNull ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the root must be a ConstraintLayout for this
      // cast to succeed.
      return new QuecSceneFragmentIntelligenceBinding((ConstraintLayout) rootView, addIcon, logIcon,
          titleLayout, titleBarLayout, tabLayout, backgroundImage, pager);
    }
    // The full resource name, in package:id/entry form, identifies which required view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
