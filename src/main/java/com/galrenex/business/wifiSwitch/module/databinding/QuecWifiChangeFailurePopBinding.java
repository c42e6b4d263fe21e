/*
 * Binds the Wi-Fi change failure popup to its root LinearLayout and a single tvSure text. inflate
 * inflates the layout, optionally attaches it to a given parent, and passes the root to bind. bind
 * throws, naming tvSure, if that view is absent.
 */
package com.galrenex.business.wifiSwitch.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.wifiSwitch.module.R;

/**
 * Holds the views of quec_wifi_change_failure_pop. Only bind creates it, and only after every child view is found, so no
 * field is ever null.
 */
public final class QuecWifiChangeFailurePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSure;

  private QuecWifiChangeFailurePopBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecWifiChangeFailurePopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the popup's root is returned detached and addView is not
    // reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecWifiChangeFailurePopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.quec_wifi_change_failure_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecWifiChangeFailurePopBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labeled block holds just one lookup. On a break id still equals R.id.tvSure, so that is
    // the name in the exception.
    missingId: {
      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new QuecWifiChangeFailurePopBinding((LinearLayout) rootView, tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
