/*
 * Holds the Wi-Fi hint dialog's title and its top and bottom text buttons. inflate builds
 * quec_smart_config_dialog_wifi_hint and gives the root to bind. bind finds btn_bottom, btn_top
 * and tvTitle in that order and throws NullPointerException naming the first one absent.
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
 * Holds the views of quec_smart_config_dialog_wifi_hint. Only bind creates it, and only after every child view is found, so no
 * field is ever null.
 */
public final class QuecSmartConfigDialogWifiHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBottom;

  @NonNull
  public final TextView btnTop;

  @NonNull
  public final TextView tvTitle;

  private QuecSmartConfigDialogWifiHintBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBottom, @NonNull TextView btnTop, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.btnTop = btnTop;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigDialogWifiHintBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root has no layout params from its layout_ attributes; the
    // view that later holds it has to provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigDialogWifiHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root, not parent; addView below then
    // attaches it when asked.
    View root = inflater.inflate(R.layout.quec_smart_config_dialog_wifi_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigDialogWifiHintBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If btn_top is missing, id is left at btn_top when the block breaks, so the message carries
    // the btn_top resource name in the package:type/entry form that getResourceName returns.
    missingId: {
      id = R.id.btn_bottom;
      TextView btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.btn_top;
      TextView btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new QuecSmartConfigDialogWifiHintBinding((LinearLayout) rootView, btnBottom, btnTop, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
