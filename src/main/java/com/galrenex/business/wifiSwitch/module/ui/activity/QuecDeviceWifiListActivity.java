/*
 * Lets the user move a device onto another Wi-Fi network picked from a list. initView reads the
 * extras and adds the switch option. It then shows the current network, taken from the extras or,
 * when no old SSID was passed, from a device status query, and asks the view model for the list,
 * which observeData puts into the adapter. Tapping an entry checks that a Wi-Fi or BLE channel is
 * usable, then collects a password, and switchWifi sends the request. SwitchWifiCallback then runs
 * SwitchSuccessTask or SwitchFailureTask on the main thread, and these edit this activity's
 * fields, binding and adapter directly.
 */
package com.galrenex.business.wifiSwitch.module.ui.activity;

import app.wifi.ble.BleConnectHelper;
import app.wifi.ble.WifiSignalHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.wifiSwitch.module.R;
import com.galrenex.business.wifiSwitch.module.databinding.QuecDeviceWifiListActivityBinding;
import com.galrenex.business.wifiSwitch.module.ui.QuecDeviceWifiListAdapter;
import com.galrenex.business.wifiSwitch.module.ui.dialog.QuecConnectWifiBlePop;
import com.galrenex.business.wifiSwitch.module.ui.dialog.QuecWifiChangeFailurePop;
import com.galrenex.business.wifiSwitch.module.ui.dialog.QuecWifiChangeTimeoutPop;
import com.galrenex.business.wifiSwitch.module.ui.dialog.QuecWifiInputNamePop;
import com.galrenex.business.wifiSwitch.module.ui.dialog.QuecWifiInputPop;
import com.galrenex.business.wifiSwitch.module.viewModel.QuecDeviceWifiListViewModel;
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager;
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.constaint.QuecIotChannelTypeMask;
import com.galrenex.sdk.iot.channel.kit.constaint.SendMode;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.util.List;

import app.iot.channel.IotChannelController;
import logger.Logger2;
import app.smartconfig.SmartConfigManager;
import click.DebouncedClickListener;
import config.WifiConfigInfo;
import com.galrenex.sdk.iot.channel.kit.chanel.bean.DeviceStatus;
import dialog.ConfirmDialog;
import family.theme.callback.RequestCallback;
import popup.PopupCallback;
import KeyValueStore.PreferenceHelper;

public class QuecDeviceWifiListActivity extends QuecBaseVMActivity<QuecDeviceWifiListActivityBinding, QuecDeviceWifiListViewModel> {
    /**
     * Created in initData; its data list is changed in place by switchWifi and by both switch
     * result tasks.
     */
    QuecDeviceWifiListAdapter adapter;
    /**
     * The network shown as connected; the result tasks read it to restore the header or to put the
     * previous network back in the list, and SwitchSuccessTask replaces it.
     */
    WifiInfo2 currentWifi;
    private boolean supportOnlineWifiScan;//设备是否支持在线wifi扫描
    /**
     * Joined with deviceKey as productKey + "_" + deviceKey to form the channel key, so "pk1" and
     * "dk1" give "pk1_dk1".
     */
    private String productKey;
    private String deviceKey;
    /**
     * Empty or null means the current network is unknown and must be queried from the device;
     * SwitchSuccessTask sets it to the new SSID.
     */
    String oldSsid;
    /**
     * RSSI as text, parsed with Long.parseLong in showCurrentWifi.
     */
    private String signalStrength;

    private ConfirmDialog smartConfigDialog;
    /**
     * 连接wifi对应的ble蒙层
     */
    private QuecConnectWifiBlePop connectWifiBlePop;
    /**
     * Created with the activity, so it posts to the main looper; it carries the delayed reconnect
     * steps of switchWifi, which onDestroy clears.
     */
    private Handler handler = new Handler();
    /**
     * 输入wifi密码的弹窗
     */
    private QuecWifiInputPop wifiInputPop = null;
    /**
     * 在线自定义name
     */
    private QuecWifiInputNamePop wifiInputNamePop = null;
    /**
     * 更换wifi超时的提示
     */
    private QuecWifiChangeTimeoutPop wifiChangeTimeoutPop = null;
    /**
     * 重连失败提示弹窗
     */
    private QuecWifiChangeFailurePop wifiChangeFailurePop = null;

