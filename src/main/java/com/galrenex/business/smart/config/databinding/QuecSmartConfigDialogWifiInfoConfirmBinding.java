/*
 * Holds the views of the Wi-Fi details confirmation dialog: the SSID and password texts, a hint
 * text, btnConfirm and btnReenter. inflate creates quec_smart_config_dialog_wifi_info_confirm and
 * passes the root to bind. bind resolves five ids in turn and returns the holder only when all
 * exist; otherwise it throws NullPointerException with the missing id's resource name.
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
 * Holds the views of quec_smart_config_dialog_wifi_info_confirm. Only bind creates it, and only after every child view is found, so no
 * field is ever null.
 */
public final class QuecSmartConfigDialogWifiInfoConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnReenter;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvSsid;

  private QuecSmartConfigDialogWifiInfoConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm, @NonNull TextView btnReenter, @NonNull TextView tvHint, @NonNull TextView tvPassword, @NonNull TextView tvSsid) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnReenter = btnReenter;
    this.tvHint = tvHint;
    this.tvPassword = tvPassword;
    this.tvSsid = tvSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigDialogWifiInfoConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes give no layout params, so whoever adds the
    // root supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigDialogWifiInfoConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the layout root itself; a parent, when given, only shapes its layout
    // params until addView attaches it.
    View root = inflater.inflate(R.layout.quec_smart_config_dialog_wifi_info_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigDialogWifiInfoConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is overwritten before each lookup and left unchanged on a break, so the message names the
    // view that failed: tv_password whenever the first three are present and it is absent, whether
    // or not tv_ssid exists.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_reenter;
      TextView btnReenter = ViewBindings.findChildViewById(rootView, id);
      if (btnReenter == null) {
        break missingId;
      }

      // tvHint is the view with id tv_tip.
      id = R.id.tv_tip;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      TextView tvSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new QuecSmartConfigDialogWifiInfoConfirmBinding((LinearLayout) rootView, btnConfirm, btnReenter, tvHint, tvPassword, tvSsid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
