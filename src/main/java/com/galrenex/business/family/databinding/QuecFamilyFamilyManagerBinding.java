/*
 * Binds the family manager layout to typed views, with a LinearLayout root. The views are an error
 * view, the auto-switch row with its image and tip text, the family list and its title, the
 * add-family text and the title bar. inflate creates the tree and delegates to bind. bind resolves
 * the eight ids in order and either returns a binding with every field set, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.galrenex.business.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.family.R;

public final class QuecFamilyFamilyManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuecErrorView familyManagerErrorView;

  @NonNull
  public final ImageView ivSwitchButton;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final RelativeLayout rlAutoSwitch;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView tvAddFamily;

  @NonNull
  public final TextView tvAutoSwitchTip;

  @NonNull
  public final TextView tvFamilyListTitle;

  private QuecFamilyFamilyManagerBinding(@NonNull LinearLayout rootView,
      @NonNull QuecErrorView familyManagerErrorView, @NonNull ImageView ivSwitchButton,
      @NonNull RecyclerView recyclerList, @NonNull RelativeLayout rlAutoSwitch,
      @NonNull QuecTitleBar titleBar, @NonNull TextView tvAddFamily,
      @NonNull TextView tvAutoSwitchTip, @NonNull TextView tvFamilyListTitle) {
    this.rootView = rootView;
    this.familyManagerErrorView = familyManagerErrorView;
    this.ivSwitchButton = ivSwitchButton;
    this.recyclerList = recyclerList;
    this.rlAutoSwitch = rlAutoSwitch;
    this.titleBar = titleBar;
    this.tvAddFamily = tvAddFamily;
    this.tvAutoSwitchTip = tvAutoSwitchTip;
    this.tvFamilyListTitle = tvFamilyListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyFamilyManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamilyFamilyManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call; parent only shapes the layout params. The
    // separate addView means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.quec_family_family_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamilyFamilyManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id, then looks it up. On a null result the break skips the rest, and id
    // names the missing view in the error thrown after the block.
    missingId: {
      id = R.id.family_manager_error_view;
      QuecErrorView familyManagerErrorView = ViewBindings.findChildViewById(rootView, id);
      if (familyManagerErrorView == null) {
        break missingId;
      }

      id = R.id.iv_switch_button;
      ImageView ivSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchButton == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.rl_auto_switch;
      RelativeLayout rlAutoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoSwitch == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The id tv_add_Family has a capital F and must match the layout's id exactly, because
      // resource ids are case sensitive.
      id = R.id.tv_add_Family;
      TextView tvAddFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFamily == null) {
        break missingId;
      }

      id = R.id.tv_auto_switch_tip;
      TextView tvAutoSwitchTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoSwitchTip == null) {
        break missingId;
      }

      // The lookup uses the id tv_family_list_titer, but the result is stored in the field
      // tvFamilyListTitle. Anyone renaming either one must keep this mapping.
      id = R.id.tv_family_list_titer;
      TextView tvFamilyListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyListTitle == null) {
        break missingId;
      }

      // The cast needs the root view to be a LinearLayout, the type getRoot returns.
      return new QuecFamilyFamilyManagerBinding((LinearLayout) rootView, familyManagerErrorView,
          ivSwitchButton, recyclerList, rlAutoSwitch, titleBar, tvAddFamily, tvAutoSwitchTip,
          tvFamilyListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
