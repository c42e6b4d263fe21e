/*
 * View binding for the account profile screen. inflate builds the layout, and bind looks up nine
 * views by id in a fixed order and stores them in final public fields: a title bar, an avatar
 * image, three relative layouts, three text views and a linear layout. bind either returns a
 * binding with every field set or throws, naming the first view it could not find.
 */
package com.galrenex.business.personal.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.personal.center.R;

public final class QuecPersonalCenterActivityPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuecTitleBar titleBar;

  /**
   * Comes from iv_head.
   */
  @NonNull
  public final ImageView ivAvatar;

  /**
   * Comes from rl_go_name; tvNickname below comes from tv_account_name.
   */
  @NonNull
  public final RelativeLayout rlNickname;

  @NonNull
  public final TextView tvNickname;

  /**
   * Comes from tv_account_email_value.
   */
  @NonNull
  public final TextView tvEmail;

  /**
   * Comes from rl_account_security; tvPhone below comes from tv_account_phone.
   */
  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final TextView tvPhone;

  /**
   * Comes from ll_phone_sms_push.
   */
  @NonNull
  public final LinearLayout featureLayout;

  /**
   * Comes from rl_cancel_account.
   */
  @NonNull
  public final RelativeLayout rlCancelAccount;

  private QuecPersonalCenterActivityPersonBinding(@NonNull LinearLayout rootView, @NonNull QuecTitleBar titleBar, @NonNull ImageView ivAvatar, @NonNull RelativeLayout rlNickname, @NonNull TextView tvNickname, @NonNull TextView tvEmail, @NonNull RelativeLayout rlPhone, @NonNull TextView tvPhone, @NonNull LinearLayout featureLayout, @NonNull RelativeLayout rlCancelAccount) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivAvatar = ivAvatar;
    this.rlNickname = rlNickname;
    this.tvNickname = tvNickname;
    this.tvEmail = tvEmail;
    this.rlPhone = rlPhone;
    this.tvPhone = tvPhone;
    this.featureLayout = featureLayout;
    this.rlCancelAccount = rlCancelAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecPersonalCenterActivityPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecPersonalCenterActivityPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the layout root is returned. With attachToParent true,
    // parent must not be null, because it is attached by hand below.
    View root = inflater.inflate(R.layout.quec_personal_center_activity_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecPersonalCenterActivityPersonBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and each one first stores its id. Suppose the avatar is
    // missing: the break leaves id equal to R.id.iv_head, and the lookups after it do not run.
    missingId: {
      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rl_go_name;
      RelativeLayout rlNickname = ViewBindings.findChildViewById(rootView, id);
      if (rlNickname == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_account_email_value;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.rl_account_security;
      RelativeLayout rlPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.tv_account_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.ll_phone_sms_push;
      LinearLayout featureLayout = ViewBindings.findChildViewById(rootView, id);
      if (featureLayout == null) {
        break missingId;
      }

      id = R.id.rl_cancel_account;
      RelativeLayout rlCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlCancelAccount == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new QuecPersonalCenterActivityPersonBinding((LinearLayout) rootView, titleBar, ivAvatar, rlNickname, tvNickname, tvEmail, rlPhone, tvPhone, featureLayout, rlCancelAccount);
    }
    // The resource name of the first missing id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
