/*
 * Binds the views of the system settings layout to typed fields so callers reach them without
 * repeated lookups. Creation runs inflate, then bind, then the private constructor. inflate builds
 * the view tree, bind finds each required child by ID under the root and passes them all to the
 * constructor, which only stores them. A binding never holds a null field, because a missing child
 * makes bind throw, naming the resource, instead of returning a partial binding. The root must be
 * a LinearLayout, since bind casts it.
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

import com.hjq.shape.view.ShapeTextView;
import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.personal.center.R;

/**
 * Holds one final reference per required view of the layout, plus the root returned by getRoot;
 * instances exist only through bind.
 */
public final class QuecPersonalCenterSystemSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout accountSecurityLayout;

  @NonNull
  public final TextView cacheText;

  @NonNull
  public final TextView cacheTitleText;

  @NonNull
  public final RelativeLayout callPushLayout;

  @NonNull
  public final TextView callPushText;

  /**
   * Typed as LinearLayout, unlike the other row containers, so the layout must declare that class
   * at this ID or the assignment in bind fails.
   */
  @NonNull
  public final LinearLayout clearCacheLayout;

  @NonNull
  public final ShapeTextView deviceUpgradeNumDarkText;

  @NonNull
  public final ShapeTextView deviceUpgradeNumText;

  @NonNull
  public final RelativeLayout darkModeLayout;

  @NonNull
  public final TextView exquisitelyServiceText;

  @NonNull
  public final View exquisitelyServiceDivider;

  @NonNull
  public final RelativeLayout familyManageLayout;

  @NonNull
  public final ImageView familyModeIcon;

  @NonNull
  public final RelativeLayout familyModeSwitchLayout;

  @NonNull
  public final TextView familyModelText;

  @NonNull
  public final RelativeLayout policyManageLayout;

  @NonNull
  public final RelativeLayout powerManageLayout;

  @NonNull
  public final TextView quitText;

  @NonNull
  public final RelativeLayout pushSettingLayout;

  @NonNull
  public final RelativeLayout smsPushLayout;

  @NonNull
  public final TextView smsPushText;

  /**
   * Uses the project title bar class, so the view at this ID must be that class; the generic
   * lookup in bind is an unchecked cast, and the assignment throws ClassCastException otherwise.
   */
  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final RelativeLayout upgradeLayout;

  /**
   * Private, so bind is the only caller; all arguments are positional and many share a type, so
   * swapping two RelativeLayout or TextView arguments still compiles but binds fields to the wrong
   * views.
   */
  private QuecPersonalCenterSystemSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout accountSecurityLayout, @NonNull TextView cacheText,
      @NonNull TextView cacheTitleText, @NonNull RelativeLayout callPushLayout,
      @NonNull TextView callPushText, @NonNull LinearLayout clearCacheLayout,
      @NonNull ShapeTextView deviceUpgradeNumDarkText, @NonNull ShapeTextView deviceUpgradeNumText,
      @NonNull RelativeLayout darkModeLayout, @NonNull TextView exquisitelyServiceText,
      @NonNull View exquisitelyServiceDivider, @NonNull RelativeLayout familyManageLayout,
      @NonNull ImageView familyModeIcon, @NonNull RelativeLayout familyModeSwitchLayout,
      @NonNull TextView familyModelText, @NonNull RelativeLayout policyManageLayout,
      @NonNull RelativeLayout powerManageLayout, @NonNull TextView quitText,
      @NonNull RelativeLayout pushSettingLayout, @NonNull RelativeLayout smsPushLayout,
      @NonNull TextView smsPushText, @NonNull QuecTitleBar titleBar,
      @NonNull RelativeLayout upgradeLayout) {
    this.rootView = rootView;
    this.accountSecurityLayout = accountSecurityLayout;
    this.cacheText = cacheText;
    this.cacheTitleText = cacheTitleText;
    this.callPushLayout = callPushLayout;
    this.callPushText = callPushText;
    this.clearCacheLayout = clearCacheLayout;
    this.deviceUpgradeNumDarkText = deviceUpgradeNumDarkText;
    this.deviceUpgradeNumText = deviceUpgradeNumText;
    this.darkModeLayout = darkModeLayout;
    this.exquisitelyServiceText = exquisitelyServiceText;
    this.exquisitelyServiceDivider = exquisitelyServiceDivider;
    this.familyManageLayout = familyManageLayout;
    this.familyModeIcon = familyModeIcon;
    this.familyModeSwitchLayout = familyModeSwitchLayout;
    this.familyModelText = familyModelText;
    this.policyManageLayout = policyManageLayout;
    this.powerManageLayout = powerManageLayout;
    this.quitText = quitText;
    this.pushSettingLayout = pushSettingLayout;
    this.smsPushLayout = smsPushLayout;
    this.smsPushText = smsPushText;
    this.titleBar = titleBar;
    this.upgradeLayout = upgradeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecPersonalCenterSystemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places the root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecPersonalCenterSystemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand. With true,
    // LayoutInflater would return the parent, and bind would then search and cast the parent
    // instead of the layout's own root.
    View root = inflater.inflate(R.layout.quec_personal_center_system_settings, parent, false);
    // The parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecPersonalCenterSystemSettingsBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one not found is reported by its resource name.
    int id;
    // Labeled block: every failed lookup breaks out past the return, and id still holds the ID
    // that was just tried, so the code after the block reports exactly that view.
    missingId: {
      // Lookups run in a different order from the fields; the order only decides which view is
      // named when several are missing at once. ViewBindings.findChildViewById searches below the
      // root's children, so the root's own ID never matches.
      id = R.id.ivFamilyMode;
      ImageView familyModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (familyModeIcon == null) {
        break missingId;
      }

      id = R.id.rl_account_security;
      RelativeLayout accountSecurityLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityLayout == null) {
        break missingId;
      }

      id = R.id.rl_call_push;
      RelativeLayout callPushLayout = ViewBindings.findChildViewById(rootView, id);
      if (callPushLayout == null) {
        break missingId;
      }

      id = R.id.rl_clear_cache;
      LinearLayout clearCacheLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheLayout == null) {
        break missingId;
      }

      id = R.id.rlDarkMode;
      RelativeLayout darkModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (darkModeLayout == null) {
        break missingId;
      }

      id = R.id.rlFamilyManage;
      RelativeLayout familyManageLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyManageLayout == null) {
        break missingId;
      }

      id = R.id.rlFamilyModeSwitch;
      RelativeLayout familyModeSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyModeSwitchLayout == null) {
        break missingId;
      }

      id = R.id.rl_policy_manage;
      RelativeLayout policyManageLayout = ViewBindings.findChildViewById(rootView, id);
      if (policyManageLayout == null) {
        break missingId;
      }

      id = R.id.rl_power_manage;
      RelativeLayout powerManageLayout = ViewBindings.findChildViewById(rootView, id);
      if (powerManageLayout == null) {
        break missingId;
      }

      id = R.id.rl_push_setting;
      RelativeLayout pushSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushSettingLayout == null) {
        break missingId;
      }

      id = R.id.rl_sms_pus;
      RelativeLayout smsPushLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsPushLayout == null) {
        break missingId;
      }

      id = R.id.rlUpgrade;
      RelativeLayout upgradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView cacheText = ViewBindings.findChildViewById(rootView, id);
      if (cacheText == null) {
        break missingId;
      }

      id = R.id.tv_cache_title;
      TextView cacheTitleText = ViewBindings.findChildViewById(rootView, id);
      if (cacheTitleText == null) {
        break missingId;
      }

      id = R.id.tv_call_push;
      TextView callPushText = ViewBindings.findChildViewById(rootView, id);
      if (callPushText == null) {
        break missingId;
      }

      id = R.id.tvDeviceUpgradeNum;
      ShapeTextView deviceUpgradeNumText = ViewBindings.findChildViewById(rootView, id);
      if (deviceUpgradeNumText == null) {
        break missingId;
      }

      id = R.id.tvDeviceUpgradeNumDark;
      ShapeTextView deviceUpgradeNumDarkText = ViewBindings.findChildViewById(rootView, id);
      if (deviceUpgradeNumDarkText == null) {
        break missingId;
      }

      id = R.id.tv_exquisitely_service;
      TextView exquisitelyServiceText = ViewBindings.findChildViewById(rootView, id);
      if (exquisitelyServiceText == null) {
        break missingId;
      }

      id = R.id.tvFamilyModel;
      TextView familyModelText = ViewBindings.findChildViewById(rootView, id);
      if (familyModelText == null) {
        break missingId;
      }

      id = R.id.tvQuit;
      TextView quitText = ViewBindings.findChildViewById(rootView, id);
      if (quitText == null) {
        break missingId;
      }

      id = R.id.tv_sms_pus;
      TextView smsPushText = ViewBindings.findChildViewById(rootView, id);
      if (smsPushText == null) {
        break missingId;
      }

      id = R.id.v_exquisitely_service;
      View exquisitelyServiceDivider = ViewBindings.findChildViewById(rootView, id);
      if (exquisitelyServiceDivider == null) {
        break missingId;
      }

      // The root is cast here only after every child was found, so a root of another type throws
      // ClassCastException even with a complete child set.
      return new QuecPersonalCenterSystemSettingsBinding((LinearLayout) rootView,
          accountSecurityLayout, cacheText, cacheTitleText, callPushLayout, callPushText,
          clearCacheLayout, deviceUpgradeNumDarkText, deviceUpgradeNumText, darkModeLayout,
          exquisitelyServiceText, exquisitelyServiceDivider, familyManageLayout, familyModeIcon,
          familyModeSwitchLayout, familyModelText, policyManageLayout, powerManageLayout, quitText,
          pushSettingLayout, smsPushLayout, smsPushText, titleBar, upgradeLayout);
    }
    // getResourceName gives the "package:type/entry" form, so a missing titleBar yields a message
    // ending in ":id/titleBar" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
