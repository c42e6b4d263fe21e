/*
 * Gives typed access to the LinearLayout root and three text views of the
 * quec_login_gmail_typo_dialog layout. inflate builds the tree and hands it to bind, which
 * collects the views and passes them to the private constructor. A missing view makes bind throw,
 * naming that view's resource.
 */
package com.galrenex.business.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.login.R;

public final class QuecLoginGmailTypoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same view as rootView, because bind takes it from the root itself rather than from a
   * child lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvReinput;

  @NonNull
  public final TextView tvTip;

  private QuecLoginGmailTypoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView tvConfirm, @NonNull TextView tvReinput,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.container = container;
    this.tvConfirm = tvConfirm;
    this.tvReinput = tvReinput;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecLoginGmailTypoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument form is offered. With attachToParent true, parent must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.quec_login_gmail_typo_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecLoginGmailTypoDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast, not searched, so a root that is not a LinearLayout throws
      // ClassCastException before any ID is checked.
      LinearLayout container = (LinearLayout) rootView;

      // id is updated before each lookup, so the failure path reports the first view found
      // missing, checked in the order tvConfirm, tvReinput, tvTip.
      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvReinput;
      TextView tvReinput = ViewBindings.findChildViewById(rootView, id);
      if (tvReinput == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new QuecLoginGmailTypoDialogBinding((LinearLayout) rootView, container, tvConfirm,
          tvReinput, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
