/*
 * Binds the error-result toast layout to its single TextView. Callers either inflate, which
 * creates the layout and then binds it, or call bind on a view that is already inflated. Both
 * paths end in bind, which needs a LinearLayout root and a tv_content child.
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
 * toast 错误结果
 * <p>
 */
public final class QuecToastErrorResultBinding implements ViewBinding {

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView contentText;

  private QuecToastErrorResultBinding(@NonNull LinearLayout root,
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
  public static QuecToastErrorResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout is inflated detached, and the root's layout_ attributes have
    // no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecToastErrorResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that inflate returns the inflated root rather than the parent; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.quec_toast_error_result, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecToastErrorResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      return new QuecToastErrorResultBinding((LinearLayout) rootView, contentText);
    }
    // Reached only through the break; it turns the missing ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
