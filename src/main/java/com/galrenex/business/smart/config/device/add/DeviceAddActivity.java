/*
 * Binds a scanned or shared device to the account after the user names it. The way it is added
 * depends on an integer add type taken from the launching intent. readIntentExtras fills the
 * fields from the extras and sets up the identifier row. The confirm button checks the name and
 * calls the view model method for that add type. observeData reacts to the view model's message:
 * code 200 posts an AddDeviceEvent and navigates on, and any other code shows a dialog.
 * viewModel.loading and viewModel.devices are shared with onDestroy, which may post an
 * OpenPanelEvent on exit.
 */
package com.galrenex.business.smart.config.device.add;

import AppStateCallbacks.ClickListener;
import KeyValueStore.PreferenceHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.api.AddDeviceEvent;
import com.galrenex.business.smart.config.api.OpenPanelEvent;
import com.galrenex.business.smart.config.databinding.QuecSmartConfigActivityDeviceAddBinding;
import com.galrenex.business.smart.config.device.bean.MessageBean;
import com.galrenex.business.smart.config.device.edit.EditDeviceActivity;
import com.galrenex.business.smart.config.utils.KeyboardUtils;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;
import com.galrenex.sdk.smart.config.api.bean.DeviceBean;

import dialog.ConfirmDialog;
import event.EventDispatcher;
import logger.Logger2;
import app.route.RouteManager;
import scan.ScanRouter;

import java.io.Serializable;
import java.util.Locale;

public class DeviceAddActivity extends QuecBaseVMActivity<QuecSmartConfigActivityDeviceAddBinding, DeviceAddViewModel> {

    // Selects which identifier is shown and which view model call binds the device
    private int addType = 0;

    /**
     * These fields hold the intent extras; readIntentExtras overwrites them for each intent whose
     * bundle is non-null, and a missing key yields null here, or 0 and false for addType and
     * isCodeEdit.
     */
    private String productKey;
    private String deviceKey;
    private String password;
    private String mac;
    private String serialNumber;
    private String authCode;
    private String vin;
    private String shareCode;
    private boolean isCodeEdit = false;

