/*
 * Binds the views of the quec_smart_config_view_wifi_config layout to typed final fields; the
 * layout's root is a ViewFlipper. Callers either inflate the layout through one of the inflate
 * overloads, both of which end in bind, or pass an already inflated root straight to bind. bind
 * looks up each required child by resource id in a fixed order and builds the binding only once
 * all twenty-two are found. Otherwise it throws, naming the first missing id. The instance holds
 * nothing but these references, so they stay fixed for the life of the binding.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galrenex.business.smart.config.R;

public final class QuecSmartConfigViewWifiConfigBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout, returned by getRoot. It is the same object as
   * flipper, because bind casts the one root view for both.
   */
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView cbPswShow;

  @NonNull
  public final EditText etWifiName;

  @NonNull
  public final EditText etWifiPwd;

  @NonNull
  public final ImageView ivLockIcon;

  @NonNull
  public final ImageView ivQuit;

  @NonNull
  public final ImageView ivWifiGuide;

  @NonNull
  public final ImageView ivWifiIcon;

  @NonNull
  public final ImageView ivWifiListClose;

  @NonNull
  public final LottieAnimationView lavRefresh;

  @NonNull
  public final LinearLayout llWifiList;

  @NonNull
  public final LinearLayout llWifiListLoading;

  @NonNull
  public final RelativeLayout rlPwd;

  @NonNull
  public final RecyclerView rvWifiList;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDeviceSearchHint;

  @NonNull
  public final TextView tvNotFoundHint;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvSwitchWifi;

  @NonNull
  public final TextView tvWifiHint;

  @NonNull
  public final TextView tvWifiHint2;

  @NonNull
  public final View vPwdCutline;

  /**
   * This view is not looked up by id. bind fills it by casting rootView, so it refers to the root
   * ViewFlipper itself rather than a child.
   */
  @NonNull
  public final ViewFlipper flipper;

  /**
   * The constructor is private, so instances come only from bind, which passes each view only
   * after checking it is non-null. The constructor just stores the references.
   */
  private QuecSmartConfigViewWifiConfigBinding(@NonNull ViewFlipper rootView, @NonNull TextView btnNext,
      @NonNull ImageView cbPswShow, @NonNull EditText etWifiName, @NonNull EditText etWifiPwd,
      @NonNull ImageView ivLockIcon, @NonNull ImageView ivQuit, @NonNull ImageView ivWifiGuide,
      @NonNull ImageView ivWifiIcon, @NonNull ImageView ivWifiListClose,
      @NonNull LottieAnimationView lavRefresh, @NonNull LinearLayout llWifiList,
      @NonNull LinearLayout llWifiListLoading, @NonNull RelativeLayout rlPwd,
      @NonNull RecyclerView rvWifiList, @NonNull TextView title, @NonNull TextView tvDeviceSearchHint,
      @NonNull TextView tvNotFoundHint, @NonNull TextView tvSkip, @NonNull TextView tvSwitchWifi,
      @NonNull TextView tvWifiHint, @NonNull TextView tvWifiHint2, @NonNull View vPwdCutline,
      @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cbPswShow = cbPswShow;
    this.etWifiName = etWifiName;
    this.etWifiPwd = etWifiPwd;
    this.ivLockIcon = ivLockIcon;
    this.ivQuit = ivQuit;
    this.ivWifiGuide = ivWifiGuide;
    this.ivWifiIcon = ivWifiIcon;
    this.ivWifiListClose = ivWifiListClose;
    this.lavRefresh = lavRefresh;
    this.llWifiList = llWifiList;
    this.llWifiListLoading = llWifiListLoading;
    this.rlPwd = rlPwd;
    this.rvWifiList = rvWifiList;
    this.title = title;
    this.tvDeviceSearchHint = tvDeviceSearchHint;
    this.tvNotFoundHint = tvNotFoundHint;
    this.tvSkip = tvSkip;
    this.tvSwitchWifi = tvSwitchWifi;
    this.tvWifiHint = tvWifiHint;
    this.tvWifiHint2 = tvWifiHint2;
    this.vPwdCutline = vPwdCutline;
    this.flipper = flipper;
  }

  /**
   * Returns the ViewFlipper passed to the constructor, typed as ViewFlipper rather than View, so
   * callers can flip its pages without a cast.
   */
  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment. The returned root is not in any container until the
   * caller adds it.
   */
  @NonNull
  public static QuecSmartConfigViewWifiConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigViewWifiConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, and that root is what bind needs. parent only supplies layout params; attaching,
    // when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.quec_smart_config_view_wifi_config, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * bind works on any already inflated view. rootView must be a ViewFlipper that contains every
   * required id, or this throws.
   */
  @NonNull
  public static QuecSmartConfigViewWifiConfigBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    missingId: {
      // Each step records the id before the lookup, so that on a break id still names the view
      // that was not found. The order of these steps decides which id is reported when several are
      // absent.
      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cb_psw_show;
      ImageView cbPswShow = ViewBindings.findChildViewById(rootView, id);
      if (cbPswShow == null) {
        break missingId;
      }

      id = R.id.et_wifi_name;
      EditText etWifiName = ViewBindings.findChildViewById(rootView, id);
      if (etWifiName == null) {
        break missingId;
      }

      id = R.id.et_wifi_pwd;
      EditText etWifiPwd = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPwd == null) {
        break missingId;
      }

      id = R.id.iv_lock_icon;
      ImageView ivLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLockIcon == null) {
        break missingId;
      }

      id = R.id.iv_quit;
      ImageView ivQuit = ViewBindings.findChildViewById(rootView, id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.iv_wifi_guide;
      ImageView ivWifiGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiGuide == null) {
        break missingId;
      }

      id = R.id.iv_wifi_icon;
      ImageView ivWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiIcon == null) {
        break missingId;
      }

      id = R.id.iv_wifi_list_close;
      ImageView ivWifiListClose = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiListClose == null) {
        break missingId;
      }

      id = R.id.lav_refresh;
      LottieAnimationView lavRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lavRefresh == null) {
        break missingId;
      }

      id = R.id.ll_wifi_list;
      LinearLayout llWifiList = ViewBindings.findChildViewById(rootView, id);
      if (llWifiList == null) {
        break missingId;
      }

      id = R.id.ll_wifi_list_loading;
      LinearLayout llWifiListLoading = ViewBindings.findChildViewById(rootView, id);
      if (llWifiListLoading == null) {
        break missingId;
      }

      id = R.id.rl_pwd;
      RelativeLayout rlPwd = ViewBindings.findChildViewById(rootView, id);
      if (rlPwd == null) {
        break missingId;
      }

      id = R.id.rv_wifi_list;
      RecyclerView rvWifiList = ViewBindings.findChildViewById(rootView, id);
      if (rvWifiList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_device_search_hint;
      TextView tvDeviceSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSearchHint == null) {
        break missingId;
      }

      id = R.id.tv_not_found_hint;
      TextView tvNotFoundHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFoundHint == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_switch_wifi;
      TextView tvSwitchWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchWifi == null) {
        break missingId;
      }

      id = R.id.tv_wifi_hint;
      TextView tvWifiHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiHint == null) {
        break missingId;
      }

      id = R.id.tv_wifi_hint2;
      TextView tvWifiHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiHint2 == null) {
        break missingId;
      }

      id = R.id.v_pwd_cutline;
      View vPwdCutline = ViewBindings.findChildViewById(rootView, id);
      if (vPwdCutline == null) {
        break missingId;
      }

      // This cast runs only after all children were found. It fails with ClassCastException, not
      // the missing-view error, if the root is not a ViewFlipper.
      ViewFlipper flipper = (ViewFlipper) rootView;

      return new QuecSmartConfigViewWifiConfigBinding((ViewFlipper) rootView, btnNext, cbPswShow,
          etWifiName, etWifiPwd, ivLockIcon, ivQuit, ivWifiGuide, ivWifiIcon, ivWifiListClose,
          lavRefresh, llWifiList, llWifiListLoading, rlPwd, rvWifiList, title, tvDeviceSearchHint,
          tvNotFoundHint, tvSkip, tvSwitchWifi, tvWifiHint, tvWifiHint2, vPwdCutline, flipper);
    }
    // Turns the numeric id into its full resource name so the message is readable. For example, if
    // the tv_skip lookup broke out, id holds R.id.tv_skip and the name ends in id/tv_skip.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing child as a NullPointerException with this message. Views found before
    // the gap are discarded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
