/*
 * Holds the views of the name-and-password pop-up: two text inputs, a password toggle image, a
 * close image and a connect text. inflate builds quec_smart_config_input_name_pop and gives the
 * root to bind. bind looks up ivClose, tvConnect, etPwd, iv_key and etName in that order and
 * builds the holder only if all are there; otherwise it throws NullPointerException naming the
 * first gap.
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
 * Holds the views of quec_smart_config_input_name_pop. Only bind creates it, and only after every child view is found, so no
 * field is ever null.
 */
public final class QuecSmartConfigInputNamePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView connectButton;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final EditText ssidInput;

  private QuecSmartConfigInputNamePopBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView connectButton, @NonNull EditText passwordInput, @NonNull ImageView passwordToggle, @NonNull EditText ssidInput) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.connectButton = connectButton;
    this.passwordInput = passwordInput;
    this.passwordToggle = passwordToggle;
    this.ssidInput = ssidInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigInputNamePopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes turn into no layout params until a
    // container adds it with its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigInputNamePopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent; addView attaches
    // it afterwards when requested.
    View root = inflater.inflate(R.layout.quec_smart_config_input_name_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigInputNamePopBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id tracks the current lookup, so a break leaves it on the missing view; with etPwd absent,
    // the message names etPwd and etName is never checked.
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

      id = R.id.etPwd;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      // passwordToggle is the view with id iv_key, and ssidInput below is the one with id etName.
      id = R.id.iv_key;
      ImageView passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText ssidInput = ViewBindings.findChildViewById(rootView, id);
      if (ssidInput == null) {
        break missingId;
      }

      // ClassCastException follows if the root is not a LinearLayout.
      return new QuecSmartConfigInputNamePopBinding((LinearLayout) rootView, closeButton, connectButton, passwordInput, passwordToggle, ssidInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
