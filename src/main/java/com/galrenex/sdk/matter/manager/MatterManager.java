/*
 * Keeps the Matter controller set up for the logged-in user and tracks Matter devices in memory,
 * keyed by productKey concatenated with deviceKey. initialize loads fabric credentials from
 * preferences or from the server, builds operational parameters (generating a NOC when none is
 * given) and starts ChipClient; most other entry points call initialize first. Online state is
 * refreshed on one background handler thread by resolving each device's node through discovery,
 * and status listeners hear only about transitions. Cloud calls (binding, product and device
 * metadata) go through the registered HttpEngine and relay results to the caller's callback.
 */
package com.galrenex.sdk.matter.manager;

import app.matter.controller.ChipClient;
import app.discovery.DiscoveredNode;
import app.discovery.MatterDiscovery;
import app.family.callback2.HttpEngine;
import app.family.callback2.JsonCallback;
import http.StringCallback;
import app.keystore.KeystoreKeypairDelegate;
import logger.Logger2;
import app.matter.CommissionCallback;
import app.matter.DeviceInfo2;
import app.matter.DeviceListCallback;
import app.matter.DeviceList;
import app.matter.DeviceRecord;
import app.matter.DeviceWrapper;
import app.matter.FabricCredentials;
import app.matter.MatterCategory;
import app.matter.OnlineStatus;
import app.matter.StatusListener;
import app.matter.SuccessCallback;
import http.HttpMethod;
import app.device.PrivilegeMatcher;
import registry.ServiceRegistry;
import KeyValueStore.PreferenceHelper;
import session.UserSession;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ControllerParams;
import chip.devicecontroller.KeypairDelegate;
import chip.devicecontroller.NOCParams;
import chip.devicecontroller.OperationalKeyConfig;
import chip.devicecontroller.ReportCallback;
import chip.devicecontroller.WriteAttributesCallback;
import chip.devicecontroller.model.AttributeWriteRequest;
import chip.devicecontroller.model.ChipAttributePath;
import chip.tlv.AnonymousTag;
import chip.tlv.TlvWriter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.sdk.matter.api.MatterInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

public class MatterManager {
    /**
     * Port sentinel: -1 means not yet chosen; getUdpListenPort picks one once and reuses it for
     * the rest of the process.
     */
    private volatile int udpPort = -1;
    /**
     * Credentials of the user the controller was last initialized for; null until initialize
     * succeeds, and reset to null when the cached copy fails to load.
     */
    private FabricCredentials account;
    /**
     * Cache of device details keyed by productKey + deviceKey, filled by addDevice and
     * queryDevicesInfo and read by the online checks.
     */
    private ConcurrentHashMap<String, DeviceInfo2> devices;
    private ConcurrentLinkedDeque<StatusListener> statusListeners;
    private ConcurrentLinkedDeque<MatterCallback> addDeviceListeners = new ConcurrentLinkedDeque<>();
    /**
     * Runs online-status checks one at a time on the dedicated "OnlineStatusThread" started in the
     * constructor.
     */
    private final Handler onlineHandler;

    public boolean isDeviceType266(long clusterId) {
        return clusterId == 266L || clusterId == 266L || clusterId == 266L;
    }

    public boolean isLightDeviceType(long clusterId) {
        return clusterId == 256L || clusterId == 257L || clusterId == 268L || clusterId == 269L;
    }

