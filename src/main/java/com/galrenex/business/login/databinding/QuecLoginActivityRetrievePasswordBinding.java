/*
 * Wraps the inflated retrieve-password layout and holds a typed reference to each required child
 * view, so screen code can reach them without repeated lookups. Both inflate overloads end in
 * bind. bind looks up the required ids in a fixed order, casts the root to RelativeLayout, and
 * builds the binding only after every lookup succeeds. If a view is missing, binding stops with a
 * NullPointerException that names that view's resource. A layout edit that drops or renames an id
 * therefore fails on the first inflate, not later as a null field. Every field is final and set
 * once in the private constructor.
 */
package com.galrenex.business.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.login.R;
import com.galrenex.business.login.custom.QuecCodeResendBarView;
import com.galrenex.business.login.custom.VerificationCodeView;

public final class QuecLoginActivityRetrievePasswordBinding implements ViewBinding {
  /**
   * Backs getRoot. It holds the same RelativeLayout object as the public rootView field, because
   * bind passes the one root view, cast twice, into both constructor slots.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final QuecCodeResendBarView codeResendBar;

  @NonNull
  public final EditText etUser;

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

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlUserContainer;

  @NonNull
  public final RelativeLayout rlUserLine;

  @NonNull
  public final TextView tvCodeLogin;

  @NonNull
  public final TextView tvInputDescribe;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTip;

  @NonNull
  public final VerificationCodeView verifyView;

  /**
   * Private, so instances come only from bind, which has already null-checked every view argument.
   */
  private QuecLoginActivityRetrievePasswordBinding(@NonNull RelativeLayout rootLayout,
      @NonNull Button btLogin, @NonNull QuecCodeResendBarView codeResendBar,
      @NonNull EditText etUser, @NonNull FrameLayout ivBack, @NonNull ImageView ivBackArrow,
      @NonNull ImageView ivBackArrow2, @NonNull FrameLayout ivClose, @NonNull ImageView ivCloseEdit,
      @NonNull RelativeLayout layFirstStep, @NonNull RelativeLayout laySecondStep,
      @NonNull RelativeLayout rootView, @NonNull RelativeLayout rlUserContainer,
      @NonNull RelativeLayout rlUserLine, @NonNull TextView tvCodeLogin,
      @NonNull TextView tvInputDescribe, @NonNull TextView tvTitle, @NonNull TextView tvTitleTip,
      @NonNull VerificationCodeView verifyView) {
    this.rootLayout = rootLayout;
    this.btLogin = btLogin;
    this.codeResendBar = codeResendBar;
    this.etUser = etUser;
    this.ivBack = ivBack;
    this.ivBackArrow = ivBackArrow;
    this.ivBackArrow2 = ivBackArrow2;
    this.ivClose = ivClose;
    this.ivCloseEdit = ivCloseEdit;
    this.layFirstStep = layFirstStep;
    this.laySecondStep = laySecondStep;
    this.rootView = rootView;
    this.rlUserContainer = rlUserContainer;
    this.rlUserLine = rlUserLine;
    this.tvCodeLogin = tvCodeLogin;
    this.tvInputDescribe = tvInputDescribe;
    this.tvTitle = tvTitle;
    this.tvTitleTip = tvTitleTip;
    this.verifyView = verifyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   * The caller must place getRoot() itself, for example through setContentView.
   */
  @NonNull
  public static QuecLoginActivityRetrievePasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecLoginActivityRetrievePasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout's own top view rather
    // than parent; parent is still used to build layout params. Attachment is then done by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.quec_login_activity_retrieve_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants with ViewBindings.findChildViewById for seventeen required ids
   * and returns a binding only when all seventeen resolve. rootView itself must be a
   * RelativeLayout, or the cast further down throws ClassCastException.
   */
  @NonNull
  public static QuecLoginActivityRetrievePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Each lookup stores its id before searching. Example: if btLogin resolves but codeResendBar
      // does not, id stays R.id.codeResendBar, and the remaining fifteen lookups are skipped.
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

      id = R.id.etUser;
      EditText etUser = ViewBindings.findChildViewById(rootView, id);
      if (etUser == null) {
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

      // The root is cast, not looked up, and it fills both rootView and, through the constructor's
      // first argument, rootLayout. id is not updated here, so a failed cast raises
      // ClassCastException instead of the missing-view message.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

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

      return new QuecLoginActivityRetrievePasswordBinding((RelativeLayout) rootView, btLogin,
          codeResendBar, etUser, ivBack, ivBackArrow, ivBackArrow2, ivClose, ivCloseEdit,
          layFirstStep, laySecondStep, rootView2, rlUserContainer, rlUserLine, tvCodeLogin,
          tvInputDescribe, tvTitle, tvTitleTip, verifyView);
    }
    // Reached only through a break, since the success path returns inside the block.
    // getResourceName gives a "package:type/entry" name, so in the example above the message ends
    // with the package name followed by ":id/codeResendBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
