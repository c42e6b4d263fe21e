/*
 * Gives typed access to the single text child of R.layout.quec_smart_config_verify_result, whose
 * root must be a LinearLayout. inflate builds the layout and passes its root to bind. bind finds
 * tv_content and either returns the binding or throws NullPointerException naming the missing id.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.smart.config.R;

public final class QuecSmartConfigVerifyResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView contentView;

  private QuecSmartConfigVerifyResultBinding(@NonNull LinearLayout root,
      @NonNull TextView contentView) {
    this.root = root;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuecSmartConfigVerifyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only to get layout parameters. It is attached
    // afterwards only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.quec_smart_config_verify_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigVerifyResultBinding bind(@NonNull View rootView) {
    int id;
    // Even with one child, the labelled block is used: breaking out of it skips the constructor
    // and falls through to the error path below.
    missingId: {
      id = R.id.tv_content;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      return new QuecSmartConfigVerifyResultBinding((LinearLayout) rootView, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
