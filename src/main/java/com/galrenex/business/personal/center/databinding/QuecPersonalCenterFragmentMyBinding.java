/*
 * View binding for the personal center "my" page. inflate builds the layout and passes its root to
 * bind. bind fills seven public fields by id in declaration order and returns them together, or
 * throws naming the first id it could not find. Several fields hold views whose ids differ from
 * the field names; the comments on each field give the id.
 */
package com.galrenex.business.personal.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrenex.business.personal.center.R;

public final class QuecPersonalCenterFragmentMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from rl_service; the view there is a LinearLayout.
   */
  @NonNull
  public final LinearLayout serviceLayout;

  /**
   * Holds the TextView found under tv_exquisitely_service.
   */
  @NonNull
  public final TextView passwordVisible;

  /**
   * Comes from fl_phone_sms_push.
   */
  @NonNull
  public final FrameLayout flPhoneSmsPush;

  /**
   * Holds the RecyclerView found under rv_my_items.
   */
  @NonNull
  public final RecyclerView wifiType;

  /**
   * Holds the RelativeLayout found under rl_head.
   */
  @NonNull
  public final RelativeLayout cancelListener;

  /**
   * Holds the ImageView found under iv_head.
   */
  @NonNull
  public final ImageView confirmListener;

  /**
   * Holds the TextView found under tv_name.
   */
  @NonNull
  public final TextView nicknameText;

  private QuecPersonalCenterFragmentMyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout serviceLayout, @NonNull TextView passwordVisible, @NonNull FrameLayout flPhoneSmsPush, @NonNull RecyclerView wifiType, @NonNull RelativeLayout cancelListener, @NonNull ImageView confirmListener, @NonNull TextView nicknameText) {
    this.rootView = rootView;
    this.serviceLayout = serviceLayout;
    this.passwordVisible = passwordVisible;
    this.flPhoneSmsPush = flPhoneSmsPush;
    this.wifiType = wifiType;
    this.cancelListener = cancelListener;
    this.confirmListener = confirmListener;
    this.nicknameText = nicknameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecPersonalCenterFragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecPersonalCenterFragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the layout root is returned. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.quec_personal_center_fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecPersonalCenterFragmentMyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so leaving by break keeps the id of the view that was not
    // found.
    missingId: {
      id = R.id.rl_service;
      LinearLayout serviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceLayout == null) {
        break missingId;
      }

      id = R.id.tv_exquisitely_service;
      TextView passwordVisible = ViewBindings.findChildViewById(rootView, id);
      if (passwordVisible == null) {
        break missingId;
      }

      id = R.id.fl_phone_sms_push;
      FrameLayout flPhoneSmsPush = ViewBindings.findChildViewById(rootView, id);
      if (flPhoneSmsPush == null) {
        break missingId;
      }

      id = R.id.rv_my_items;
      RecyclerView wifiType = ViewBindings.findChildViewById(rootView, id);
      if (wifiType == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout cancelListener = ViewBindings.findChildViewById(rootView, id);
      if (cancelListener == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView confirmListener = ViewBindings.findChildViewById(rootView, id);
      if (confirmListener == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new QuecPersonalCenterFragmentMyBinding((LinearLayout) rootView, serviceLayout, passwordVisible, flPhoneSmsPush, wifiType, cancelListener, confirmListener, nicknameText);
    }
    // The resource name of the missing id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
