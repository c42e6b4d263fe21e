/*
 * Binds the result toast layout to its root FrameLayout and its one text view. inflate inflates
 * the layout, optionally adds it to the parent, and calls bind. bind throws naming tv_content when
 * that view is absent, and otherwise returns the binding.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.smart.config.R;

/**
 * Typed handles to the views of quec_smart_config_toast_result: the text of a result toast.
 */
public final class QuecSmartConfigToastResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound to id tv_content, the only child bind looks up.
   */
  @NonNull
  public final TextView contentText;

  private QuecSmartConfigToastResultBinding(@NonNull FrameLayout rootView,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigToastResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigToastResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quec_smart_config_toast_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigToastResultBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed. The check and the throw sit inline,
    // and id already holds the failing id when it throws.
    int id = R.id.tv_content;
    TextView contentText = ViewBindings.findChildViewById(rootView, id);
    if (contentText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast needs the inflated root to be a FrameLayout. A root of another type throws
    // ClassCastException here.
    return new QuecSmartConfigToastResultBinding((FrameLayout) rootView, contentText);
  }
}
