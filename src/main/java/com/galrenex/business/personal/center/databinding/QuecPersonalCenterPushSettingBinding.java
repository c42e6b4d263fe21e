/*
 * Gives the push-setting screen typed access to 26 views inside its layout: five check boxes, nine
 * ConstraintLayout containers, a QuecTitleBar and eleven text views. inflate builds
 * R.layout.quec_personal_center_push_setting and passes the root to bind. bind finds each child by
 * id in a fixed order. Only if every one exists does it hand them, with the root cast to
 * ConstraintLayout, to the private constructor. The instance then holds those references unchanged
 * and sets no state or listeners on the views.
 */
package com.galrenex.business.personal.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.personal.center.R;

/**
 * Every public field is assigned once in the constructor and is non-null, because an instance is
 * only created after bind has found all 26 views.
 */
public final class QuecPersonalCenterPushSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The five CheckBox references come first; fields are ordered by id name, the same order bind
   * looks them up in.
   */
  @NonNull
  public final CheckBox cbDevice;

  @NonNull
  public final CheckBox cbDevicePhoneSms;

  @NonNull
  public final CheckBox cbIntelligence;

  @NonNull
  public final CheckBox cbSystem;

  @NonNull
  public final CheckBox cbSystemPush;

  /**
   * Nine ConstraintLayout containers follow. final fixes each reference but not the view's
   * visibility or contents.
   */
  @NonNull
  public final ConstraintLayout clDevice;

  @NonNull
  public final ConstraintLayout clDevicePhoneSms;

  @NonNull
  public final ConstraintLayout clDevicePhoneSmsPushGroup;

  @NonNull
  public final ConstraintLayout clIntelligence;

  @NonNull
  public final ConstraintLayout clPhone;

  @NonNull
  public final ConstraintLayout clPushEnable;

  @NonNull
  public final ConstraintLayout clSms;

  @NonNull
  public final ConstraintLayout clSystem;

  @NonNull
  public final ConstraintLayout clSystemPush;

  /**
   * Declared as QuecTitleBar, so the view under R.id.titleBar must be that class or the lookup in
   * bind fails with a cast error.
   */
  @NonNull
  public final QuecTitleBar titleBar;

  /**
   * The eleven TextView references end the fields; bind looks each one up after titleBar.
   */
  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvDevicePhoneSms;

  @NonNull
  public final TextView tvDeviceTip;

  @NonNull
  public final TextView tvEnablePushTip;

  @NonNull
  public final TextView tvEnablePushTitle;

  @NonNull
  public final TextView tvFaultAlarmTip;

  @NonNull
  public final TextView tvIntelligence;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPush;

  @NonNull
  public final TextView tvSms;

  @NonNull
  public final TextView tvSystem;

  /**
   * Private, so bind is the only producer. The 27 arguments must stay in the order bind passes
   * them: neighbours such as cbDevice and cbDevicePhoneSms share a type, so a swap would compile
   * and silently cross the fields.
   */
  private QuecPersonalCenterPushSettingBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CheckBox cbDevice, @NonNull CheckBox cbDevicePhoneSms,
      @NonNull CheckBox cbIntelligence, @NonNull CheckBox cbSystem, @NonNull CheckBox cbSystemPush,
      @NonNull ConstraintLayout clDevice, @NonNull ConstraintLayout clDevicePhoneSms,
      @NonNull ConstraintLayout clDevicePhoneSmsPushGroup,
      @NonNull ConstraintLayout clIntelligence, @NonNull ConstraintLayout clPhone,
      @NonNull ConstraintLayout clPushEnable, @NonNull ConstraintLayout clSms,
      @NonNull ConstraintLayout clSystem, @NonNull ConstraintLayout clSystemPush,
      @NonNull QuecTitleBar titleBar, @NonNull TextView tvDevice,
      @NonNull TextView tvDevicePhoneSms, @NonNull TextView tvDeviceTip,
      @NonNull TextView tvEnablePushTip, @NonNull TextView tvEnablePushTitle,
      @NonNull TextView tvFaultAlarmTip, @NonNull TextView tvIntelligence,
      @NonNull TextView tvPhone, @NonNull TextView tvPush, @NonNull TextView tvSms,
      @NonNull TextView tvSystem) {
    this.rootLayout = rootLayout;
    this.cbDevice = cbDevice;
    this.cbDevicePhoneSms = cbDevicePhoneSms;
    this.cbIntelligence = cbIntelligence;
    this.cbSystem = cbSystem;
    this.cbSystemPush = cbSystemPush;
    this.clDevice = clDevice;
    this.clDevicePhoneSms = clDevicePhoneSms;
    this.clDevicePhoneSmsPushGroup = clDevicePhoneSmsPushGroup;
    this.clIntelligence = clIntelligence;
    this.clPhone = clPhone;
    this.clPushEnable = clPushEnable;
    this.clSms = clSms;
    this.clSystem = clSystem;
    this.clSystemPush = clSystemPush;
    this.titleBar = titleBar;
    this.tvDevice = tvDevice;
    this.tvDevicePhoneSms = tvDevicePhoneSms;
    this.tvDeviceTip = tvDeviceTip;
    this.tvEnablePushTip = tvEnablePushTip;
    this.tvEnablePushTitle = tvEnablePushTitle;
    this.tvFaultAlarmTip = tvFaultAlarmTip;
    this.tvIntelligence = tvIntelligence;
    this.tvPhone = tvPhone;
    this.tvPush = tvPush;
    this.tvSms = tvSms;
    this.tvSystem = tvSystem;
  }

  /**
   * Returns the exact view that bind received, typed as ConstraintLayout by the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecPersonalCenterPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to resolve against and
    // are dropped, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecPersonalCenterPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here (false), so parent only lends layout params; when attaching
    // is asked for, addView below does it.
    View root = inflater.inflate(R.layout.quec_personal_center_push_setting, parent, false);
    if (attachToParent) {
      // Appends root after the parent's existing children; attachToParent true with a null parent
      // throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecPersonalCenterPushSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves with its id.
    int id;
    // A break skips the return and lands on the throw after the block, with id left at the value
    // of the failed lookup.
    missingId: {
      id = R.id.cb_device;
      // findChildViewById is generic, so the cast to CheckBox happens at this assignment. A view
      // with this id but of another class throws ClassCastException rather than reaching the null
      // check.
      CheckBox cbDevice = ViewBindings.findChildViewById(rootView, id);
      if (cbDevice == null) {
        break missingId;
      }

      id = R.id.cb_device_phone_sms;
      CheckBox cbDevicePhoneSms = ViewBindings.findChildViewById(rootView, id);
      if (cbDevicePhoneSms == null) {
        break missingId;
      }

      id = R.id.cb_intelligence;
      CheckBox cbIntelligence = ViewBindings.findChildViewById(rootView, id);
      if (cbIntelligence == null) {
        break missingId;
      }

      id = R.id.cb_system;
      CheckBox cbSystem = ViewBindings.findChildViewById(rootView, id);
      if (cbSystem == null) {
        break missingId;
      }

      id = R.id.cb_system_push;
      CheckBox cbSystemPush = ViewBindings.findChildViewById(rootView, id);
      if (cbSystemPush == null) {
        break missingId;
      }

      id = R.id.cl_device;
      ConstraintLayout clDevice = ViewBindings.findChildViewById(rootView, id);
      if (clDevice == null) {
        break missingId;
      }

      id = R.id.cl_device_phone_sms;
      ConstraintLayout clDevicePhoneSms = ViewBindings.findChildViewById(rootView, id);
      if (clDevicePhoneSms == null) {
        break missingId;
      }

      id = R.id.cl_device_phone_sms_push_group;
      ConstraintLayout clDevicePhoneSmsPushGroup = ViewBindings.findChildViewById(rootView, id);
      if (clDevicePhoneSmsPushGroup == null) {
        break missingId;
      }

      id = R.id.cl_intelligence;
      ConstraintLayout clIntelligence = ViewBindings.findChildViewById(rootView, id);
      if (clIntelligence == null) {
        break missingId;
      }

      // Order matters only for the message: with cl_phone and tv_sms both absent, cl_phone is
      // checked first and is the id reported.
      id = R.id.cl_phone;
      ConstraintLayout clPhone = ViewBindings.findChildViewById(rootView, id);
      if (clPhone == null) {
        break missingId;
      }

      id = R.id.cl_push_enable;
      ConstraintLayout clPushEnable = ViewBindings.findChildViewById(rootView, id);
      if (clPushEnable == null) {
        break missingId;
      }

      id = R.id.cl_sms;
      ConstraintLayout clSms = ViewBindings.findChildViewById(rootView, id);
      if (clSms == null) {
        break missingId;
      }

      id = R.id.cl_system;
      ConstraintLayout clSystem = ViewBindings.findChildViewById(rootView, id);
      if (clSystem == null) {
        break missingId;
      }

      id = R.id.cl_system_push;
      ConstraintLayout clSystemPush = ViewBindings.findChildViewById(rootView, id);
      if (clSystemPush == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_phone_sms;
      TextView tvDevicePhoneSms = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicePhoneSms == null) {
        break missingId;
      }

      id = R.id.tv_device_tip;
      TextView tvDeviceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTip == null) {
        break missingId;
      }

      id = R.id.tv_enable_push_tip;
      TextView tvEnablePushTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEnablePushTip == null) {
        break missingId;
      }

      id = R.id.tv_enable_push_title;
      TextView tvEnablePushTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEnablePushTitle == null) {
        break missingId;
      }

      id = R.id.tv_fault_alarm_tip;
      TextView tvFaultAlarmTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultAlarmTip == null) {
        break missingId;
      }

      id = R.id.tv_intelligence;
      TextView tvIntelligence = ViewBindings.findChildViewById(rootView, id);
      if (tvIntelligence == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_push;
      TextView tvPush = ViewBindings.findChildViewById(rootView, id);
      if (tvPush == null) {
        break missingId;
      }

      id = R.id.tv_sms;
      TextView tvSms = ViewBindings.findChildViewById(rootView, id);
      if (tvSms == null) {
        break missingId;
      }

      id = R.id.tv_system;
      TextView tvSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvSystem == null) {
        break missingId;
      }

      // Reached only after all 26 lookups pass. The layout's root must itself be a
      // ConstraintLayout, or this cast throws ClassCastException even though every child was
      // found.
      return new QuecPersonalCenterPushSettingBinding((ConstraintLayout) rootView, cbDevice,
          cbDevicePhoneSms, cbIntelligence, cbSystem, cbSystemPush, clDevice, clDevicePhoneSms,
          clDevicePhoneSmsPushGroup, clIntelligence, clPhone, clPushEnable, clSms, clSystem,
          clSystemPush, titleBar, tvDevice, tvDevicePhoneSms, tvDeviceTip, tvEnablePushTip,
          tvEnablePushTitle, tvFaultAlarmTip, tvIntelligence, tvPhone, tvPush, tvSms, tvSystem);
    }
    // getResourceName turns the int id into package:type/entry form, so a failure at the first
    // lookup yields a message ending in id/cb_device.
    String missingId = rootView.getResources().getResourceName(id);
    // inflate calls bind without catching, so this exception reaches inflate's caller too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