    /**
     * Both buttons dismiss the dialog and finish this screen, so the user always leaves it; rescan
     * also opens the scanner with null arguments.
     */
    private void showErrorDialog(String msg) {
        String message = msg;

        ConfirmDialog confirmDialog = new ConfirmDialog(this, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        confirmDialog.setTitle(getString(R.string.quec_reminder));
        confirmDialog.setMessage(message);
        confirmDialog.setConfirmButton(getString(R.string.quec_device_rescan), () -> {
            confirmDialog.dismiss();
            finish();
            ScanRouter.getInstance().startScan(DeviceAddActivity.this, null, null);
        });
        confirmDialog.setCancelButton(getString(R.string.quec_cancel),getColor(com.galrenex.ui.config.R.color.W4), () -> {
            confirmDialog.dismiss();
            finish();
        });
        confirmDialog.show();
    }

    /**
     * Posts only when loading is false, the app uses the home list, and the device list holds
     * exactly one entry (non-empty and size at most 1).
     */
    private void notifyOpenPanelOnExit() {
        if (!viewModel.loading && QuecOemAppConfig.INSTANCE.getBusiness().isHomeList()) {
            if (viewModel.devices != null && !viewModel.devices.isEmpty() && viewModel.devices.size() <= 1) {
                Logger2.info("DeviceAddActivity", "notifyDeviceListOpenPanel");
                DeviceBean deviceBean = viewModel.devices.get(0);
                EventDispatcher.getDefault().post(new OpenPanelEvent(deviceBean.getProductKey(), deviceBean.getDeviceKey()));
            }
        }
    }

    /**
     * Called from initView and onNewIntent. When the bundle is null the fields keep their earlier
     * values, so the previous add type is applied again.
     */
    private void readIntentExtras(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            productKey = bundle.getString("pk");
            authCode = bundle.getString("authCode");
            deviceKey = bundle.getString("dk");
            serialNumber = bundle.getString("sn");
            password = bundle.getString("pwd");
            mac = bundle.getString("mac");
            vin = bundle.getString("vin");
            shareCode = bundle.getString("share_code");
            addType = bundle.getInt("add_device_type");
            isCodeEdit = bundle.getBoolean("is_code_edit");

            // deviceKey is only a first value: add types 0, 1, 3, 4 and 5 overwrite it, and type 6
            // hides this view, so it stays visible only for type 2 or an unknown type.
            binding.macText.setText(deviceKey);
            binding.macText.setEnabled(isCodeEdit);
        }
        // By default the read-only text view is shown and the editable field hidden; only type 6
        // swaps them so the VIN can be typed.
        binding.macText.setVisibility(View.VISIBLE);
        binding.macEdit.setVisibility(View.GONE);
        // Type 0 shows the MAC with no scan icon and skips initDevice; type 3 also skips it, while
        // 1, 5 and 6 pass productKey and 4 passes an empty string.
        if (addType == 0) {
            binding.macTitle.setText(R.string.quec_mac);
            binding.macText.setText(mac);
            binding.scanIcon.setVisibility(View.GONE);
        } else if (addType == 1) {
            binding.macTitle.setText(R.string.quec_device_sn);
            binding.macText.setText(serialNumber);
            binding.scanIcon.setVisibility(View.VISIBLE);
            viewModel.initDevice(productKey);
        } else if (addType == 4) {
            binding.macTitle.setText(R.string.quec_device_sn);
            binding.macText.setText(serialNumber);
            binding.scanIcon.setVisibility(View.VISIBLE);
            viewModel.initDevice("");
        } else if (addType == 3) {
            binding.macTitle.setText(R.string.quec_device_sn);
            binding.macText.setText(shareCode);
            binding.scanIcon.setVisibility(View.VISIBLE);
        } else if (addType == 5) {
            binding.macTitle.setText(R.string.quec_dk);
            binding.macText.setText(deviceKey);
            binding.scanIcon.setVisibility(View.VISIBLE);
            viewModel.initDevice(productKey);
        } else if (addType == 6) {
            binding.macTitle.setText(R.string.quec_vin);
            binding.macEdit.setText(vin);
            binding.macEdit.setVisibility(View.VISIBLE);
            binding.macText.setVisibility(View.GONE);
            binding.scanIcon.setVisibility(View.VISIBLE);
            viewModel.initDevice(productKey);
        }

        // A share code with this prefix switches the screen to group mode: the title changes, the
        // name field is locked, and its text arrives later through groupNameLiveData, which the
        // confirm check then relies on.
        if (!TextUtils.isEmpty(shareCode) && shareCode.startsWith("share_gd_")) {
            binding.titleBar.setTitle(getString(R.string.quec_share_group_add_group)).build();
            binding.nameEdit.setEnabled(false);
            binding.nameEdit.setSingleLine(true);
            binding.nameEdit.setEllipsize(TextUtils.TruncateAt.END);
            viewModel.loadGroupName(shareCode);
        }
    }

    @Override
    public void initView() {
        readIntentExtras(getIntent());
    }

