/*
 * Gives typed access to the ConstraintLayout root and six child views of the
 * quec_login_activity_un_bind_email_phone layout. inflate creates the view tree from that layout
 * and passes it to bind. bind finds each child by ID and hands them all to the private
 * constructor, so every field is set once a binding exists. If any child is absent, bind throws
 * instead of returning a binding with null fields.
 */
package com.galrenex.business.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.login.R;
import com.galrenex.business.login.custom.QuecCodeResendBarView;

public final class QuecLoginActivityUnBindEmailPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final QuecCodeResendBarView codeResendBar;

  @NonNull
  public final EditText etUserCode;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTip;

  private QuecLoginActivityUnBindEmailPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btLogin, @NonNull QuecCodeResendBarView codeResendBar,
      @NonNull EditText etUserCode, @NonNull QuecTitleBar titleBar, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleTip) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.codeResendBar = codeResendBar;
    this.etUserCode = etUserCode;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
    this.tvTitleTip = tvTitleTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecLoginActivityUnBindEmailPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecLoginActivityUnBindEmailPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets the root pick up the parent's layout
    // params while the flag alone decides attachment. With attachToParent true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.quec_login_activity_un_bind_email_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecLoginActivityUnBindEmailPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding exactly the
    // absent view's ID. Checks run in declaration order, so with btLogin and codeResendBar both
    // missing, only btLogin is reported.
    missingId: {
      id = R.id.btLogin;
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.codeResendBar;
      QuecCodeResendBarView codeResendBar = ViewBindings.findChildViewById(rootView, id);
      if (codeResendBar == null) {
        break missingId;
      }

      id = R.id.etUserCode;
      EditText etUserCode = ViewBindings.findChildViewById(rootView, id);
      if (etUserCode == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleTip;
      TextView tvTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTip == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new QuecLoginActivityUnBindEmailPhoneBinding((ConstraintLayout) rootView, btLogin,
          codeResendBar, etUserCode, titleBar, tvTitle, tvTitleTip);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
