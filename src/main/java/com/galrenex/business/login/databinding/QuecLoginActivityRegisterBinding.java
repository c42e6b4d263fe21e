/*
 * Inflates the registration screen layout and binds its RelativeLayout root and 22 required child
 * views into one object of final fields. Both inflate overloads end in bind, which looks up each
 * child in a fixed order and calls the private constructor only when all of them are found.
 * Otherwise it throws, naming the first id it could not find. The root is exposed twice, through
 * getRoot() and through the rootLayout field, which point to the same object.
 */
package com.galrenex.business.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.login.R;
import com.galrenex.business.login.custom.QuecCodeResendBarView;
import com.galrenex.business.login.custom.VerificationCodeView;

/**
 * A new instance is built on each inflate or bind call. Its fields are fixed at construction, and
 * instances hold no state of their own beyond these view references.
 */
public final class QuecLoginActivityRegisterBinding implements ViewBinding {
  /**
   * Returned by getRoot() and kept as the same object as the rootLayout field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final QuecCodeResendBarView codeResendBar;

  @NonNull
  public final EditText etUser;

  @NonNull
  public final ImageView ivArgee;

  @NonNull
  public final FrameLayout ivBack;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final ImageView ivBackArrow2;

  @NonNull
  public final FrameLayout ivClose;

  @NonNull
  public final ImageView ivCloseEdit;

  @NonNull
  public final RelativeLayout layFirstStep;

  @NonNull
  public final RelativeLayout laySecondStep;

  /**
   * The declared type is FrameLayout, unlike llCountry, which is a LinearLayout. The view under
   * R.id.llAgree must be assignable to FrameLayout, or bind throws a ClassCastException.
   */
  @NonNull
  public final FrameLayout llAgree;

  @NonNull
  public final LinearLayout llCountry;