    @Override
    public @NonNull
    QuecSmartConfigActivityDeviceAddBinding createBinding() {
        return QuecSmartConfigActivityDeviceAddBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // loading comes from the stored "familyModeEnabled" flag (default false) only in home
        // mode. It decides whether success for types 1 and 4 opens EditDeviceActivity and whether
        // onDestroy posts an OpenPanelEvent.
        if (QuecOemAppConfig.INSTANCE.getBusiness().isHomeMode()) {
            viewModel.loading = PreferenceHelper.getInstance().get("familyModeEnabled", Boolean.FALSE).booleanValue();
        } else {
            viewModel.loading = false;
        }

        if (QuecDarkModeUtil.INSTANCE.isDarkMode(this)) {
            binding.scanIcon.setImageResource(R.mipmap.quec_smart_config_scan_dark);
        } else {
            binding.scanIcon.setImageResource(R.mipmap.quec_smart_config_scan);
        }

        binding.titleBar.setBackClickListener((v) -> onBackPressed()).build();

        binding.nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The alpha is only visual and the button stays clickable. The text is not trimmed
                // here, so "  " shows full alpha but is still rejected on click.
                if (s.length() >= 1) {
                    binding.confirmButton.setAlpha(1.0f);
                } else {
                    binding.confirmButton.setAlpha(0.45f);
                }
            }
        });

        binding.confirmButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                KeyboardUtils.hideKeyboard(DeviceAddActivity.this, binding.nameEdit);
                // Trimmed before the check: " Lamp " becomes "Lamp", while "   " becomes empty,
                // shows the toast and sends nothing.
                String nickName = binding.nameEdit.getText().toString().trim();

                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils2.showShort(getString(com.galrenex.ui.config.R.string.quec_device_rename_illegal));
                    return;
                }

                // The VIN is read from the editable field at click time, so the user's edits
                // replace the value from the intent.
                if (addType == 6) {
                    vin = binding.macEdit.getText().toString();
                }

                // Types 1 and 6 both call addSubDevice and differ only in the third argument,
                // serial number or VIN. Type 2 ignores the nickname, and unknown types do nothing.
                switch (addType) {
                    case 0:
                        viewModel.pairDevice(nickName, productKey, deviceKey, authCode, 2);
                        break;
                    case 4:
                        viewModel.activateDevice(nickName, serialNumber);
                        break;
                    case 1:
                        viewModel.addSubDevice(nickName, productKey,serialNumber);
                        break;
                    case 2:
                        viewModel.connectDevice(authCode, productKey, deviceKey, password);
                        break;
                    case 5:
                        viewModel.addDevice(nickName, productKey, deviceKey);
                        break;
                    case 6:
                        viewModel.addSubDevice(nickName, productKey, vin);
                        break;
                    case 3:
                        viewModel.resetDevice(shareCode, nickName);
                        break;
                    default:
                        break;
                }
            }
        });

        binding.scanIcon.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the scanner on top without finishing this screen, unlike the dialog's
                // rescan.
                ScanRouter.getInstance().startScan(context, null,null);
            }
        });

        Locale.getDefault().getLanguage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every exit, including the finish() after a successful bind, so the panel event
        // follows the navigation below.
        notifyOpenPanelOnExit();
    }

    @Override
    public void observeData() {

        viewModel.messageLiveData.observe(this, (MessageBean message) -> {
            // A null message is ignored.
            if (message == null) {
                return;
            }
            // On success the toast and AddDeviceEvent come first, then one of two targets, and
            // finish() runs in both cases.
            if (message.getCode() == 200) {
                ToastUtils2.showShort(context, R.string.quec_device_bind_success);
                EventDispatcher.getDefault().post(new AddDeviceEvent(message.getProductKey(), message.getDeviceKey()));
                // Only types 1 and 4 with loading true go to EditDeviceActivity; every other
                // success goes to the main route.
                if (addType == 1
                        || addType == 4) {
                    if (viewModel.loading) {
                        Intent intent = new Intent();
                        intent.setClass(context, EditDeviceActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("search_zoom_id", viewModel.roomId);
                        bundle.putString("familyId", viewModel.familyId);
                        // The device list is cast to Serializable, so the list the view model
                        // holds must be a serializable implementation or this cast fails.
                        bundle.putSerializable("data", (Serializable) viewModel.devices);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        RouteManager.getInstance().navigate(context,
                                "QUEC_MAIN_MAIN_ACTIVITY", new Bundle());
                    }
                } else {
                    RouteManager.getInstance().navigate(context,
                            "QUEC_MAIN_MAIN_ACTIVITY", new Bundle());
                }
                finish();
            } else if (message.getCode() == 5461) {
                showErrorDialog(getString(R.string.quec_device_bind_timeout));
            } else if (message.getCode() == 50009
                    || message.getCode() == 5049) {
                showErrorDialog(getString(R.string.quec_error_code_5049));
            } else if (message.getCode() == 5864) {
                showErrorDialog(getString(R.string.quec_error_code_5864));
            } else {
                showErrorDialog(viewModel.translateError(message.getCode(), message.getMsg()));
            }
        });

        // Setting the text also fires afterTextChanged, so a non-empty group name raises the
        // confirm button to full alpha.
        viewModel.groupNameLiveData.observe(this, (String groupName) -> {
            binding.nameEdit.setText(groupName);
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the extras are re-read; getIntent() still returns the first intent because
        // setIntent is not called.
        readIntentExtras(intent);
    }

    @Override
    protected @NonNull Class<DeviceAddViewModel> getViewModelClass() {
        return DeviceAddViewModel.class;
    }
}
