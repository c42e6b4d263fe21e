/*
 * Holds the two text views of the change-failure pop-up: a confirm button and a message. inflate
 * creates quec_smart_config_change_failure_pop and passes the root to bind. bind resolves tvSure,
 * then content, and throws NullPointerException with the resource name of the first one not found.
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

/**
 * Holds the views of quec_smart_config_change_failure_pop. Only bind creates it, and only after every child view is found, so no
 * field is ever null.
 */
public final class QuecSmartConfigChangeFailurePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView messageView;

  private QuecSmartConfigChangeFailurePopBinding(@NonNull LinearLayout rootView, @NonNull TextView confirmButton, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigChangeFailurePopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no layout params until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigChangeFailurePopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attaching keeps the layout root as the returned view; a given parent still decides its
    // layout params before addView attaches it.
    View root = inflater.inflate(R.layout.quec_smart_config_change_failure_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigChangeFailurePopBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // confirmButton is the view with id tvSure and messageView the one with id content; with
      // tvSure missing, the message names tvSure even if content is missing too.
      id = R.id.tvSure;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new QuecSmartConfigChangeFailurePopBinding((LinearLayout) rootView, confirmButton, messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
