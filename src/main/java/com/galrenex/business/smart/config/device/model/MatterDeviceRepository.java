/*
 * Single shared entry point for Matter device setup. It wraps the BLE SDK client, network
 * discovery, the cloud MatterManager and the CHIP controller, and turns each of their callbacks
 * into a QuecResult. BLE connection goes through connectIfNeeded, which resets retryCount and
 * hands off to connectWithRetry; ConnectCallback and RetryConnectListener then use this instance's
 * retryCount and handler to retry. Commissioning reports a MatterAuthenticationBean whose type
 * encodes the outcome, and bindDevice registers the device with the cloud.
 */
package com.galrenex.business.smart.config.device.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ble.BleScanResult;
import ble.MatterResultCallback;
import ble.MatterSdkClient;

import http.StringCallback;

import chip.devicecontroller.NetworkCredentials;
import chip.setuppayload.SetupPayload;

import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.smart.config.device.bean.Device3rdBingdingResult;
import com.galrenex.sdk.smart.config.bean.DeviceBindingResult;
import com.galrenex.business.smart.config.device.bean.MatterAuthenticationBean;
import com.galrenex.business.smart.config.device.bean.MatterProductInfo;
import com.galrenex.sdk.matter.manager.MatterManager;
import com.galrenex.sdk.matter.manager.PaaCertsManager;
import com.galrenex.sdk.smart.config.api.bean.DeviceBean;

import device.control.DeviceCallback;

import app.matter.controller.ChipClient;

import app.discovery.DiscoveredNode;
import app.discovery.MatterDiscovery;

import io.sentry.android.core.SentryLogcatAdapter;

import logger.Logger2;

import app.matter.DeviceWrapper;

import KeyValueStore.PreferenceHelper;

public class MatterDeviceRepository {
    /**
     * Public so that ConnectCallback can reach it; every caller shares this one client.
     */
    public MatterSdkClient matterSdk = new MatterSdkClient();
    /**
     * Shared by all connection attempts on the singleton, so overlapping connect flows count
     * against one budget.
     */
    int retryCount = 0;

