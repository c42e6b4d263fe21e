/*
 * Wraps the view tree of the guest-mode smart fragment layout, exposing seven named child views as
 * final fields plus the ConstraintLayout root. inflate builds the tree and hands it to bind, or
 * callers call bind on an existing tree. bind looks up each required ID in turn and builds the
 * object only when all seven are found; otherwise it throws, naming the first missing ID.
 */
package com.galrenex.business.guest.mode.databinding;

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

import com.galrenex.business.guest.mode.R;
import com.galrenex.business.guest.mode.smart.QuecGuestSmartHomeTabLayout;

public final class QuecGuestModeSmartFragmentBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to ConstraintLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout titleBarLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final QuecGuestSmartHomeTabLayout tabLayout;

  @NonNull
  public final ImageView viewBg;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes titleLayout before titleBarLayout, the reverse of the field order, so bind must pass
   * arguments in this sequence; each one is stored in the field of the same name.
   */
  private QuecGuestModeSmartFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addButton, @NonNull ImageView logoImage,
      @NonNull LinearLayout titleLayout, @NonNull LinearLayout titleBarLayout,
      @NonNull QuecGuestSmartHomeTabLayout tabLayout, @NonNull ImageView viewBg,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.logoImage = logoImage;
    this.titleBarLayout = titleBarLayout;
    this.titleLayout = titleLayout;
    this.tabLayout = tabLayout;
    this.viewBg = viewBg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecGuestModeSmartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root rather than the
    // parent; attaching is done by addView, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.quec_guest_mode_smart_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecGuestModeSmartFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it still names the view that was not found,
    // which the error message below relies on.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the exception.
    missingId: {
      id = R.id.ivAdd;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.ivLog;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.llTitleBar;
      LinearLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      QuecGuestSmartHomeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ImageView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new QuecGuestModeSmartFragmentBinding((ConstraintLayout) rootView, addButton,
          logoImage, titleLayout, titleBarLayout, tabLayout, viewBg, viewPager);
    }
    // Turns the numeric ID into its resource name, so a missing ivLog gives a message ending in a
    // name of the form package:id/ivLog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
