/*
 * Binds the set-password layout, whose input ids mostly come in pairs, one suffixed with 2.
 * inflate delegates to bind, which resolves each required child in declaration order, casts the
 * root to RelativeLayout, and only then builds the holder. The first id it cannot resolve becomes
 * a NullPointerException naming that resource. Callers read views through the public final fields
 * and through getRoot.
 */
package com.galrenex.business.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.login.R;

public final class QuecLoginActivitySetPasswprdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPassword2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseEye;

  @NonNull
  public final ImageView ivCloseEye2;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivEye2;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlPasswordLine;

  @NonNull
  public final RelativeLayout rlPasswordLine2;

  @NonNull
  public final RelativeLayout tlPassword;

  @NonNull
  public final RelativeLayout tlPassword2;

  @NonNull
  public final TextView tvCodeLogin;

  @NonNull
  public final TextView tvInputDescribe;

  /**
   * Argument order must match bind's call exactly. Several parameters share a type (five
   * ImageViews, six RelativeLayouts), so swapping two of them still compiles but attaches views to
   * the wrong fields.
   */
  private QuecLoginActivitySetPasswprdBinding(@NonNull RelativeLayout rootLayout,
      @NonNull Button btLogin, @NonNull EditText etPassword, @NonNull EditText etPassword2,
      @NonNull ImageView ivClose, @NonNull ImageView ivCloseEye, @NonNull ImageView ivCloseEye2,
      @NonNull ImageView ivEye, @NonNull ImageView ivEye2, @NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlPasswordLine, @NonNull RelativeLayout rlPasswordLine2,
      @NonNull RelativeLayout tlPassword, @NonNull RelativeLayout tlPassword2,
      @NonNull TextView tvCodeLogin, @NonNull TextView tvInputDescribe) {
    this.rootLayout = rootLayout;
    this.btLogin = btLogin;
    this.etPassword = etPassword;
    this.etPassword2 = etPassword2;
    this.ivClose = ivClose;
    this.ivCloseEye = ivCloseEye;
    this.ivCloseEye2 = ivCloseEye2;
    this.ivEye = ivEye;
    this.ivEye2 = ivEye2;
    this.rootView = rootView;
    this.rlPasswordLine = rlPasswordLine;
    this.rlPasswordLine2 = rlPasswordLine2;
    this.tlPassword = tlPassword;
    this.tlPassword2 = tlPassword2;
    this.tvCodeLogin = tvCodeLogin;
    this.tvInputDescribe = tvInputDescribe;
  }

  /**
   * Returns the same object as the public rootView field.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecLoginActivitySetPasswprdBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form cannot attach, so it leaves placing the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecLoginActivitySetPasswprdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is this layout's root. Attaching happens only through
    // addView, so attachToParent set to true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.quec_login_activity_set_passwprd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecLoginActivitySetPasswprdBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.btLogin;
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // Resource ids mix styles (et_password2 beside etPassword) while the field names stay
      // camelCase. Renaming an id in the layout means changing the R.id reference here; the field
      // name does not need to change.
      id = R.id.et_password2;
      EditText etPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword2 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_eye;
      ImageView ivCloseEye = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseEye == null) {
        break missingId;
      }

      id = R.id.iv_close_eye2;
      ImageView ivCloseEye2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseEye2 == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.iv_eye2;
      ImageView ivEye2 = ViewBindings.findChildViewById(rootView, id);
      if (ivEye2 == null) {
        break missingId;
      }

      // The cast comes after the eye-icon lookups and leaves id unchanged. A wrong root type
      // surfaces as ClassCastException, not through the missing-view path.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.rlPasswordLine;
      RelativeLayout rlPasswordLine = ViewBindings.findChildViewById(rootView, id);
      if (rlPasswordLine == null) {
        break missingId;
      }

      id = R.id.rl_password_line2;
      RelativeLayout rlPasswordLine2 = ViewBindings.findChildViewById(rootView, id);
      if (rlPasswordLine2 == null) {
        break missingId;
      }

      id = R.id.tl_password;
      RelativeLayout tlPassword = ViewBindings.findChildViewById(rootView, id);
      if (tlPassword == null) {
        break missingId;
      }

      id = R.id.tl_password2;
      RelativeLayout tlPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (tlPassword2 == null) {
        break missingId;
      }

      id = R.id.tv_code_login;
      TextView tvCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeLogin == null) {
        break missingId;
      }

      id = R.id.tv_input_describe;
      TextView tvInputDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvInputDescribe == null) {
        break missingId;
      }

      return new QuecLoginActivitySetPasswprdBinding((RelativeLayout) rootView, btLogin, etPassword,
          etPassword2, ivClose, ivCloseEye, ivCloseEye2, ivEye, ivEye2, rootView2, rlPasswordLine,
          rlPasswordLine2, tlPassword, tlPassword2, tvCodeLogin, tvInputDescribe);
    }
    // Example: if rl_password_line2 is absent, id still holds R.id.rl_password_line2. The message
    // then ends with "id/rl_password_line2", and no later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
