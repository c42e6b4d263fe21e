/*
 * Inflates the login screen layout and binds its root ScrollView and 28 required child views into
 * a single object of final fields. Both inflate overloads end in bind, and bind is the only caller
 * of the private constructor. So an instance exists only once every listed child has been found
 * under the root. When a child is missing, bind throws before any object is created, and the
 * message names the first missing id in the fixed lookup order. Nothing is shared between
 * instances: each call builds a new view tree or reads a given one.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.login.R;
import com.galrenex.business.login.custom.QuecThirdLoginEntryView;

/**
 * Each reference is final and set once, at construction. A binding therefore keeps pointing at the
 * views that were present when bind ran, even if those views are later removed or replaced in the
 * hierarchy.
 */
public final class QuecLoginActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which returns the same ScrollView that bind
   * cast and passed in.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivArgee;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseAccount;

  /**
   * The declared type is FrameLayout, not ImageView. bind assigns the generic lookup result to
   * this type, so the view under this id must be a FrameLayout or a subclass, or a
   * ClassCastException is thrown.
   */
  @NonNull
  public final FrameLayout ivClosePage;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final LinearLayout llAgree;

  @NonNull
  public final LinearLayout llCountry;

  @NonNull
  public final RelativeLayout rlLoginContainer;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final RelativeLayout rlPasswordLine;

  @NonNull
  public final RelativeLayout rlTip;

  @NonNull
  public final RelativeLayout rlUserContainer;

  @NonNull
  public final RelativeLayout rlUserLine;

  /**
   * A project-specific view type. As with the other fields, the view found for third_login_entry
   * must be assignable to it, or bind fails with a ClassCastException instead of the missing-view
   * message.
   */
  @NonNull
  public final QuecThirdLoginEntryView thirdLoginEntry;

  @NonNull
  public final RelativeLayout tlPassword;

  @NonNull
  public final View topBg;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvCodeLogin;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvWel;

  private QuecLoginActivityLoginBinding(@NonNull ScrollView rootView, @NonNull Button btLogin,
      @NonNull EditText etAccount, @NonNull EditText etPassword, @NonNull ImageView ivArgee,
      @NonNull ImageView ivClose, @NonNull ImageView ivCloseAccount,
      @NonNull FrameLayout ivClosePage, @NonNull ImageView ivCountry, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEye, @NonNull LinearLayout llAgree, @NonNull LinearLayout llCountry,
      @NonNull RelativeLayout rlLoginContainer, @NonNull RelativeLayout rlMain,
      @NonNull RelativeLayout rlPassword, @NonNull RelativeLayout rlPasswordLine,
      @NonNull RelativeLayout rlTip, @NonNull RelativeLayout rlUserContainer,
      @NonNull RelativeLayout rlUserLine, @NonNull QuecThirdLoginEntryView thirdLoginEntry,
      @NonNull RelativeLayout tlPassword, @NonNull View topBg, @NonNull TextView tvAgree,
      @NonNull TextView tvCodeLogin, @NonNull TextView tvCountry,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvRegister, @NonNull TextView tvWel) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivArgee = ivArgee;
    this.ivClose = ivClose;
    this.ivCloseAccount = ivCloseAccount;
    this.ivClosePage = ivClosePage;
    this.ivCountry = ivCountry;
    this.ivDelete = ivDelete;
    this.ivEye = ivEye;
    this.llAgree = llAgree;
    this.llCountry = llCountry;
    this.rlLoginContainer = rlLoginContainer;
    this.rlMain = rlMain;
    this.rlPassword = rlPassword;
    this.rlPasswordLine = rlPasswordLine;
    this.rlTip = rlTip;
    this.rlUserContainer = rlUserContainer;
    this.rlUserLine = rlUserLine;
    this.thirdLoginEntry = thirdLoginEntry;
    this.tlPassword = tlPassword;
    this.topBg = topBg;
    this.tvAgree = tvAgree;
    this.tvCodeLogin = tvCodeLogin;
    this.tvCountry = tvCountry;
    this.tvForgetPassword = tvForgetPassword;
    this.tvRegister = tvRegister;
    this.tvWel = tvWel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecLoginActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree. With no parent, the inflated root gets no layout params from a
    // container, and the caller must add getRoot() to a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecLoginActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can build the root's layout
    // params from the parent without adding the view. Attaching, when asked for, happens
    // separately on the next lines.
    View root = inflater.inflate(R.layout.quec_login_activity_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; a null parent makes this call throw
      // a NullPointerException after the layout has already been inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecLoginActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Each lookup sets id before it searches, so when a check breaks out of the block, id still
    // holds the resource that failed. The only way out of the block without a break is the return
    // of a complete binding, so reaching the code after the block always means something was
    // missing.
    missingId: {
      id = R.id.btLogin;
      // ViewBindings.findChildViewById searches the subtrees of rootView's children, not rootView
      // itself, and returns null when nothing matches. If rootView is not a ViewGroup, this first
      // lookup returns null and btLogin is reported as missing.
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.etAccount;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivArgee;
      ImageView ivArgee = ViewBindings.findChildViewById(rootView, id);
      if (ivArgee == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCloseAccount;
      ImageView ivCloseAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseAccount == null) {
        break missingId;
      }

      id = R.id.ivClosePage;
      FrameLayout ivClosePage = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePage == null) {
        break missingId;
      }

      id = R.id.ivCountry;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // Some ids in this layout use snake_case, such as iv_eye, ll_agree and rl_main. The fields
      // camel-case them, so renaming an id in the layout means changing the R.id constant here.
      id = R.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.ll_agree;
      LinearLayout llAgree = ViewBindings.findChildViewById(rootView, id);
      if (llAgree == null) {
        break missingId;
      }

      id = R.id.llCountry;
      LinearLayout llCountry = ViewBindings.findChildViewById(rootView, id);
      if (llCountry == null) {
        break missingId;
      }

      id = R.id.rl_login_container;
      RelativeLayout rlLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlLoginContainer == null) {
        break missingId;
      }

      id = R.id.rl_main;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rl_password;
      RelativeLayout rlPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlPassword == null) {
        break missingId;
      }

      id = R.id.rlPasswordLine;
      RelativeLayout rlPasswordLine = ViewBindings.findChildViewById(rootView, id);
      if (rlPasswordLine == null) {
        break missingId;
      }

      id = R.id.rl_tip;
      RelativeLayout rlTip = ViewBindings.findChildViewById(rootView, id);
      if (rlTip == null) {
        break missingId;
      }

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

      id = R.id.third_login_entry;
      QuecThirdLoginEntryView thirdLoginEntry = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginEntry == null) {
        break missingId;
      }

      id = R.id.tl_password;
      RelativeLayout tlPassword = ViewBindings.findChildViewById(rootView, id);
      if (tlPassword == null) {
        break missingId;
      }

      id = R.id.topBg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_code_login;
      TextView tvCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeLogin == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvForgetPassword;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tvWel;
      TextView tvWel = ViewBindings.findChildViewById(rootView, id);
      if (tvWel == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all 28 lookups succeed. A root of another type
      // therefore fails with a ClassCastException rather than the missing-view message.
      return new QuecLoginActivityLoginBinding((ScrollView) rootView, btLogin, etAccount,
          etPassword, ivArgee, ivClose, ivCloseAccount, ivClosePage, ivCountry, ivDelete, ivEye,
          llAgree, llCountry, rlLoginContainer, rlMain, rlPassword, rlPasswordLine, rlTip,
          rlUserContainer, rlUserLine, thirdLoginEntry, tlPassword, topBg, tvAgree, tvCodeLogin,
          tvCountry, tvForgetPassword, tvRegister, tvWel);
    }
    // getResourceName returns the full name in the form package:type/entry. For example, if
    // btLogin is found but etAccount is not, id is R.id.etAccount and the message ends with that
    // resource's full name ending in id/etAccount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