  /**
   * Not a looked-up child but rootView itself, cast inside bind. Because the child lookup never
   * matches the root, this is the only way the binding reaches it.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout rlUserContainer;

  @NonNull
  public final RelativeLayout rlUserLine;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvCodeLogin;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvInputDescribe;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTip;

  @NonNull
  public final VerificationCodeView verifyView;

  /**
   * Private, so instances come only from bind. That happens after every looked-up argument has
   * been checked for null and the root has been cast.
   */
  private QuecLoginActivityRegisterBinding(@NonNull RelativeLayout rootView, @NonNull Button btLogin,
      @NonNull QuecCodeResendBarView codeResendBar, @NonNull EditText etUser,
      @NonNull ImageView ivArgee, @NonNull FrameLayout ivBack, @NonNull ImageView ivBackArrow,
      @NonNull ImageView ivBackArrow2, @NonNull FrameLayout ivClose, @NonNull ImageView ivCloseEdit,
      @NonNull RelativeLayout layFirstStep, @NonNull RelativeLayout laySecondStep,
      @NonNull FrameLayout llAgree, @NonNull LinearLayout llCountry,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout rlUserContainer,
      @NonNull RelativeLayout rlUserLine, @NonNull TextView tvAgree, @NonNull TextView tvCodeLogin,
      @NonNull TextView tvCountry, @NonNull TextView tvInputDescribe, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleTip, @NonNull VerificationCodeView verifyView) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.codeResendBar = codeResendBar;
    this.etUser = etUser;
    this.ivArgee = ivArgee;
    this.ivBack = ivBack;
    this.ivBackArrow = ivBackArrow;
    this.ivBackArrow2 = ivBackArrow2;
    this.ivClose = ivClose;
    this.ivCloseEdit = ivCloseEdit;
    this.layFirstStep = layFirstStep;
    this.laySecondStep = laySecondStep;
    this.llAgree = llAgree;
    this.llCountry = llCountry;
    this.rootLayout = rootLayout;
    this.rlUserContainer = rlUserContainer;
    this.rlUserLine = rlUserLine;
    this.tvAgree = tvAgree;
    this.tvCodeLogin = tvCodeLogin;
    this.tvCountry = tvCountry;
    this.tvInputDescribe = tvInputDescribe;
    this.tvTitle = tvTitle;
    this.tvTitleTip = tvTitleTip;
    this.verifyView = verifyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecLoginActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no parent-derived layout params and
    // the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecLoginActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater can use the parent for layout params
    // without adding the view. The addView below does the attaching only when requested, and it
    // throws a NullPointerException if parent is null at that point.
    View root = inflater.inflate(R.layout.quec_login_activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecLoginActivityRegisterBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // On success the block returns, so control falls through to the exception only by a break. By
    // then id has been set to the resource whose lookup just returned null.
    missingId: {
      id = R.id.btLogin;
      // Only descendants of the root's children are searched. A root that is not a ViewGroup
      // yields null here, and btLogin is then the id reported.
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.codeResendBar;
      QuecCodeResendBarView codeResendBar = ViewBindings.findChildViewById(rootView, id);
      if (codeResendBar == null) {
        break missingId;
      }

      id = R.id.etUser;
      EditText etUser = ViewBindings.findChildViewById(rootView, id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.ivArgee;
      ImageView ivArgee = ViewBindings.findChildViewById(rootView, id);
      if (ivArgee == null) {
        break missingId;
      }

      id = R.id.ivBack;
      FrameLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackArrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.ivBackArrow2;
      ImageView ivBackArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow2 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      FrameLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCloseEdit;
      ImageView ivCloseEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseEdit == null) {
        break missingId;
      }

      id = R.id.layFirstStep;
      RelativeLayout layFirstStep = ViewBindings.findChildViewById(rootView, id);
      if (layFirstStep == null) {
        break missingId;
      }

      id = R.id.laySecondStep;
      RelativeLayout laySecondStep = ViewBindings.findChildViewById(rootView, id);
      if (laySecondStep == null) {
        break missingId;
      }

      id = R.id.llAgree;
      FrameLayout llAgree = ViewBindings.findChildViewById(rootView, id);
      if (llAgree == null) {
        break missingId;
      }

      id = R.id.llCountry;
      LinearLayout llCountry = ViewBindings.findChildViewById(rootView, id);
      if (llCountry == null) {
        break missingId;
      }

      // This cast runs partway through the sequence. A root that is not a RelativeLayout throws a
      // ClassCastException here, even if the later children rl_user_container through verifyView
      // are missing.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // This id uses snake_case while its neighbours use camelCase. The field is still
      // rlUserContainer, so a layout rename must be matched by this R.id constant.
      id = R.id.rl_user_container;
      RelativeLayout rlUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlUserContainer == null) {
        break missingId;
      }

      id = R.id.rlUserLine;
      RelativeLayout rlUserLine = ViewBindings.findChildViewById(rootView, id);
      if (rlUserLine == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvCodeLogin;
      TextView tvCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeLogin == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvInputDescribe;
      TextView tvInputDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvInputDescribe == null) {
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

      id = R.id.verifyView;
      VerificationCodeView verifyView = ViewBindings.findChildViewById(rootView, id);
      if (verifyView == null) {
        break missingId;
      }

      // rootView is cast again and passed both as the binding root and, through rootLayout, as a
      // field. Both references point to one RelativeLayout.
      return new QuecLoginActivityRegisterBinding((RelativeLayout) rootView, btLogin,
          codeResendBar, etUser, ivArgee, ivBack, ivBackArrow, ivBackArrow2, ivClose, ivCloseEdit,
          layFirstStep, laySecondStep, llAgree, llCountry, rootLayout, rlUserContainer, rlUserLine,
          tvAgree, tvCodeLogin, tvCountry, tvInputDescribe, tvTitle, tvTitleTip, verifyView);
    }
    // Only the first failure is reported. For example, if ivBack and tvTitle are both absent,
    // ivBack is checked first, so id is R.id.ivBack and the message names that resource in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
