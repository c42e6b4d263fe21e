/*
 * Binds the name-editing layout. inflate builds the tree from its layout resource and passes the
 * root to bind, which finds the confirm text, the name field and the title bar by id and keeps
 * them with the root. The constructor is private and is reached only after all three views are
 * found. Otherwise bind throws a NullPointerException naming the first id it could not find.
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

public final class QuecFamilyMemberUpdateNameActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView sureText;

  private QuecFamilyMemberUpdateNameActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText nameEdit, @NonNull QuecTitleBar titleBar, @NonNull TextView sureText) {
    this.rootView = rootView;
    this.nameEdit = nameEdit;
    this.titleBar = titleBar;
    this.sureText = sureText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyMemberUpdateNameActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamilyMemberUpdateNameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. Attaching is done separately, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.quec_family_member_update_name_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamilyMemberUpdateNameActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order matters only for the error. btSure is checked first, so if it and etName are both
    // absent the message names btSure.
    missingId: {
      id = R.id.btSure;
      TextView sureText = ViewBindings.findChildViewById(rootView, id);
      if (sureText == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after the lookups, so a missing view is
      // reported before a wrong root type would raise ClassCastException.
      return new QuecFamilyMemberUpdateNameActivityBinding((LinearLayout) rootView, nameEdit,
          titleBar, sureText);
    }
    // id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
