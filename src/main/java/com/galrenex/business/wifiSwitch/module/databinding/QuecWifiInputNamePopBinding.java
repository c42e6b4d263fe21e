/*
 * Binds the child views of the quec_wifi_input_name_pop layout to typed fields. Either inflate
 * overload loads the layout, adds it to the parent only on request, and hands the root to bind.
 * bind looks up each required child by id in a fixed order, then either returns a finished binding
 * or throws, naming the first view it could not find.
 */
package com.galrenex.business.wifiSwitch.module.databinding;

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

import com.galrenex.business.wifiSwitch.module.R;

/**
 * Holds the views of quec_wifi_input_name_pop. Only bind creates it, and only after every child view is found, so no
 * field is ever null.
 */
public final class QuecWifiInputNamePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etSsid;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConnect;

  private QuecWifiInputNamePopBinding(@NonNull LinearLayout rootView, @NonNull EditText etPwd, @NonNull EditText etSsid, @NonNull ImageView ivClose, @NonNull TextView tvConnect) {
    this.rootView = rootView;
    this.etPwd = etPwd;
    this.etSsid = etSsid;
    this.ivClose = ivClose;
    this.tvConnect = tvConnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecWifiInputNamePopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout root's own layout_ attributes are not turned into layout
    // params; a caller that adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecWifiInputNamePopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached and adds the view by hand, because inflating with attach set
    // returns the parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.quec_wifi_input_name_pop, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecWifiInputNamePopBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.etPwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.etName;
      // The etSsid field is filled from the view whose id is etName.
      EditText etSsid = ViewBindings.findChildViewById(rootView, id);
      if (etSsid == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvConnect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new QuecWifiInputNamePopBinding((LinearLayout) rootView, etPwd, etSsid, ivClose, tvConnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
