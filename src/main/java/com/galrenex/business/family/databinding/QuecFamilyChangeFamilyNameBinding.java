/*
 * Binds the change-family-name layout to typed views: the name field, the title bar and the
 * confirm text, held beside a LinearLayout root. Both inflate overloads end in bind, which
 * resolves each view by id and returns a binding only when all three are present. Otherwise bind
 * throws a NullPointerException naming the missing id.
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

public final class QuecFamilyChangeFamilyNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editFamilyName;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView tvSure;

  private QuecFamilyChangeFamilyNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editFamilyName, @NonNull QuecTitleBar titleBar, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.editFamilyName = editFamilyName;
    this.titleBar = titleBar;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyChangeFamilyNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamilyChangeFamilyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent size the root's layout params. Adding happens
    // separately, so passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.quec_family_change_family_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamilyChangeFamilyNameBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: edit_family_name, titleBar, tv_sure. The id left in the
    // variable at a break is the first one absent, and that id is the one reported below.
    missingId: {
      id = R.id.edit_family_name;
      EditText editFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (editFamilyName == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast fixes the root type to LinearLayout, matching what getRoot declares.
      return new QuecFamilyChangeFamilyNameBinding((LinearLayout) rootView, editFamilyName,
          titleBar, tvSure);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads like
    // "…:id/tv_sure" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
