/*
 * Binds the edit-text popup layout. bind looks up four required child views under a
 * ConstraintLayout root and wraps them in an immutable binding, or throws with the name of the
 * first missing ID. EditTextPopup calls bind from onViewCreated and then works through
 * editContent, cancelText, sureText and titleText.
 */
package com.galrenex.basic.ui.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.R;

/**
 * 自定义popu edittext
 * <p>
 */
public final class QuecBasicUiEditTextPopBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView sureText;

  @NonNull
  public final TextView titleText;

  private QuecBasicUiEditTextPopBinding(@NonNull ConstraintLayout root,
      @NonNull EditText editContent, @NonNull TextView cancelText, @NonNull TextView sureText,
      @NonNull TextView titleText) {
    this.root = root;
    this.editContent = editContent;
    this.cancelText = cancelText;
    this.sureText = sureText;
    this.titleText = titleText;
  }

  @NonNull
  public static QuecBasicUiEditTextPopBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after any break out of the labelled
    // block the error names the exact view that was absent.
    int id;
    missingId: {
      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView sureText = ViewBindings.findChildViewById(rootView, id);
      if (sureText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the passed root itself to be a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new QuecBasicUiEditTextPopBinding((ConstraintLayout) rootView, editContent, cancelText,
          sureText, titleText);
    }
    // Reached only through a break; the int ID becomes its full resource name, so a missing
    // tv_sure yields a message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.root;
  }
}
