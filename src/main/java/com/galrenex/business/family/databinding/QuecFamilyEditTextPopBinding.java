/*
 * Binds a ConstraintLayout-rooted layout with a text field, a title and cancel and confirm texts.
 * There is no inflate method here, so a binding comes only from bind applied to a view the caller
 * has already inflated.
 */
package com.galrenex.business.family.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.family.R;

public final class QuecFamilyEditTextPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private QuecFamilyEditTextPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editContent, @NonNull TextView tvCancel, @NonNull TextView tvSure,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyEditTextPopBinding bind(@NonNull View rootView) {
    int id;
    // Each view is looked up under the root in order. A null result breaks out of the block with
    // id still naming that view, so the exception below reports the first absent one, for example
    // tv_cancel when only that is missing.
    missingId: {
      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The passed view itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new QuecFamilyEditTextPopBinding((ConstraintLayout) rootView, editContent, tvCancel,
          tvSure, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