    /**
     * Bound to the main looper, so delayed retries run on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Makes a single attempt with no retry, passing the SDK's scan result straight through on
     * success.
     */
    public void connectMatter(Context context, int discriminator, int timeMillis, QuecCallback<BleScanResult> callback) {
        matterSdk.connect(context, discriminator, timeMillis, new MatterResultCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onResult(new QuecResult<>(false, null));
            }

            @Override
            public void onSuccess(BleScanResult scanResult) {
                callback.onResult(new QuecResult<>(true, scanResult));
            }
        });
    }

    public void bindDevice(DeviceBean deviceBean, QuecCallback<DeviceBindingResult> callback) {

        // The family id comes from default preferences and is empty if none has been stored.
        String familyId = PreferenceHelper.getDefault().getString("familyId", "");
        DeviceWrapper deviceWrapper = deviceBean.getDeviceInfo();

        // 自有设备：使用pk/dk和绑定码与familyId绑定

        if (deviceWrapper.isQuec) {

            MatterManager.getInstance().bindDevice(deviceBean.getName(), familyId,
                    deviceWrapper.quecInfo.pk,
                    deviceWrapper.quecInfo.dk,
                    deviceWrapper.quecInfo.bindingCode,
                    deviceWrapper.matterInfo, new StringCallback() {
                        @Override
                        public void onError(Throwable throwable) {

                            // Failure carries an empty DeviceBindingResult with code 0 and an
                            // empty message.
                            callback.onResult(new QuecResult<DeviceBindingResult>(false, new DeviceBindingResult(), 0, ""));

                        }

                        @Override
                        public void onSuccess(String data) {
                            QuecResult<DeviceBindingResult> result = GsonUtils.INSTANCE.resultFromJson(data, DeviceBindingResult.class);

                            // This branch reports success whatever code the server returned,
                            // unlike the third-party branch below, which checks for 200.
                            callback.onResult(new QuecResult<DeviceBindingResult>(true, result.getData(), result.getCode(), result.getMsg()));
                            Logger2.info("bindDeviceSn", "bindDeviceSn--:" + data);

                        }
                    });
        }
        // Matter-第三方渠道入网
        else {
            MatterManager.getInstance().createDeviceOnCloud(deviceBean.getName(), familyId,
                    deviceWrapper.matterInfo.extra.deviceType,deviceWrapper.matterInfo,
                    new StringCallback() {
                        @Override
                        public void onSuccess(String data) {
                            QuecResult<Device3rdBingdingResult> result = GsonUtils.INSTANCE.resultFromJson(data, Device3rdBingdingResult.class);

                            // Only code 200 counts as success. It also writes the cloud-assigned
                            // product and device keys back into the caller's DeviceBean, so later
                            // steps see them.
                            if (result.getCode() == 200) {
                                deviceBean.setProductKey(result.getData().getProductKey());
                                deviceBean.setDeviceKey(result.getData().getDeviceKey());
                                callback.onResult(new QuecResult<DeviceBindingResult>(true, result.getData(), result.getCode(), result.getMsg()));
                            } else {
                                // On a non-200 code the parsed data and message are passed through
                                // as they are.
                                callback.onResult(new QuecResult<DeviceBindingResult>(false, result.getData(), result.getCode(), result.getMsg()));
                            }
                            Logger2.info("bindDeviceSn", "bind3rdMatterDevice--:" + data);

                        }

                        @Override
                        public void onError(Throwable throwable) {

                            // This compiles only because Device3rdBingdingResult is a
                            // DeviceBindingResult.
                            callback.onResult(new QuecResult<DeviceBindingResult>(false, new Device3rdBingdingResult(), 0, ""));

                        }
                    });
        }

    }


    public void connectIfNeeded(Context context, int bindMode, int pairingMode, QuecCallback<String> callback) {
        // Pairing mode 1 skips BLE entirely and reports success with an empty string.
        if (pairingMode == 1) {
            callback.onResult(new QuecResult<>(true, ""));
            return;
        }

        // Resetting here gives each new connect flow a fresh retry budget; retries themselves call
        // connectWithRetry and keep the count.
        retryCount = 0;
        connectWithRetry(context, bindMode, callback);
    }

    final void connectWithRetry(Context context, int bindMode, QuecCallback<String> callback) {

        // Each attempt has a fixed 5000 ms timeout and gets a new ConnectCallback, so a retry
        // repeats the scan as well as the connection.
        int timeMillis = 5000;
        matterSdk.connect(context, bindMode, timeMillis, new ConnectCallback(this, context, callback, bindMode));
    }

    public void disconnect() {
        matterSdk.disconnect();
    }


    public void scanDevices(Context context,
                            int timeout,
                            int discriminator,
                            QuecCallback<DiscoveredNode> callback) {
        MatterDiscovery.getInstance().discoverByDiscriminator(context, discriminator, timeout, devices -> {
            // Null and empty node lists both count as failure; otherwise only the first discovered
            // node is returned.
            if (devices == null || devices.size() == 0) {
                callback.onResult(new QuecResult<>(false, null));
            } else {

                callback.onResult(new QuecResult<>(true, devices.get(0)));
            }
        });

    }

    public void deleteDevice(long nodeId) {
        // Forwards only the node id to PaaCertsManager.updatePaaCerts; no other state in this
        // class changes.
        PaaCertsManager.getInstance().updatePaaCerts(nodeId);
    }


    public void queryProductInfo(long vendorId, long productId, QuecCallback<MatterProductInfo> callback) {
        // Vendor and product ids are sent as decimal strings.
        MatterManager.getInstance().queryProductInfo(String.valueOf(vendorId), String.valueOf(productId), new StringCallback() {
            @Override
            public void onError(Throwable throwable) {
                Logger2.error("MatterDeviceRepository", throwable);
                callback.onResult(new QuecResult<>(false, null));
            }

            @Override
            public void onSuccess(String data) {
                QuecResult<MatterProductInfo> result = GsonUtils.INSTANCE.resultFromJson(data, MatterProductInfo.class);
                if (result.getCode() == 200) {
                    callback.onResult(new QuecResult<>(true, result.getData(), result.getCode(), result.getMsg()));
                } else {
                    // Non-200 responses become a failure with null data, and the server code and
                    // message are dropped.
                    callback.onResult(new QuecResult<MatterProductInfo>(false, null));
                }

            }
        });
    }

    public void commissionWithPin(Context context, SetupPayload setupPayload, long deviceID, String deviceName, QuecCallback<MatterAuthenticationBean> callback) {

        MatterAuthenticationBean authenticationBean = new MatterAuthenticationBean();
        ChipClient.getInstance().getController().commissionWithPin(setupPayload, deviceID, deviceName, setupPayload.setupPinCode, new DeviceCallback() {
            @Override
            public void onError(long nodeId, int errorCode, Throwable error) {
                // Error code 50 maps to type 4 and every other error to type 2; the raw error code
                // is also passed in the result.
                if (errorCode == 50) {
                    authenticationBean.setType(4);
                } else {
                    authenticationBean.setType(2);
                }
                callback.onResult(new QuecResult<>(false, authenticationBean, errorCode));
            }

            @Override
            public void onSuccess(long nodeId, int errorCode, DeviceWrapper deviceWrapper) {
                authenticationBean.setType(0);
                DeviceWrapper.QuecInfo quecInfo = deviceWrapper.quecInfo;
                // With no quecInfo, pk, dk and binding code stay unset, but the device wrapper is
                // still attached.
                if (quecInfo != null) {
                    authenticationBean.setPk(quecInfo.pk);
                    authenticationBean.setDk(deviceWrapper.quecInfo.dk);
                    authenticationBean.setBindingCode(quecInfo.bindingCode);
                }
                authenticationBean.setDeviceInfo(deviceWrapper);
                callback.onResult(new QuecResult<>(true, authenticationBean));
            }
        });
    }

    /**
     * If building the credentials or starting commissioning throws, the exception is logged and
     * failure is reported with type 2.
     */
    public void commissionWifi(Context context, SetupPayload setupPayload, String ssid, String pwd, long deviceID, QuecCallback<MatterAuthenticationBean> callback) {
        try {
            MatterAuthenticationBean authenticationBean = new MatterAuthenticationBean();
            NetworkCredentials wifiCred = NetworkCredentials.forWiFi(new NetworkCredentials.WiFiCredentials(
                    ssid,
                    pwd
            ));

            // The fabric id and admin vendor id come from the shared SDK client.
            ChipClient.getInstance().getController().commissionWifi(setupPayload, matterSdk.getFabricId(), matterSdk.getAdminVendorId(), deviceID, wifiCred, new DeviceCallback() {
                @Override
                public void onError(long nodeId, int errorCode, Throwable error) {
                    SentryLogcatAdapter.d("writeOld", "commissioningFailed errorCode:" + errorCode);
                    // Mapping example: error 1413 gives type 3, error 50 gives type 4, and any
                    // other code, such as 3, gives type 2.
                    if (errorCode == 1413) {
                        authenticationBean.setType(3);
                    } else if (errorCode == 50) {
                        authenticationBean.setType(4);
                    } else {
                        authenticationBean.setType(2);
                    }
                    callback.onResult(new QuecResult<>(false, authenticationBean, errorCode));
                }

                @Override
                public void onSuccess(long nodeId, int errorCode, DeviceWrapper deviceWrapper) {
                    authenticationBean.setType(0);
                    // A null wrapper still reports success with type 0, but with no device info or
                    // keys.
                    if (deviceWrapper != null) {
                        DeviceWrapper.QuecInfo quecInfo = deviceWrapper.quecInfo;
                        if (quecInfo != null) {
                            authenticationBean.setPk(quecInfo.pk);
                            authenticationBean.setDk(deviceWrapper.quecInfo.dk);
                            authenticationBean.setBindingCode(quecInfo.bindingCode);
                        }
                        authenticationBean.setDeviceInfo(deviceWrapper);
                    }
                    callback.onResult(new QuecResult<>(true, authenticationBean));
                }
            });
        } catch (Exception e) {
            Logger2.error("MatterDeviceRepository", e);
            // Unlike the callback failures, this result carries no error code.
            MatterAuthenticationBean failedBean = new MatterAuthenticationBean();
            failedBean.setType(2);
            callback.onResult(new QuecResult<>(false, failedBean));
        }

    }

    public void shutdown() {
        // The singleton keeps the same client object after release.
        matterSdk.release();
    }


    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and JVM class initialization makes that creation happen once.
     */
    private static final class InstanceHolder {
        static final MatterDeviceRepository INSTANCE = new MatterDeviceRepository();
    }

    private MatterDeviceRepository() {
    }

    public static MatterDeviceRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
