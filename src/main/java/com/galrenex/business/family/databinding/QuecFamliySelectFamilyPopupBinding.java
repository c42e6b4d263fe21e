/*
 * Binds the quec_famliy_select_family_popup layout, a LinearLayout root, to typed fields for a
 * settings icon, a family-management row, a family list and its label. inflate creates the tree
 * and delegates to bind, which checks ivSetting, rl_family_manager, ry_family and tvHomeManage in
 * that order and builds the object only when all of them resolve. contentLayout is not looked up
 * by id: it is the root itself, so contentLayout and getRoot() return the same LinearLayout.
 */
package com.galrenex.business.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.family.R;

public final class QuecFamliySelectFamilyPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout familyManagerLayout;

  @NonNull
  public final RecyclerView familyRecycler;

  @NonNull
  public final TextView homeManageText;

  @NonNull
  public final ImageView settingIcon;

  private QuecFamliySelectFamilyPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView settingIcon, @NonNull LinearLayout contentLayout,
      @NonNull ConstraintLayout familyManagerLayout, @NonNull RecyclerView familyRecycler,
      @NonNull TextView homeManageText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.familyManagerLayout = familyManagerLayout;
    this.familyRecycler = familyRecycler;
    this.homeManageText = homeManageText;
    this.settingIcon = settingIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamliySelectFamilyPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamliySelectFamilyPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.quec_famliy_select_family_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamliySelectFamilyPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSetting;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      // Cast of the root itself; a root that is not a LinearLayout throws ClassCastException here,
      // after ivSetting has already been found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.rl_family_manager;
      ConstraintLayout familyManagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyManagerLayout == null) {
        break missingId;
      }

      id = R.id.ry_family;
      RecyclerView familyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (familyRecycler == null) {
        break missingId;
      }

      id = R.id.tvHomeManage;
      TextView homeManageText = ViewBindings.findChildViewById(rootView, id);
      if (homeManageText == null) {
        break missingId;
      }

      return new QuecFamliySelectFamilyPopupBinding((LinearLayout) rootView, settingIcon,
          contentLayout, familyManagerLayout, familyRecycler, homeManageText);
    }
    // Reached only through a break; id names the first view in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
