/*
 * Shows and edits the user's push notification settings. These are a device switch (shown alone or
 * with phone and SMS rows), an intelligence switch and a system switch, plus the phone's own
 * notification permission. The view model holds the settings in LiveData. Click handlers edit that
 * held object in place and hand it to savePushSetting, and the observer in observeData redraws the
 * switches through refreshSwitches. onResume refetches the settings and, when a call or SMS
 * setting exists, queries their push status, which labels the phone and SMS rows.
 */
package com.galrenex.business.personal.center.activity;

import notification.ActionState;

import AppStateCallbacks.ClickListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrenex.app.usersdk.bean.QuecPushSettingModel;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.device.panel.api.entity.QuecDevicePanelInfo;
import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterPushSettingBinding;
import com.galrenex.business.personal.center.viewModel.PushSettingViewModel;
import com.galrenex.oem.config.QuecOemConfigManager;
import com.galrenex.oem.config.common.QuecUserCenterSubModel;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import session.DeviceSession;

import java.util.HashMap;
import java.util.Map;

public class PushSettingActivity extends QuecBaseVMActivity<QuecPersonalCenterPushSettingBinding, PushSettingViewModel> {

    @NonNull
    @Override
    protected Class<PushSettingViewModel> getViewModelClass() {
        return PushSettingViewModel.class;
    }

    @NonNull
    @Override
    public QuecPersonalCenterPushSettingBinding createBinding() {
        return QuecPersonalCenterPushSettingBinding.inflate(getLayoutInflater());
    }

