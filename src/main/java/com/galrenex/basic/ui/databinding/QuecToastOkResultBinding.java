/*
 * Binds the success toast layout to its content TextView. Both inflate overloads build the layout
 * from quec_toast_ok_result and hand the result to bind. bind also accepts an already inflated
 * view, provided its root is a LinearLayout with a tv_content child.
 */
package com.galrenex.basic.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.R;

/**
 * 成功的提示
 * <p>
 */
public final class QuecToastOkResultBinding implements ViewBinding {

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView contentText;

  private QuecToastOkResultBinding(@NonNull LinearLayout root,
      @NonNull TextView contentText) {
    this.root = root;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuecToastOkResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view with no parent, which suits a toast view that is shown on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecToastOkResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater, so the value returned is always the new root view,
    // which bind needs.
    View root = inflater.inflate(R.layout.quec_toast_ok_result, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecToastOkResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      return new QuecToastOkResultBinding((LinearLayout) rootView, contentText);
    }
    // Only a break gets here; the resource name of the failed lookup goes into the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