    /**
     * Without extras every field keeps its default: null strings and false.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        productKey = bundle.getString("productKey");
        deviceKey = bundle.getString("deviceKey");
        oldSsid = bundle.getString("oldSsid");
        signalStrength = bundle.getString("signal_strength");
        supportOnlineWifiScan = bundle.getBoolean("supportOnlineWiFiScan");
    }

    /**
     * The loading view is hidden again only when observeData receives a non-null list.
     */
    private void loadWifiList() {
        binding.loadingView.setVisibility(View.VISIBLE);
        viewModel.loadWifiList(productKey, deviceKey, oldSsid);
    }

    /**
     * One pop is created on the first call and reused; the isShowing check keeps a second call
     * from showing it twice. Confirm leaves this screen for the device-add flow.
     */
    final void showWifiChangeTimeout() {
        if (wifiChangeTimeoutPop == null) {
            wifiChangeTimeoutPop = new QuecWifiChangeTimeoutPop(this, new PopupCallback<QuecWifiChangeTimeoutPop>() {
                @Override
                public void onCancel(QuecWifiChangeTimeoutPop pop) {
                    pop.dismiss();
                }

                @Override
                public void onConfirm(QuecWifiChangeTimeoutPop pop) {
                    //切换更换的默认操作
                    pop.dismiss();
                    SmartConfigManager.getInstance().openDeviceAddStep(QuecDeviceWifiListActivity.this, 0);
                }
            });
        }
        if (!wifiChangeTimeoutPop.isShowing()) {
            wifiChangeTimeoutPop.showPopupWindow();
        }
    }

