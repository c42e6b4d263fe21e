/*
 * Binds the member-update layout. inflate builds the view tree from its layout resource and hands
 * the root to bind. bind looks up ten child views by id and stores them, with the root, in final
 * fields. Callers can either inflate a fresh tree or bind one they already have. Either way, all
 * ten lookups must succeed or a NullPointerException naming the missing id is thrown, so no field
 * is null once an instance exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.family.R;

public final class QuecFamilyMemberUpdateActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind fills it by casting the view it is given, so
   * that view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView nameArrowImg;

  @NonNull
  public final LinearLayout permissionLayout;

  @NonNull
  public final TextView removeText;

  @NonNull
  public final TextView roleText;

  @NonNull
  public final ImageView permissionArrowImg;

  @NonNull
  public final QuecTitleBar titleBar;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private QuecFamilyMemberUpdateActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountText, @NonNull ImageView headImage,
      @NonNull LinearLayout nameLayout,
      @NonNull TextView nameText, @NonNull ImageView nameArrowImg,
      @NonNull LinearLayout permissionLayout,
      @NonNull TextView removeText, @NonNull TextView roleText,
      @NonNull ImageView permissionArrowImg, @NonNull QuecTitleBar titleBar) {
    this.rootView = rootView;
    this.accountText = accountText;
    this.headImage = headImage;
    this.nameLayout = nameLayout;
    this.nameText = nameText;
    this.nameArrowImg = nameArrowImg;
    this.permissionLayout = permissionLayout;
    this.removeText = removeText;
    this.roleText = roleText;
    this.permissionArrowImg = permissionArrowImg;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyMemberUpdateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree. With a null parent the inflater has no parent to take layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamilyMemberUpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view. The add happens just below, only when asked, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.quec_family_member_update_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamilyMemberUpdateActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the one that failed. For
    // example, if tvAccount and tvName are both absent, tvAccount is checked first and is the one
    // reported.
    missingId: {
      id = R.id.ivHead;
      // findChildViewById searches the descendants of rootView and yields null when no view has
      // this id.
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.layName;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.layPermission;
      LinearLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }

      id = R.id.nameArrow;
      ImageView nameArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (nameArrowImg == null) {
        break missingId;
      }

      id = R.id.permissionArrow;
      ImageView permissionArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (permissionArrowImg == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvRemove;
      TextView removeText = ViewBindings.findChildViewById(rootView, id);
      if (removeText == null) {
        break missingId;
      }

      id = R.id.tvRole;
      TextView roleText = ViewBindings.findChildViewById(rootView, id);
      if (roleText == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new QuecFamilyMemberUpdateActivityBinding((LinearLayout) rootView, accountText,
          headImage, nameLayout, nameText, nameArrowImg,
          permissionLayout, removeText, roleText, permissionArrowImg, titleBar);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
