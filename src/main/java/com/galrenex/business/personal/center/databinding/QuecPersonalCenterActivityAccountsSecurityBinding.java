/*
 * Gives typed access to the seventeen child views of the account security layout plus its
 * LinearLayout root. inflate builds the layout and hands it to bind. bind finds every child by id
 * in declaration order and either returns a fully populated binding or throws an exception naming
 * the first id not found.
 */
package com.galrenex.business.personal.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.personal.center.R;

/**
 * Every public field is final and set once by the constructor, so a binding never points at views
 * other than the ones bind found.
 */
public final class QuecPersonalCenterActivityAccountsSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlAccountsSecurityEmail;

  @NonNull
  public final RelativeLayout rlAccountsSecurityFacebook;

  @NonNull
  public final RelativeLayout rlAccountsSecurityGoogle;

  @NonNull
  public final RelativeLayout rlAccountsSecurityPassword;

  @NonNull
  public final RelativeLayout rlAccountsSecurityPhone;

  @NonNull
  public final RelativeLayout rlAccountsSecurityTwitter;

  @NonNull
  public final RelativeLayout rlCancelAccount;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView tvAccountsSecurityEmail;

  @NonNull
  public final TextView tvAccountsSecurityFacebook;

  @NonNull
  public final TextView tvAccountsSecurityGoogle;

  @NonNull
  public final TextView tvAccountsSecurityPhone;

  @NonNull
  public final TextView tvAccountsSecurityPwd;

  @NonNull
  public final TextView tvAccountsSecurityTwitter;

  @NonNull
  public final TextView tvFamilyModel;

  @NonNull
  public final TextView tvThirdParty;

  /**
   * Held as a plain View, so the lookup accepts whatever view class the layout uses for this id.
   */
  @NonNull
  public final View vGoogleInterval;

  /**
   * Private; bind is its only caller and passes each view only after confirming it was found.
   */
  private QuecPersonalCenterActivityAccountsSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlAccountsSecurityEmail,
      @NonNull RelativeLayout rlAccountsSecurityFacebook,
      @NonNull RelativeLayout rlAccountsSecurityGoogle,
      @NonNull RelativeLayout rlAccountsSecurityPassword,
      @NonNull RelativeLayout rlAccountsSecurityPhone,
      @NonNull RelativeLayout rlAccountsSecurityTwitter, @NonNull RelativeLayout rlCancelAccount,
      @NonNull QuecTitleBar titleBar, @NonNull TextView tvAccountsSecurityEmail,
      @NonNull TextView tvAccountsSecurityFacebook, @NonNull TextView tvAccountsSecurityGoogle,
      @NonNull TextView tvAccountsSecurityPhone, @NonNull TextView tvAccountsSecurityPwd,
      @NonNull TextView tvAccountsSecurityTwitter, @NonNull TextView tvFamilyModel,
      @NonNull TextView tvThirdParty, @NonNull View vGoogleInterval) {
    this.rootView = rootView;
    this.rlAccountsSecurityEmail = rlAccountsSecurityEmail;
    this.rlAccountsSecurityFacebook = rlAccountsSecurityFacebook;
    this.rlAccountsSecurityGoogle = rlAccountsSecurityGoogle;
    this.rlAccountsSecurityPassword = rlAccountsSecurityPassword;
    this.rlAccountsSecurityPhone = rlAccountsSecurityPhone;
    this.rlAccountsSecurityTwitter = rlAccountsSecurityTwitter;
    this.rlCancelAccount = rlCancelAccount;
    this.titleBar = titleBar;
    this.tvAccountsSecurityEmail = tvAccountsSecurityEmail;
    this.tvAccountsSecurityFacebook = tvAccountsSecurityFacebook;
    this.tvAccountsSecurityGoogle = tvAccountsSecurityGoogle;
    this.tvAccountsSecurityPhone = tvAccountsSecurityPhone;
    this.tvAccountsSecurityPwd = tvAccountsSecurityPwd;
    this.tvAccountsSecurityTwitter = tvAccountsSecurityTwitter;
    this.tvFamilyModel = tvFamilyModel;
    this.tvThirdParty = tvThirdParty;
    this.vGoogleInterval = vGoogleInterval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received and cast, without doing a new lookup.
    return rootView;
  }

  @NonNull
  public static QuecPersonalCenterActivityAccountsSecurityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root's XML layout params are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecPersonalCenterActivityAccountsSecurityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterwards, so a null parent with attachToParent true
    // fails at addView with a NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.quec_personal_center_activity_accounts_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs all the view checks, so both inflate overloads raise the same missing-id
    // exception when a child is absent.
    return bind(root);
  }

  @NonNull
  public static QuecPersonalCenterActivityAccountsSecurityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block acts as a single exit for all lookups: any null breaks out with id still
    // set to the view that failed, and the code after the block reports it.
    missingId: {
      // Lookups follow field order, so the first missing id wins: if rl_accounts_security_twitter
      // and tv_third_party were both absent, the message would name only the twitter row, because
      // the break skips every later check.
      id = R.id.rl_accounts_security_email;
      RelativeLayout rlAccountsSecurityEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountsSecurityEmail == null) {
        break missingId;
      }

      id = R.id.rl_accounts_security_facebook;
      RelativeLayout rlAccountsSecurityFacebook = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountsSecurityFacebook == null) {
        break missingId;
      }

      id = R.id.rl_accounts_security_google;
      RelativeLayout rlAccountsSecurityGoogle = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountsSecurityGoogle == null) {
        break missingId;
      }

      id = R.id.rl_accounts_security_password;
      RelativeLayout rlAccountsSecurityPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountsSecurityPassword == null) {
        break missingId;
      }

      id = R.id.rl_accounts_security_phone;
      RelativeLayout rlAccountsSecurityPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountsSecurityPhone == null) {
        break missingId;
      }

      id = R.id.rl_accounts_security_twitter;
      RelativeLayout rlAccountsSecurityTwitter = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountsSecurityTwitter == null) {
        break missingId;
      }

      id = R.id.rlCancelAccount;
      RelativeLayout rlCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlCancelAccount == null) {
        break missingId;
      }

      // The generic lookup result is cast to QuecTitleBar on assignment, so a view of a different
      // class under this id throws a ClassCastException instead of the missing-id error.
      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_accounts_security_email;
      TextView tvAccountsSecurityEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountsSecurityEmail == null) {
        break missingId;
      }

      id = R.id.tv_accounts_security_facebook;
      TextView tvAccountsSecurityFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountsSecurityFacebook == null) {
        break missingId;
      }

      id = R.id.tv_accounts_security_google;
      TextView tvAccountsSecurityGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountsSecurityGoogle == null) {
        break missingId;
      }

      id = R.id.tv_accounts_security_phone;
      TextView tvAccountsSecurityPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountsSecurityPhone == null) {
        break missingId;
      }

      id = R.id.tv_accounts_security_pwd;
      TextView tvAccountsSecurityPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountsSecurityPwd == null) {
        break missingId;
      }

      id = R.id.tv_accounts_security_twitter;
      TextView tvAccountsSecurityTwitter = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountsSecurityTwitter == null) {
        break missingId;
      }

      id = R.id.tvFamilyModel;
      TextView tvFamilyModel = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyModel == null) {
        break missingId;
      }

      id = R.id.tv_third_party;
      TextView tvThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdParty == null) {
        break missingId;
      }

      // This last check is the only one typed as plain View, so only the view's absence, not its
      // class, can make it fail.
      id = R.id.v_google_interval;
      View vGoogleInterval = ViewBindings.findChildViewById(rootView, id);
      if (vGoogleInterval == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; rootView must be a LinearLayout, or this
      // cast throws a ClassCastException.
      return new QuecPersonalCenterActivityAccountsSecurityBinding((LinearLayout) rootView,
          rlAccountsSecurityEmail, rlAccountsSecurityFacebook, rlAccountsSecurityGoogle,
          rlAccountsSecurityPassword, rlAccountsSecurityPhone, rlAccountsSecurityTwitter,
          rlCancelAccount, titleBar, tvAccountsSecurityEmail, tvAccountsSecurityFacebook,
          tvAccountsSecurityGoogle, tvAccountsSecurityPhone, tvAccountsSecurityPwd,
          tvAccountsSecurityTwitter, tvFamilyModel, tvThirdParty, vGoogleInterval);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the
    // NullPointerException message identifies which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
