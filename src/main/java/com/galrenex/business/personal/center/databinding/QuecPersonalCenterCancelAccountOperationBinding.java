/*
 * Binds the quec_personal_center_cancel_account_operation layout to eight typed view fields, which
 * include a custom CountDownTimerTextView and the shared title bar. The inflate overloads create
 * the view tree and hand its root to bind, which is also the entry point when the views already
 * exist. bind fetches every required child in a fixed order and constructs the binding only if
 * none is missing. If one is missing, the exception names the first absent id in that order.
 */
package com.galrenex.business.personal.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.text.CountDownTimerTextView;
import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.personal.center.R;

public final class QuecPersonalCenterCancelAccountOperationBinding implements ViewBinding {
  /**
   * Root of the layout, which bind requires to be a LinearLayout. All the other fields are
   * descendants of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView clearText;

  @NonNull
  public final EditText numberOneEdit;

  @NonNull
  public final TextView phoneDespText;

  /**
   * Found under the id et_send_code but typed as CountDownTimerTextView, so the view in the layout
   * must be that class or a subclass of it.
   */
  @NonNull
  public final CountDownTimerTextView sendCodeText;

  @NonNull
  public final Button sureButton;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final QuecTitleBar titleBar;

  /**
   * Only bind calls this constructor, after every view is known to be non-null. Parameters follow
   * a different order from the lookups.
   */
  private QuecPersonalCenterCancelAccountOperationBinding(@NonNull LinearLayout rootView,
      @NonNull Button sureButton, @NonNull EditText numberOneEdit,
      @NonNull CountDownTimerTextView sendCodeText, @NonNull QuecTitleBar titleBar,
      @NonNull TextView accountText, @NonNull TextView clearText, @NonNull TextView phoneDespText,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.sureButton = sureButton;
    this.numberOneEdit = numberOneEdit;
    this.sendCodeText = sendCodeText;
    this.titleBar = titleBar;
    this.accountText = accountText;
    this.clearText = clearText;
    this.phoneDespText = phoneDespText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecPersonalCenterCancelAccountOperationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching. Root layout params from the XML are
    // therefore not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecPersonalCenterCancelAccountOperationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is always the layout root and never the
    // parent. The manual addView below gives the same attached result.
    View root = inflater.inflate(R.layout.quec_personal_center_cancel_account_operation, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecPersonalCenterCancelAccountOperationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The labelled block acts as a single exit for failures. Any break skips the return and falls
    // through to the exception, with id still set to the view that failed.
    missingId: {
      id = R.id.btSure;
      // The generic result type is inferred from the variable. If a view with this id has some
      // other class, a ClassCastException is raised at the assignment, not a null.
      Button sureButton = ViewBindings.findChildViewById(rootView, id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.edit_number_one;
      EditText numberOneEdit = ViewBindings.findChildViewById(rootView, id);
      if (numberOneEdit == null) {
        break missingId;
      }

      id = R.id.et_send_code;
      // Lookup order is alphabetical by id name, so if both et_send_code and tv_text are absent,
      // the message names et_send_code.
      CountDownTimerTextView sendCodeText = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeText == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.tv_phone_desp;
      TextView phoneDespText = ViewBindings.findChildViewById(rootView, id);
      if (phoneDespText == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The cast to LinearLayout is safe to write here only because the layout's root is declared
      // as one. A different root type would throw at this point.
      return new QuecPersonalCenterCancelAccountOperationBinding((LinearLayout) rootView, sureButton,
          numberOneEdit, sendCodeText, titleBar, accountText, clearText, phoneDespText, tipText);
    }
    // The resource name comes from the root's Resources, so the id must belong to the same package
    // that inflated the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