    /**
     * Puts the header into the switching state for the target and sends the request, whose outcome
     * reaches SwitchWifiCallback. It also schedules a reconnect: after 1500 ms the Wi-Fi channel
     * is selected if it is enabled, and 500 ms later (about 2000 ms in all) the device model
     * stored under "quecDeviceModel" is connected.
     */
    private void switchWifi(String ssid, String passwd, long rssi) {
        binding.switchingView.setVisibility(View.VISIBLE);

        binding.connectedView.setVisibility(View.GONE);
        binding.tvCurrentSsid.setText(ssid);
        WifiSignalHelper.setSignalIcon(rssi, binding.ivSignal);
        WifiInfo2 wifiInfo = new WifiInfo2();
        wifiInfo.setSsid(ssid);
        wifiInfo.setRssi(rssi);
        List<WifiInfo2> list = adapter.getData();
        // Removal depends on WifiInfo2 equality against an object holding only this ssid and rssi.
        list.remove(wifiInfo);
        adapter.notifyDataSetChanged();
        showLoadingWithMessage(getString(R.string.quec_wifi_switch_loading));
        // Must match the key form used in loadCurrentWifi and the item click handler, since the
        // callback and the channel checks look the device up by it.
        String finalKey = productKey + "_" + deviceKey;

        //切换wifi
        IotChannelController.getInstance().switchWifi(ssid, passwd, oldSsid, finalKey, new SwitchWifiCallback(QuecDeviceWifiListActivity.this,ssid,rssi,finalKey));

        //尝试连接设备
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (QuecIotChannelManager.getInstance().isChannelEnabled(finalKey, QuecIotChannelTypeMask.getChannelTypeWifi())) {
                    IotChannelController.getInstance().setChannelOption(finalKey, ChannelType.QuecIotChannelTypeWifi.getVal());
                }


               handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no stored model the connect step is skipped without notice.
                        String json = PreferenceHelper.getInstance().getString("quecDeviceModel", "");
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }
                        QuecDeviceModel deviceModel = new Gson().fromJson(json, QuecDeviceModel.class);
                        IotChannelController.getInstance().connectDevice(QuecDeviceWifiListActivity.this, deviceModel, SendMode.QuecIotDataSendModeAuto);
                    }

                },  500);
            }
        }, 1500);

    }

    /**
     * Added before any scanned networks arrive from the view model.
     */
    private void addDefaultWifi() {
        adapter.addData(WifiSignalHelper.createSwitchOption());
    }

    /**
     * Shown when the phone has neither a Wi-Fi nor a BLE channel to the device. A new pop is built
     * on each call. The config carries the keys and current network so the BLE flow can continue
     * with them.
     */
    private void showConnectWifiBle(Context context) {

        WifiConfigInfo wifiConfig = new WifiConfigInfo();
        wifiConfig.setContext(context);
        wifiConfig.setProductKey(productKey);
        wifiConfig.setDeviceKey(deviceKey);
        wifiConfig.setOldSsid(oldSsid);
        wifiConfig.setSignal_strength(signalStrength);
        wifiConfig.setSupportOnlineWiFiScan(supportOnlineWifiScan);

        connectWifiBlePop = new QuecConnectWifiBlePop(context, new PopupCallback<QuecConnectWifiBlePop>() {
            @Override
            public void onCancel(QuecConnectWifiBlePop pop) {
                pop.dismiss();
            }

            @Override
            public void onConfirm(QuecConnectWifiBlePop pop) {
                pop.dismiss();
                // Type 1 starts a BLE connection with the stored model; any other value opens the
                // system Wi-Fi settings. With no stored model the method returns before either
                // branch, so settings are not opened either.
                int type = pop.getSelectedType();
                String json = PreferenceHelper.getInstance().getString("quecDeviceModel", "");
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                QuecDeviceModel deviceModel = new Gson().fromJson(json, QuecDeviceModel.class);
                if (type == 1) {
                    new BleConnectHelper().connectBle(context, deviceModel, false, wifiConfig);
                } else {
                    //前往wifi设置界面
                    context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            }
        });
        connectWifiBlePop.showPopupWindow();
    }

    /**
     * Builds a new pop on each call. An empty password first goes through confirmNoPassword; a
     * non-empty one switches at once.
     */
    private void showWifiInputPop(String ssid, long rssi) {
        wifiInputPop = new QuecWifiInputPop(this, ssid, new PopupCallback<QuecWifiInputPop>() {
            @Override
            public void onCancel(QuecWifiInputPop pop) {
                pop.dismiss();
            }

            @Override
            public void onConfirm(QuecWifiInputPop pop) {
                pop.dismiss();
                String passwd = pop.getInput();
                if (TextUtils.isEmpty(passwd)) {
                    confirmNoPassword(ssid, passwd, rssi);
                } else {
                    switchWifi(ssid, passwd, rssi);
                }

            }
        });
        if (!wifiInputPop.isShowing()) {
            wifiInputPop.showPopupWindow();
        }
    }

    /**
     * Uses the same single reused instance as showWifiChangeTimeout; both buttons only dismiss.
     */
    final void showWifiChangeFailure() {
        if (wifiChangeFailurePop == null) {
            wifiChangeFailurePop = new QuecWifiChangeFailurePop(this, new PopupCallback<QuecWifiChangeFailurePop>() {
                @Override
                public void onCancel(QuecWifiChangeFailurePop pop) {
                    pop.dismiss();
                }

                @Override
                public void onConfirm(QuecWifiChangeFailurePop pop) {
                    pop.dismiss();
                }
            });

        }
        if (!wifiChangeFailurePop.isShowing()) {
            wifiChangeFailurePop.showPopupWindow();
        }
    }

    /**
     * Shows oldSsid as connected and rebuilds currentWifi from it. signalStrength must be decimal
     * integer text: "-60" gives RSSI -60. When it is empty, the RSSI stays unset and the icon is
     * left as it was.
     */
    private void showCurrentWifi() {
        binding.switchingView.setVisibility(View.GONE);
        binding.connectedView.setVisibility(View.VISIBLE);
        binding.tvCurrentSsid.setText(oldSsid);
        currentWifi = new WifiInfo2();
        currentWifi.setSsid(oldSsid);
        if (!TextUtils.isEmpty(signalStrength)) {
            long sss = Long.parseLong(signalStrength);
            currentWifi.setRssi(sss);
            WifiSignalHelper.setSignalIcon(sss, binding.ivSignal);
        }
    }

    /**
     * Asks the user to confirm a network without a password. Continue switches with the empty
     * password; cancel only closes the dialog.
     */
    private void confirmNoPassword(String ssid, String passwd, long rssi) {
        smartConfigDialog = new ConfirmDialog(this);
        smartConfigDialog.setMessage(getString(R.string.quec_wifi_no_pwd_tip));
        smartConfigDialog.setPositiveButton(getString(R.string.quec_smart_config_continue), () -> {
            smartConfigDialog.cancel();
            switchWifi(ssid, passwd, rssi);
        });
        smartConfigDialog.setNegativeButton(getString(R.string.quec_cancel), () -> {
            smartConfigDialog.cancel();
        });
        smartConfigDialog.show();
    }


    /**
     * For the manual-entry item: the pop supplies both SSID and password, while rssi comes from
     * the tapped entry.
     */
    private void showWifiInputName(long rssi) {
        wifiInputNamePop = new QuecWifiInputNamePop(this, new PopupCallback<QuecWifiInputNamePop>() {
            @Override
            public void onCancel(QuecWifiInputNamePop pop) {
                pop.dismiss();
            }

            @Override
            public void onConfirm(QuecWifiInputNamePop pop) {
                pop.dismiss();
                WifiInfo2 wifiInfo = pop.getWifiInfo();
                String ssid = wifiInfo.getSsid();
                String passwd = wifiInfo.getPwd();
                if (TextUtils.isEmpty(passwd)) {
                    confirmNoPassword(ssid, passwd, rssi);
                } else {
                    switchWifi(ssid, passwd, rssi);
                }

            }
        });
        if (!wifiInputNamePop.isShowing()) {
            wifiInputNamePop.showPopupWindow();
        }
    }

    /**
     * With no oldSsid the device is asked for its status. On success the SSID and signal strength
     * are copied and the UI is updated on the UI thread. A failure is only logged, so the header
     * stays blank and the list is never requested. With an oldSsid the extras are used directly.
     */
    public void loadCurrentWifi() {
        //如果是在线获取当前的wifi信息
        if (TextUtils.isEmpty(oldSsid)) {
            String finalKey = productKey + "_" + deviceKey;
            IotChannelController.getInstance().queryDeviceStatus(finalKey, new RequestCallback<DeviceStatus>() {
                @Override
                public void onSuccess(DeviceStatus deviceStatus) {
                    Logger2.d("-----切换过程中，这里也执行了----");
                    // A null status leaves the screen as it is.
                    if (deviceStatus == null) return;
                    oldSsid = deviceStatus.getSsid();
                    signalStrength = deviceStatus.getSignal_strength();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCurrentWifi();
                            loadWifiList();
                        }
                    });

                }

                @Override
                public void onResult(@NonNull QuecResult result) {
                    Logger2.d("获取设备状态信息失败");

                }
            });
        } else {
            showCurrentWifi();
            loadWifiList();
        }

    }

    @Override
    public void initView() {
        // An empty placeholder, so currentWifi is non-null even when the status query never
        // succeeds.
        currentWifi = new WifiInfo2();
        currentWifi.setSsid("");
        // Extras must be read before loadCurrentWifi, which depends on oldSsid and the keys;
        // addDefaultWifi needs the adapter that initData creates.
        readIntentExtras();
        addDefaultWifi();
        loadCurrentWifi();
    }

    @NonNull
    @Override
    public QuecDeviceWifiListActivityBinding createBinding() {
        return QuecDeviceWifiListActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        binding.titleBar.setBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        }).apply();
        adapter = new QuecDeviceWifiListAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });

        //屏蔽点击刷新的动画
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // A tap with neither a Wi-Fi nor a BLE channel enabled for the key offers BLE or system
        // settings instead. Otherwise an input entry opens the name-and-password pop, and any
        // other entry opens the password pop for its SSID.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String finalKey = productKey + "_" + deviceKey;
                boolean isBleChannel = QuecIotChannelManager.getInstance().isChannelEnabled(finalKey, QuecIotChannelTypeMask.getChannelTypeBle());
                //判断手机是否可以操作
                if (!QuecIotChannelManager.getInstance().isChannelEnabled(finalKey, QuecIotChannelTypeMask.getChannelTypeWifi()) && !isBleChannel) {
                    showConnectWifiBle(QuecDeviceWifiListActivity.this);
                    return;
                }
                WifiInfo2 wifiInfo = (WifiInfo2) adapter.getData().get(position);
                String ssid = wifiInfo.getSsid();
                long rssi = wifiInfo.getRssi();
                if (wifiInfo.isInput()) {//如果是手动输入
                    showWifiInputName(rssi);
                    return;
                }
                showWifiInputPop(ssid, rssi);
            }
        });
    }

    @Override
    public void observeData() {
        viewModel.wifiList.observe(this, list -> {
            // A null list is ignored and the loading view stays visible; a non-null one replaces
            // all adapter data.
            if (list == null) {
                return;
            }
            adapter.setList(list);
            binding.loadingView.setVisibility(View.GONE);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending reconnect steps so they do not run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @NonNull
    @Override
    protected Class<QuecDeviceWifiListViewModel> getViewModelClass() {
        return QuecDeviceWifiListViewModel.class;
    }
}