    /**
     * Accepts codes from 1 to 99999998 except the listed repeated-digit and sequential patterns;
     * for example 20202021 passes, while 12345678, 11111111 and 99999999 fail. Negative values are
     * not rejected by these checks.
     */
    public static boolean isValidPinCode(long pinCode) {
        if (pinCode != 0L && pinCode <= 99999998L && pinCode != 11111111L && pinCode != 22222222L
                && pinCode != 33333333L && pinCode != 44444444L && pinCode != 55555555L
                && pinCode != 66666666L && pinCode != 77777777L && pinCode != 88888888L
                && pinCode != 12345678L && pinCode != 87654321L) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, so the
     * constructor runs once.
     */
    private static class SingletonHolder {
        static MatterManager instance = new MatterManager();
    }

    public static MatterManager getInstance() {
        return SingletonHolder.instance;
    }

    private MatterManager() {
        Logger2.info("matter.MatterManager", " create MatterManager ");
        devices = new ConcurrentHashMap<>();
        statusListeners = new ConcurrentLinkedDeque<>();
        HandlerThread onlineThread = new HandlerThread("OnlineStatusThread");
        onlineThread.start();
        onlineHandler = new Handler(onlineThread.getLooper());
    }

    /**
     * 在线状态刷新
     */
    private boolean needsOnlineCheck(DeviceInfo2 dev) {
        // Rate-limits checks to one per device every 5 seconds; a device checked at t is skipped
        // at t+3000 ms and checked again after t+5000 ms. A device with no status yet is always
        // due.
        return dev.onlineStatus == null || System.currentTimeMillis() - dev.onlineStatus.checkTime > 5 * 1000;
    }

    private byte[] getIpkBytes() {
        // IPK placeholder, 16 bytes
        return new byte[]{ 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
    }

    /**
     * Callers in this class pass null for both arrays, so the default single CAT is used and a NOC
     * is generated each time. If generation fails, the builder is called without a key config, so
     * the controller starts without these operational credentials.
     */
    private ControllerParams buildOperationalParams(FabricCredentials userData, byte[] noc, int[] cats) {
        OperationalKeyConfig keyConfig = null;
        if (cats == null) {
            cats = new int[]{0x0AE70001};
        }

        if (noc == null) {
            noc = generateNoc(userData, cats);
        }

        if (noc != null) {
            keyConfig = createOperationalKeyConfig(userData, noc);
            return ControllerParams.newBuilder(keyConfig)
                    .setCats(cats)
                    .setFabricId(userData.fabricId)
                    .setAdminSubject(userData.nodeId)
                    .setUdpListenPort(getUdpListenPort())
                    .setFailsafeTimerSeconds(60)
                    .setControllerVendorId(0xFFF4)
                    .build();
        } else {
            return ControllerParams.newBuilder()
                    .setCats(cats)
                    .setFabricId(userData.fabricId)
                    .setAdminSubject(userData.nodeId)
                    .setUdpListenPort(getUdpListenPort())
                    .setFailsafeTimerSeconds(60)
                    .setControllerVendorId(0xFFF4)
                    .build();
        }
    }


    /**
     * Called from the discovery callback, so listeners run on whatever thread that callback uses,
     * not necessarily the main thread.
     */
    private void notifyStatusChanged(DeviceInfo2 deviceInfo2) {
        for (StatusListener li : statusListeners) {
            li.statusChanged(deviceInfo2);
        }
    }

    /**
     * Works on the cached entry rather than the argument, so state updates land in the map even
     * when a freshly parsed object is passed in; the node id for resolution still comes from the
     * argument.
     */
    private void checkOnlineStatus(DeviceInfo2 deviceInfo2) {
        if (deviceInfo2 == null) return;
        if (needsOnlineCheck(deviceInfo2)) {
            DeviceInfo2 dev = devices.get(deviceInfo2.productKey + deviceInfo2.deviceKey);
            if (dev != null) {
                if (dev.onlineStatus == null) {
                    dev.onlineStatus = new OnlineStatus();
                }
                // Stamping the check time before posting means repeated calls within 5 seconds
                // queue no further work, even while a resolve is still pending.
                dev.onlineStatus.checkTime = System.currentTimeMillis();//更新状态刷新时间
                // Posted at the front of the queue so a newly requested check runs before older
                // queued ones; initialize runs first because resolveNode needs the controller's
                // compressed fabric id.
                onlineHandler.postAtFrontOfQueue(() -> {
                    try {
                        MatterManager.this.initialize(null);
                        MatterDiscovery.getInstance().resolveNode(
                                QuecBaseApp.getInstance(),
                                ChipClient.getInstance().getController().getCompressedFabricId(),
                                deviceInfo2.nodeId,
                                list -> {
                                    DiscoveredNode device = list != null && list.size() > 0 ? list.get(0) : null;
                                    // Keeps the previous value so listeners fire only on a change:
                                    // offline to online, or online to offline.
                                    boolean isOnline = dev.onlineStatus.isOnline;
                                    dev.onlineStatus.isOnline = device != null;

                                    // onlineTime records the last time the node was seen; it is
                                    // left unchanged when resolution finds nothing.
                                    if (dev.onlineStatus.isOnline) {
                                        //注意:离线不变更状态刷新时间
                                        dev.onlineStatus.onlineTime = System.currentTimeMillis();// 刷新上次在线时间
                                    }
                                    if (isOnline != dev.onlineStatus.isOnline) {
                                        notifyStatusChanged(dev);
                                    }
                                });
                    } catch (Exception e) {
                        // Any failure, such as the controller not being ready, is only logged;
                        // checkTime stays updated, so the next attempt waits out the 5-second
                        // window.
                        Logger2.info("matter.MatterManager", e.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Iterates over a snapshot, and each listener's exception is caught, so one failing listener
     * does not stop the others from being told.
     */
    private void notifyAddDeviceListeners(DeviceRecord record) {
        List<MatterCallback> list = new ArrayList<>();
        list.addAll(addDeviceListeners);
        for (MatterCallback listener : list) {
            try {
                listener.onComplete(record);
            } catch (Exception e) {
                Logger2.debug("matter.MatterManager", "notifyAddDeviceListener " + record + " " + e.getMessage());
            }
        }
    }

    /**
     * Builds issuer-side params (ICAC keypair, root and intermediate certificates) and asks the
     * device controller to sign a NOC for this user's node id and CATs. Returns null on any
     * nonzero error code, which callers treat as failure.
     */
    private byte[] generateNoc(FabricCredentials userData, int[] matterCat) {
        NOCParams nocParams = ChipDeviceController.generateNOC(buildControllerParams(userData, matterCat));
        if (nocParams.getErrCode() == 0) {
            Logger2.debug("generateNoc", "success " + Base64.encodeToString(nocParams.getNoc(), Base64.NO_WRAP));
            return nocParams.getNoc();
        } else {
            Logger2.debug("generateNoc", "error " + nocParams.getErrCode());
        }
        return null;
    }

    /**
     * Root and intermediate certificates are stored Base64-encoded in the credentials and decoded
     * here on each call.
     */
    private ControllerParams buildControllerParams(FabricCredentials userData, int[] cats) {
        return ControllerParams.newBuilder()
                .setKeypairDelegate(createKeypairDelegate(userData))
                .setFabricId(userData.fabricId)
                .setAdminSubject(userData.nodeId)
                .setUdpListenPort(getUdpListenPort())
                .setFailsafeTimerSeconds(60)
                .setControllerVendorId(0xFFF4)
                .setCats(cats)
                .setRootCertificate(Base64.decode(userData.rcac, Base64.DEFAULT))
                .setIntermediateCertificate(Base64.decode(userData.icac, Base64.DEFAULT))
                .build();

    }

    /**
     * A new delegate over the ICAC key pair from the credentials is made per call; it is used both
     * to sign NOCs and inside the operational key config.
     */
    private KeypairDelegate createKeypairDelegate(FabricCredentials userData) {
        return new KeystoreKeypairDelegate(userData.icacPublicKey, userData.icacPrivateKey);
    }

    /**
     * Bundles the keypair, decoded RCAC and ICAC, the given NOC and the IPK bytes into the form
     * ControllerParams.newBuilder(keyConfig) expects.
     */
    private OperationalKeyConfig createOperationalKeyConfig(FabricCredentials userData, byte[] noc) {
        KeypairDelegate keypairDelegate = createKeypairDelegate(userData);
        return new OperationalKeyConfig(keypairDelegate,
                Base64.decode(userData.rcac, Base64.DEFAULT),
                Base64.decode(userData.icac, Base64.DEFAULT),
                noc,
                getIpkBytes());
    }


    /**
     * @param status 1 means online
     */
    public boolean isStatusOnline(int status) {
        return status == 1;
    }

    /**
     * Null and duplicate listeners are ignored, so each listener is notified at most once per
     * change.
     */
    public void addStatusListener(StatusListener l) {
        if (l != null && !statusListeners.contains(l)) {
            statusListeners.add(l);
        }
    }

    /**
     * Unlike status listeners, there is no null or duplicate check here; the same callback added
     * twice is called twice.
     */
    public void addDeviceListener(MatterCallback matterCallback) {
        addDeviceListeners.add(matterCallback);
    }

    /**
     * The cache entry is dropped and add-device listeners are told before the fabric removal
     * starts, so listeners see the removal even if removeFabric later fails. With no cached entry
     * there is no node id to act on, and the caller gets onSuccess(0) at once.
     */
    public void removeDevice(Context context, DeviceRecord deviceRecord, CommissionCallback commissionCallback) {
        DeviceInfo2 dev = devices.get(deviceRecord.productKey + deviceRecord.deviceKey);
        devices.remove(deviceRecord.productKey + deviceRecord.deviceKey);
        notifyAddDeviceListeners(deviceRecord);
        if (dev != null) {
            ChipClient.getInstance().getController().removeFabric(dev.nodeId, new CommissionCallback() {
                @Override
                public void onSuccess(int errCode) {
                    if (commissionCallback != null) {
                        commissionCallback.onSuccess(errCode);
                    }
                }

                @Override
                public void onError(int errCode, Exception throwable) {
                    if (commissionCallback != null) {
                        commissionCallback.onError(errCode, throwable);
                    }
                }
            });
        } else if (commissionCallback != null) {
            commissionCallback.onSuccess(0);
        }
    }

    public void removeStatusListener(StatusListener l) {
        if (l == null) return;
        statusListeners.remove(l);
    }

    /**
     * Reads the product label from the Basic Information cluster on endpoint 0x0000; the result
     * arrives through the callback.
     */
    public void readProductLabel(long nodeId, ChipClusters.CharStringAttributeCallback callback) {
        ChipClusters.BasicInformationCluster cluster = new ChipClusters.BasicInformationCluster(nodeId, 0x0000);
        cluster.readProductLabelAttribute(callback);
    }

    /**
     * Descriptor cluster on endpoint 0x0001; the server list says which clusters that endpoint
     * hosts.
     */
    public void readServerList(long deviceId, ChipClusters.DescriptorCluster.ServerListAttributeCallback callback) {
        ChipClusters.DescriptorCluster descriptorCluster = new ChipClusters.DescriptorCluster(deviceId, 0x0001);
        descriptorCluster.readServerListAttribute(callback);
    }

    /**
     * Synchronized so concurrent first calls agree on one port. nextInt(200) yields 0 to 199, so
     * the port falls between 5541 and 5740; a draw of 7 gives 5548.
     */
    public synchronized int getUdpListenPort() {
        if (udpPort == -1) {
            udpPort = new Random().nextInt(200) + 5541;
        }
        Logger2.info("matter.MatterManager", "udp port " + udpPort);
        return udpPort;
    }

    /**
     * Same descriptor cluster and endpoint as readServerList, reading the device-type list
     * instead.
     */
    public void readDeviceTypeList(long deviceId, ChipClusters.DescriptorCluster.DeviceTypeListAttributeCallback callback) {
        ChipClusters.DescriptorCluster descriptorCluster = new ChipClusters.DescriptorCluster(deviceId, 0x0001);
        descriptorCluster.readDeviceTypeListAttribute(callback);
    }

    /**
     * Sends the Matter metadata to the third-party binding endpoint; deviceName is included only
     * when non-empty.
     */
    public void createDeviceOnCloud(String name, String fid, long deviceTypeId, DeviceWrapper.MatterDetail matterDetail, StringCallback callback) {
        Map<String, Object> args = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            args.put("deviceName", name);
        }
        args.put("fid", fid);

        HashMap<String, Object> metas = new HashMap<>();
        metas.put("deviceTypeId", deviceTypeId);
        metas.put("nodeId", matterDetail.nodeId);
        metas.put("fabricId", matterDetail.fabricId);
        metas.put("matterVendorId", matterDetail.vendorId);
        metas.put("matterProductId", matterDetail.productId);
        metas.put("discriminator", matterDetail.discriminator);
        metas.put("matterVersion", matterDetail.version);
        metas.put("catList", matterDetail.catList);

        if (matterDetail.extra != null) {
            // extra is serialized to a JSON string and nested as a string value inside matterInfo.
            metas.put("extra", GsonUtils.instance.toJson2(matterDetail.extra));
        }
        args.put("matterInfo", metas);

        Map<String, String> argsParam = new HashMap<>();
        // The whole body travels as one form parameter named "json" holding the serialized map.
        argsParam.put("json", GsonUtils.instance.toJson2(args));

        HttpEngine engine = ServiceRegistry.getInstance().getService(HttpEngine.class);
        engine.post2(
                MatterUrls.bindingByThirdpartyUrl,
                HttpMethod.POST,
                argsParam,
                new JsonCallback<String>() {
                    @Override
                    public void onText(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(throwable);
                    }
                });

    }

    /**
     * The value is trimmed and TLV-encoded as a string under an anonymous tag, so the target
     * attribute must accept a string; a null value throws before any request is made.
     */
    public void writeAttribute(long nodeId, long deviceId, long clusterId, long attrId, String value, WriteAttributesCallback callback) throws IOException {
        List<ChipAttributePath> attributePath = new ArrayList<ChipAttributePath>();
        attributePath.add(ChipAttributePath.newInstance(deviceId, clusterId, attrId));

        List<AttributeWriteRequest> requests = new ArrayList<>();
        TlvWriter writer = new TlvWriter();
        writer.put(AnonymousTag.INSTANCE, value.trim());
        byte[] result = writer.getEncoded();

        requests.add(AttributeWriteRequest.newInstance(
                deviceId,
                clusterId,
                attrId,
                result));
        // Sends one write request for the endpoint/cluster/attribute triple to the given node; the
        // result comes back through the callback.
        ChipClient.getInstance().getController().write(callback, nodeId, requests, 0, 5000);
    }

    /**
     * Requires initialize to have set account, since its userId and nodeId are read directly. The
     * NOC for the matching CAT is cached per user and CAT: on a miss it is generated and saved,
     * and only then is the controller's NOC replaced.
     */
    public void updateNocOnSession(List<MatterCategory> matterCatList) {
        MatterCategory matterCat = PrivilegeMatcher.findMatchingEntry(matterCatList);
        Logger2.debug("session going to new Controller " + matterCat);
        if (matterCat != null) {
            byte[] existedNoc = MatterNocStore.getInstance().load(account.userId, matterCat.cat);
            if (existedNoc == null) {
                existedNoc = generateNoc(account, new int[]{(int) matterCat.cat});
                // A failed generation is not saved and the controller is not updated, so the
                // current NOC stays in force.
                if (existedNoc == null) {
                    Logger2.warn("updateNoc error : generateNoc failed");
                    return;
                }
                MatterNocStore.getInstance().save(account.userId, matterCat.cat, existedNoc);
            }

            ChipClient.getInstance().getController().updateNoc(
                    existedNoc,
                    account.nodeId);
        } else {
            Logger2.warn("updateNoc error : matterCat is null");
        }

    }

    /**
     * Unlike the other calls, the ids go as separate GET parameters instead of a single "json"
     * field.
     */
    public void queryProductInfo(String vendorId, String productId, StringCallback callback) {
        Map<String, String> argsParam = new HashMap<>();
        argsParam.put("matterVendorId", vendorId);
        argsParam.put("matterProductId", productId);
        HttpEngine engine = ServiceRegistry.getInstance().getService(HttpEngine.class);
        engine.post2(
                MatterUrls.productInfoUrl,
                HttpMethod.GET,
                argsParam,
                new JsonCallback<String>() {
                    @Override
                    public void onText(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(throwable);
                    }
                });

    }

    /**
     * Synchronized so a background online check and a caller do not set up the controller at once.
     * Skips work when no token is present or when credentials for the stored uid are already
     * loaded.
     */
    public synchronized void initialize(SuccessCallback successCallback) {
        // A missing uid becomes the empty string, which is then used in the preference key
        // "matter" + uid.
        String preId = PreferenceHelper.getPreferences().getString("uid", "");
        if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            Logger2.info("matter.MatterManager", " init not login ");
            return;
        }
        if (account != null && preId.equals(account.userId)) {
            Logger2.info("matter.MatterManager", preId + " init already done ");
            return;
        }
        Gson gson = new Gson();

        if (PreferenceHelper.getPreferences().contains("matter" + preId)) {
            try {
                Logger2.info("matter.MatterManager", preId + " init local data ");
                // Cached credentials carry no userId, so it is filled in from the stored uid; that
                // is what the already-done check above compares against.
                account = gson.fromJson(PreferenceHelper.getPreferences().getString("matter" + preId, ""), FabricCredentials.class);
                account.userId = preId;
                ChipClient.getInstance().init(QuecBaseApp.getInstance(), buildOperationalParams(account, null, null));
                if (successCallback != null) {
                    successCallback.onSuccess();
                }
                return;
            } catch (Exception e) {
                Logger2.info("matter.MatterManager", preId + " init local error " + e.getMessage());
                account = null;
                PreferenceHelper.getPreferences().remove("matter" + preId);
                return;
            }

        }
        HashMap<String, String> argsParam = new HashMap<>();
        HttpEngine engine = ServiceRegistry.getInstance().getService(HttpEngine.class);
        // The request is asynchronous and account stays null until the response, so another
        // initialize before then sends another request.
        engine.post2(
                MatterUrls.userMetaUrl,
                HttpMethod.GET,
                argsParam,
                new JsonCallback<String>() {
                    @Override
                    public void onText(String s) {
                        Gson localgson = new Gson();
                        QuecResult<FabricCredentials> result = localgson.fromJson(s, new TypeToken<QuecResult<FabricCredentials>>() {
                        }.getType());
                        Logger2.info("matter.MatterManager", preId + " init from server data ");
                        // Success is taken from the response code, not from a field in the body.
                        result.setSuccess(result.getCode() == QuecResult.SUCCESS_CODE);
                        if (result.isSuccess()) {
                            account = result.getData();
                            account.userId = preId;
                            // Persisting the raw data lets the next startup use the local branch
                            // above without a network call.
                            PreferenceHelper.getPreferences().putString("matter" + preId, localgson.toJson(result.getData()));
                            ChipClient.getInstance().init(QuecBaseApp.getInstance(), buildOperationalParams(account, null, null));
                            if (successCallback != null) {
                                successCallback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failures are only logged; successCallback is not called, so callers must
                        // not wait on it for errors.
                        Logger2.info("matter.MatterManager", preId + " init from server error " + throwable.getMessage());
                    }
                });

    }

    /**
     * Returns the cached state first and then starts an async check, so the answer reflects the
     * previous check; a device seen for the first time reports false.
     */
    public boolean isDeviceOnline(String productKey, String deviceKey) {
        DeviceInfo2 dev = devices.get(productKey + deviceKey);
        boolean isOnline = dev != null && dev.onlineStatus != null ? dev.onlineStatus.isOnline : false;
        checkOnlineStatus(dev);
        return isOnline;
    }

    public DeviceInfo2 getDevice(String productKey, String deviceKey) {
        return devices.get(productKey + deviceKey);
    }

    public void bindDevice(String name, String fid, String productKey, String deviceKey, String bindingCode, DeviceWrapper.MatterDetail matterDetail, StringCallback callback) {
        Map<String, Object> args = new HashMap<>();
        args.put("fid", fid);
        args.put("productKey", productKey);
        args.put("deviceKey", deviceKey);
        args.put("bindingCode", bindingCode);
        args.put("isMatter", true);
        if (!TextUtils.isEmpty(name)) {
            args.put("deviceName", name);
        }

        HashMap<String, Object> metas = new HashMap<>();
        metas.put("nodeId", matterDetail.nodeId);
        metas.put("fabricId", matterDetail.fabricId);
        metas.put("matterVendorId", matterDetail.vendorId);
        metas.put("matterProductId", matterDetail.productId);
        metas.put("discriminator", matterDetail.discriminator);
        metas.put("matterVersion", matterDetail.version);
        metas.put("catList", matterDetail.catList);

        if (matterDetail.extra != null) {
            metas.put("extra", GsonUtils.instance.toJson2(matterDetail.extra));
        }
        args.put("matterInfo", metas);


        Map<String, String> argsParam = new HashMap<>();
        argsParam.put("json", GsonUtils.instance.toJson2(args));

        HttpEngine engine = ServiceRegistry.getInstance().getService(HttpEngine.class);
        engine.post2(
                MatterUrls.bindingByWifiUrl,
                HttpMethod.POST,
                argsParam,
                new JsonCallback<String>() {
                    @Override
                    public void onText(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(throwable);
                    }
                });
    }

    /**
     * An existing entry is kept, so its online status survives re-adding; an online check is
     * started either way. initialize runs even when matterInfo is null.
     */
    public void addDevice(MatterInfo matterInfo) {
        if (matterInfo != null) {
            if (!devices.containsKey(matterInfo.productKey + matterInfo.deviceKey)) {
                devices.put(matterInfo.productKey + matterInfo.deviceKey, matterInfo);
            }
            checkOnlineStatus(matterInfo);
        }
        initialize(null);
    }

    /**
     * Each random CAT puts a value from 1 to 32767 in the upper 16 bits and 1 in the lower 16; a
     * draw of 0 gives 0x00010001. It retries until neither CAT equals the fixed first CAT and the
     * two differ, then returns all three.
     */
    public int[] generateCats() {
        int cat1 = (new Random().nextInt(32767) + 1) << 16;
        int cat2 = (new Random().nextInt(32767) + 1) << 16;
        cat1 = cat1 | 1;
        cat2 = cat2 | 1;
        if (0x0AE70001 == cat1 || 0x0AE70001 == cat2 || cat1 == cat2) {
            return generateCats();
        }
        return new int[]{0x0AE70001, cat1, cat2};
    }


    /**
     * Cached devices are returned directly. When some records are unknown, needRealData=false
     * answers at once with the cached subset and lets the server refresh fill the cache for later
     * calls; needRealData=true waits for the server and reports errors. Example: three records
     * with two cached and needRealData=false yields two devices now.
     */
    public void queryDevicesInfo(List<DeviceRecord> bindingDevices1, DeviceListCallback successCallback, boolean needRealData) {
        initialize(null);
        List<DeviceInfo2> realDevices = new ArrayList<>();
        List<DeviceRecord> bindingDevices = new ArrayList<>();
        for (DeviceRecord record : bindingDevices1) {
            if (devices.containsKey(record.productKey + record.deviceKey)) {
                realDevices.add(devices.get(record.productKey + record.deviceKey));
            } else {
                bindingDevices.add(record);
            }
        }
        if (bindingDevices.size() == 0) {
            if (successCallback != null) {
                successCallback.onSuccess(realDevices);
            }
            return;
        }
        if (!needRealData && successCallback != null) {
            successCallback.onSuccess(realDevices);
        }


        Map<String, String> argsParam = new HashMap<>();
        // The request carries the full input list, not only the uncached records.
        argsParam.put("json", new Gson().toJson(new DeviceList(bindingDevices1)));
        HttpEngine engine = ServiceRegistry.getInstance().getService(HttpEngine.class);
        engine.post2(
                MatterUrls.deviceMetaUrl,
                HttpMethod.POST,
                argsParam,
                new JsonCallback<String>() {
                    @Override
                    public void onText(String s) {
                        Gson localgson = new Gson();
                        QuecResult<List<DeviceInfo2>> result = localgson.fromJson(s, new TypeToken<QuecResult<List<DeviceInfo2>>>() {
                        }.getType());
                        result.setSuccess(result.getCode() == QuecResult.SUCCESS_CODE);
                        if (result.isSuccess()) {
                            List<DeviceInfo2> actualDevices = result.getData();
                            // Server entries overwrite cached ones, replacing any online status
                            // held there; each then gets a fresh online check.
                            for (DeviceInfo2 dev : actualDevices) {
                                devices.put(dev.productKey + dev.deviceKey, dev);
                                checkOnlineStatus(dev);
                            }
                            if (needRealData) {
                                // Rebuilt from the cache in input order, so records the server did
                                // not return are left out.
                                realDevices.clear();
                                for (DeviceRecord record : bindingDevices1) {
                                    if (devices.containsKey(record.productKey + record.deviceKey)) {
                                        realDevices.add(devices.get(record.productKey + record.deviceKey));
                                    } else {
                                        bindingDevices.add(record);
                                    }
                                }
                                if (successCallback != null) {
                                    successCallback.onSuccess(realDevices);
                                }
                            }
                        } else {
                            if (needRealData && successCallback != null) {
                                successCallback.onError(new RuntimeException(result.toString()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (needRealData && successCallback != null) {
                            successCallback.onError(throwable);
                        }
                    }
                });

    }

    /**
     * Despite its name this performs a single read through readPath of one attribute path
     * (endpoint, cluster, attribute), with no event paths; reports arrive through the callback.
     */
    public void subscribeAttribute(long nodeId,
                                   long endpointId,
                                   long DeviceCluster_op_type_rw,
                                   long DeviceCluster_op_on_r,
                                   ReportCallback callback) {
        List<ChipAttributePath> attributePath = new ArrayList<ChipAttributePath>();
        attributePath.add(ChipAttributePath.newInstance(endpointId, DeviceCluster_op_type_rw, DeviceCluster_op_on_r));
        ChipClient.getInstance().getController().readPath(callback,
                nodeId,
                attributePath,
                new ArrayList<>(),
                false,
                5000);
    }

}