    /**
     * Picks the layout from whether the view model has call or SMS settings. Every row starts
     * hidden, then either the lone device switch or the combined device, phone and SMS block is
     * shown. For example, a call setting with no SMS setting shows clDevicePhoneSms, its push
     * group, the fault tip and clPhone, but leaves clSms hidden.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        binding.clDevice.setVisibility(View.GONE);
        binding.clDevicePhoneSms.setVisibility(View.GONE);
        binding.clDevicePhoneSmsPushGroup.setVisibility(View.GONE);
        binding.tvFaultAlarmTip.setVisibility(View.GONE);
        binding.clPhone.setVisibility(View.GONE);
        binding.clSms.setVisibility(View.GONE);

        boolean callFlag = viewModel.findCallSetting() != null;
        boolean smsFlag = viewModel.findSmsSetting() != null;

        if (!callFlag && !smsFlag) {
            // 没有来电设置和短信设置时，只显示设备消息开关
          binding.clDevice.setVisibility(View.VISIBLE);
          binding.clDevicePhoneSms.setVisibility(View.GONE);
          binding.clDevicePhoneSmsPushGroup.setVisibility(View.GONE);
          binding.clDevicePhoneSmsPushGroup.setVisibility(View.GONE);
        } else {
          binding.clDevice.setVisibility(View.GONE);
          binding.clDevicePhoneSms.setVisibility(View.VISIBLE);
          binding.clDevicePhoneSmsPushGroup.setVisibility(View.VISIBLE);
          binding.tvFaultAlarmTip.setVisibility(View.VISIBLE);

          if (callFlag) {
            // 有来电设置，显示来电
            binding.clPhone.setVisibility(View.VISIBLE);
          }

          if (smsFlag) {
            // 有短信设置，显示短信
            binding.clSms.setVisibility(View.VISIBLE);
          }
        }
        // Applies settings that are already loaded. This must come after the visibility steps
        // above, because refreshSwitches hides the push group again when device notifications are
        // off.
        QuecPushSettingModel result = viewModel.getPushSettings().getValue();
        if (result != null) {
          refreshSwitches(result);
        }
    }

    @Override
    public void initView() {
      // The intelligence row appears only when the OEM config manager's isHaveSmart returns true.
      if (QuecOemConfigManager.INSTANCE.isHaveSmart()) {
        binding.clIntelligence.setVisibility(View.VISIBLE);
      } else {
        binding.clIntelligence.setVisibility(View.GONE);
      }
      binding.titleBar.setLeftClickListener(v -> finish()).build();
      binding.clPushEnable.setOnClickListener(new ClickListener() {
        @Override
        public void onSingleClick(View view) {
          // The permission label is not changed here; onResume reads the notification state again
          // when the user returns.
          ActionState.openNotificationSettings(PushSettingActivity.this);
        }
      });

      // The lone device switch flips deviceNotify and copies the new value into the device app
      // flag, so turning it off from true sets both to false.
      binding.clDevice.setOnClickListener(new ClickListener() {
        @Override
        public void onSingleClick(View v) {
          QuecPushSettingModel result = viewModel.getPushSettings().getValue();
          if (result != null) {
            result.setDeviceNotify(!result.getDeviceNotify());
            result.getDevice().setApp(result.getDeviceNotify());
            viewModel.savePushSetting(result);
          }
        }
      });


      // The combined switch flips only deviceNotify and leaves the device app flag as cbSystemPush
      // last set it. Turning devices back on therefore restores that earlier choice in
      // refreshSwitches.
      binding.clDevicePhoneSms.setOnClickListener(new ClickListener() {
        @Override
        public void onSingleClick(View v) {
          QuecPushSettingModel result = viewModel.getPushSettings().getValue();
          if (result != null) {
            result.setDeviceNotify(!result.getDeviceNotify());
            viewModel.savePushSetting(result);
          }
        }
      });

      binding.cbSystemPush.setOnClickListener(new ClickListener() {
        @Override
        public void onSingleClick(View v) {
          // Android toggles a checkbox before calling its click listener, so checked is the state
          // the user asked for. The box is set back at once, so what it shows comes from
          // refreshSwitches rather than from the click.
          boolean checked = binding.cbSystemPush.isChecked();
          binding.cbSystemPush.setChecked(!checked);
          QuecPushSettingModel result = viewModel.getPushSettings().getValue();
          if (result == null) {
            return;
          }
          // Only the device app flag is saved; deviceNotify is left unchanged.
          result.getDevice().setApp(checked);
          viewModel.savePushSetting(result);
        }
      });

      binding.clPhone.setOnClickListener(new ClickListener() {
        @Override
        public void onSingleClick(View v) {
          QuecUserCenterSubModel callSetting = viewModel.findCallSetting();
          if (callSetting == null) {
            return;
          }
          // The panel id is passed as the JSON form of the setting's panelId.
          QuecDevicePanelInfo panelInfo = new QuecDevicePanelInfo();
          panelInfo.setPanelId(GsonUtils.INSTANCE.toJson2(callSetting.getPanelId()));
          Map<String,Object> extraProps = new HashMap<>();
          // Uses the setting's second router name when params exist and the name is non-empty;
          // otherwise it falls back to PhonePushSetting. The value goes under the RoutName key.
          String routerName = callSetting.getParams() != null && !TextUtils.isEmpty(callSetting.getParams().getRouterNameSecond()) ? callSetting.getParams().getRouterNameSecond() : "PhonePushSetting";
          extraProps.put("RoutName", routerName);
          panelInfo.setExtraProps(extraProps);
          DeviceSession.getInstance().openPanel(PushSettingActivity.this, panelInfo);
        }
      });

      binding.clSms.setOnClickListener(new ClickListener() {
        @Override
        public void onSingleClick(View v) {
          QuecUserCenterSubModel smsSetting = viewModel.findSmsSetting();
          if (smsSetting == null) {
            return;
          }
          QuecDevicePanelInfo panelInfo = new QuecDevicePanelInfo();
          panelInfo.setPanelId(GsonUtils.INSTANCE.toJson2(smsSetting.getPanelId()));
          Map<String,Object> extraProps = new HashMap<>();
          // Same route choice as the phone row, with SmsPushSetting as the fallback.
          String routerName = smsSetting.getParams() != null && !TextUtils.isEmpty(smsSetting.getParams().getRouterNameSecond()) ? smsSetting.getParams().getRouterNameSecond() : "SmsPushSetting";
          extraProps.put("RoutName", routerName);
          panelInfo.setExtraProps(extraProps);
          DeviceSession.getInstance().openPanel(PushSettingActivity.this, panelInfo);
        }
      });

      binding.cbIntelligence.setOnClickListener(new ClickListener() {
        @Override
        public void onSingleClick(View v) {
          boolean checked = binding.cbIntelligence.isChecked();
          binding.cbIntelligence.setChecked(!checked);
          QuecPushSettingModel result = viewModel.getPushSettings().getValue();
          if (result == null) {
            return;
          }
          // Both smartNotify and the smart app flag take the same value, so the box reads as
          // checked on the next refresh only when this value is true.
          result.setSmartNotify(checked);
          result.getSmart().setApp(checked);
          viewModel.savePushSetting(result);
        }
      });

      binding.cbSystem.setOnClickListener(new ClickListener() {
        @Override
        public void onSingleClick(View v) {
          // Same revert-then-save pattern as cbSystemPush. Reading the settings before reverting
          // the box changes nothing, because the settings do not depend on the box.
          boolean checked = binding.cbSystem.isChecked();
          QuecPushSettingModel result = viewModel.getPushSettings().getValue();
          binding.cbSystem.setChecked(!checked);
          if (result == null) {
            return;
          }
          result.setSystemNotify(checked);
          result.getSystem().setApp(checked);
          viewModel.savePushSetting(result);
        }
      });
    }

    @Override
    public void observeData() {
      // Each new settings value redraws the switches. Each status value turns the SMS or phone
      // label into ready or not ready.
      viewModel.getPushSettings().observe(this, result -> refreshSwitches(result));
      viewModel.getSmsPushStatus().observe(this, smsPushStatus -> {
        binding.tvSms.setText(smsPushStatus ? R.string.quec_ready : R.string.quec_not_ready);
      });
      viewModel.getCallPushStatus().observe(this, callPushStatus -> {
        binding.tvPhone.setText(callPushStatus ? R.string.quec_ready : R.string.quec_not_ready);
      });
    }

    /**
     * Only sets checked states and the push group's visibility; the other rows keep the visibility
     * chosen in initData.
     */
    private void refreshSwitches(QuecPushSettingModel result) {
      if (result.getDeviceNotify()) {
        binding.cbDevice.setChecked(true);
        binding.cbDevicePhoneSms.setChecked(true);
        binding.clDevicePhoneSmsPushGroup.setVisibility(View.VISIBLE);
        // cbSystemPush is updated only while device notifications are on; when they are off its
        // group is hidden and its state is left alone.
        binding.cbSystemPush.setChecked(result.getDevice().getApp());
      } else {
        binding.cbDevice.setChecked(false);
        binding.cbDevicePhoneSms.setChecked(false);
        binding.clDevicePhoneSmsPushGroup.setVisibility(View.GONE);
      }

      if (result.getSmartNotify()) {
        // A switch shows as on only when both its notify flag and its app flag are true. For
        // example, smartNotify true with smart app false leaves cbIntelligence unchecked.
        binding.cbIntelligence.setChecked(result.getSmart().getApp());
      } else {
        binding.cbIntelligence.setChecked(false);
      }

      if (result.getSystemNotify()) {
        binding.cbSystem.setChecked(result.getSystem().getApp());
      } else {
        binding.cbSystem.setChecked(false);
      }
    }

    @Override
    protected void onResume() {
        // Settings are fetched on every resume, so changes made on the phone or SMS panels show up
        // on return.
        super.onResume();
        // 获取push开关设置状态
        viewModel.fetchPushSetting();
        // The push status query runs only when a call or SMS row can be shown, since only those
        // rows display its result.
        if (viewModel.findCallSetting() != null || viewModel.findSmsSetting() != null) {
            // 支持来电或短信时才进行push状态查询
            viewModel.queryPushStatus();
        }

        // Rechecked on each resume so the label follows any change the user made in the system
        // settings opened by clPushEnable.
        if (ActionState.isNotificationEnabled(context)) {
            binding.tvPush.setText(getResources().getString(com.galrenex.ui.config.R.string.quec_message_open));
        } else {
            binding.tvPush.setText(getResources().getString(com.galrenex.ui.config.R.string.quec_message_close));
        }
    }
}
