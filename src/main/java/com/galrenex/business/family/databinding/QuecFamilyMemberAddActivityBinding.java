/*
 * Binds the six views of a form layout under a LinearLayout root: two text inputs, a LinearLayout
 * container, two text views and a QuecTitleBar. Callers either use one of the two inflate methods,
 * which both end in bind, or pass an inflated view straight to bind. bind finds each child by id,
 * throws on the first missing one, and otherwise casts the root and fills the final fields.
 */
package com.galrenex.business.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.family.R;

public final class QuecFamilyMemberAddActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText accountInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final LinearLayout permissionLayout;

  @NonNull
  public final TextView roleText;

  @NonNull
  public final TextView sureButton;

  @NonNull
  public final QuecTitleBar titleBar;

  private QuecFamilyMemberAddActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText accountInput, @NonNull EditText nameInput,
      @NonNull LinearLayout permissionLayout, @NonNull TextView roleText,
      @NonNull TextView sureButton, @NonNull QuecTitleBar titleBar) {
    this.rootView = rootView;
    this.accountInput = accountInput;
    this.nameInput = nameInput;
    this.permissionLayout = permissionLayout;
    this.roleText = roleText;
    this.sureButton = sureButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyMemberAddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamilyMemberAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches manually below, so the returned root is
    // the inflated view itself; parent, when given, still supplies its layout parameters.
    View root = inflater.inflate(R.layout.quec_family_member_add_activity, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamilyMemberAddActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order (btSure, etAccount, etName, layPermission, titleBar, tvRole) decides
      // which id is reported when several are missing.
      id = R.id.btSure;
      TextView btSure = ViewBindings.findChildViewById(rootView, id);
      if (btSure == null) {
        break missingId;
      }

      id = R.id.etAccount;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.layPermission;
      LinearLayout layPermission = ViewBindings.findChildViewById(rootView, id);
      if (layPermission == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvRole;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      // Locals are passed in constructor order, which differs from lookup order: etAccount goes
      // first and btSure fifth.
      return new QuecFamilyMemberAddActivityBinding((LinearLayout) rootView, etAccount, etName,
          layPermission, tvRole, btSure, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
