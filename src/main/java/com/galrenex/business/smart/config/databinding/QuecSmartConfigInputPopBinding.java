/*
 * Holds the views of the password pop-up: a title, a password input with a toggle image, an error
 * text, a close image and a connect text. inflate builds quec_smart_config_input_pop and gives the
 * root to bind. bind resolves six ids in a fixed order and returns the holder only if all are
 * found; otherwise it throws NullPointerException naming the first missing one.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.smart.config.R;

/**
 * Holds the views of quec_smart_config_input_pop. Only bind creates it, and only after every child view is found, so no
 * field is ever null.
 */
public final class QuecSmartConfigInputPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView connectButton;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final TextView titleView;

  private QuecSmartConfigInputPopBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView connectButton, @NonNull TextView errorView, @NonNull EditText passwordInput, @NonNull ImageView passwordToggle, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.connectButton = connectButton;
    this.errorView = errorView;
    this.passwordInput = passwordInput;
    this.passwordToggle = passwordToggle;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigInputPopBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so its layout_ attributes give no layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigInputPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attaching during inflate keeps the return value the layout root even when parent is set;
    // the parent still supplies layout params, and addView attaches it.
    View root = inflater.inflate(R.layout.quec_smart_config_input_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigInputPopBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is set before each lookup and not changed on break, so the exception names exactly the
    // failed lookup: with tv_pwd_error_hint missing it names that id, and etPwd, iv_key and
    // titleView go unchecked.
    missingId: {
      id = R.id.ivClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tvConnect;
      TextView connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      // errorView is the view with id tv_pwd_error_hint; passwordToggle below maps to iv_key.
      id = R.id.tv_pwd_error_hint;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.iv_key;
      ImageView passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new QuecSmartConfigInputPopBinding((LinearLayout) rootView, closeButton, connectButton, errorView, passwordInput, passwordToggle, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
