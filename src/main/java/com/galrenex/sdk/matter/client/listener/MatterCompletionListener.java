/*
 * Acts as the commissioning and attestation callback for one device and fills a DeviceWrapper
 * after a successful commission. The path runs from connectDevice through ConnectionListener and a
 * server-list read to handleServerList. That method checks for cluster 0x1410FC01 in the server
 * list or for a marked product label. Both branches end in buildCatList and writeAcl, and a
 * successful ACL write leads to the device-type and parts-list reads before the wrapper reaches
 * the caller. The helper callbacks in this package reach deviceInfo and quecDetected through
 * back-references to this object.
 */
package com.galrenex.sdk.matter.client.listener;

import app.device.PrivilegeMatcher;

import app.device.SetupPayloadUtils;

import logger.Logger2;

import app.matter.DeviceWrapper;

import app.matter.MatterCategory;

import app.attestation.AttestationCallback;

import device.control.DeviceCallback;

import app.matter.controller.ChipClient;

import app.device.AppConstants.PrivilegeTable;

import chip.devicecontroller.AttestationInfo;
import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ChipStructs;
import chip.setuppayload.SetupPayload;

import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.sdk.matter.manager.MatterManager;

import login.callback.LoginCallback;

import java.util.ArrayList;
import java.util.List;

public class MatterCompletionListener implements AttestationCallback, ChipDeviceController.CompletionListener {
    /**
     * Shared result object that the helper callbacks fill with quecInfo, device type and parts
     * count; LoginCallback.onSuccess receives it at the end.
     */
    DeviceWrapper deviceInfo;
    private boolean bleEnabled;
    /**
     * Package-visible so that PkReportCallback can set it. It starts from the setup payload and is
     * overwritten by each branch of handleServerList.
     */
    boolean quecDetected;
    private DeviceCallback callback;

    public MatterCompletionListener(SetupPayload setupPayload, long nodeId, DeviceCallback cb) {
        quecDetected = SetupPayloadUtils.isQuecPayload(setupPayload);
        bleEnabled = SetupPayloadUtils.supportsBle(setupPayload);
        deviceInfo = new DeviceWrapper(quecDetected);
        deviceInfo.matterInfo = new DeviceWrapper.MatterDetail();
        deviceInfo.matterInfo.fabricId = ChipClient.getInstance().getFabricId();
        deviceInfo.matterInfo.nodeId = nodeId;
        deviceInfo.matterInfo.discriminator = setupPayload.discriminator;
        if (quecDetected) {
            // quecInfo is created here only when the payload already marks the device; otherwise a
            // later label or report parse creates it.
            deviceInfo.quecInfo = new DeviceWrapper.QuecInfo();
        }
        callback = cb;
    }


    private void readDeviceType(LoginCallback callback, long nodeId, DeviceWrapper info) {
        // Final stage: DeviceTypeCallback and then PartsListCallback finish by calling
        // callback.onSuccess with info.
        MatterManager.getInstance().readDeviceTypeList(nodeId, new DeviceTypeCallback(this, info, nodeId, callback));
    }

    /**
     * 判断是不是quectel的设备
     */
    final void handleServerList(LoginCallback loginCallback, List<Long> serverList, long deviceId) {
        Logger2.info("Matter配网", "handleOtherInfo " + serverList);
        // A linear scan that stops at the first 0x1410FC01 match. An empty list falls through to
        // the product-label path.
        boolean hasQuec = false;
        for (long clusterId : serverList) {
            if (clusterId == 0x1410FC01L) {
                hasQuec = true;
                break;
            }
        }
        if (hasQuec) {
            quecDetected = true;
            // Cluster present: the chain EndpointTypeCallback, WriteUrlCallback, PkReportCallback
            // fills quecInfo and calls writeAcl itself.
            readEndpointType(loginCallback, deviceId);
        } else {
            MatterManager.getInstance().readProductLabel(deviceId, new ChipClusters.CharStringAttributeCallback() {

                @Override
                public void onError(Exception e) {
                    // A failed label read does not end the flow: the device is treated as unmarked
                    // and the ACL write still runs.
                    Logger2.info("Matter配网", "read bindingCode error: " + e.getMessage());
                    quecDetected = false;
                    deviceInfo.isQuec = quecDetected;
                    deviceInfo.matterInfo.catList = buildCatList();
                    writeAcl(loginCallback, deviceId, deviceInfo);
                }

                @Override
                public void onSuccess(String s) {
                    Logger2.info("Matter配网", "read bindingCode succ: " + s);
                    //内容以;分隔，取第二至第四段
                    if (s != null && !s.isEmpty() && s.toUpperCase().contains("QUEC") && s.split(";").length >= 4) {
                        // For example, the label "quec;a;b;c" passes, because the check ignores
                        // case and there are four fields, and it yields QuecInfo("a","b","c","").
                        // The label "QUEC;a;b" has only three fields and takes the else branch.
                        quecDetected = true;
                        String[] split = s.split(";");
                        deviceInfo.quecInfo = new DeviceWrapper.QuecInfo(split[1], split[2], split[3], "");
                        deviceInfo.isQuec = quecDetected;
                        deviceInfo.matterInfo.catList = buildCatList();
                        writeAcl(loginCallback, deviceId, deviceInfo);
                    } else {
                        quecDetected = false;
                        deviceInfo.isQuec = quecDetected;
                        deviceInfo.matterInfo.catList = buildCatList();
                        writeAcl(loginCallback, deviceId, deviceInfo);
                    }
                }
            });
        }
    }

    /**
     * 生成category
     */
    final List<MatterCategory> buildCatList() {
        List<MatterCategory> categories = new ArrayList<>();
        // cats must hold at least as many values as PrivilegeTable.names; entry i pairs
        // cats[i] with privileges[i].
        int[] cats = MatterManager.getInstance().generateCats();
        for (int i = 0; i < PrivilegeTable.names.length; i++) {
            MatterCategory matterCategory = new MatterCategory();
            // The mask widens the int without sign extension, so cats[i] = -2 (0xFFFFFFFE) becomes
            // 4294967294 rather than -2.
            matterCategory.cat = cats[i] & 0x00000000FFFFFFFFL;
            matterCategory.privilege = PrivilegeTable.names[i];
            categories.add(matterCategory);
        }
        return categories;
    }

    private void readEndpointType(LoginCallback callback, long nodeId) {
        MatterManager.getInstance().subscribeAttribute(nodeId, 1, 0x1410FC01, 5, new EndpointTypeCallback(this, callback, nodeId));
    }


    @Override
    public void onCloseBleComplete() {
        Logger2.debug("Matter配网", "onCloseBleComplete");
    }

    public void connectDevice(long fabricId, long nodeId, LoginCallback callback) {
        // Starts the post-commissioning chain; every later success or failure of that chain
        // arrives on callback.
        ChipClient.getInstance().getConnectedDevice(nodeId, new ConnectionListener(this, callback));
    }

    @Override
    public void onCommissioningComplete(long nodeId, int errorCode) {
        // Replaces the constructor's nodeId with the one the controller reports, so later error
        // reports carry it.
        deviceInfo.matterInfo.nodeId = nodeId;
        // Zero means success, and the wrapper is delivered only after the whole chain completes.
        // Any other code is passed to the DeviceCallback with a null throwable.
        if (errorCode == 0) {
            connectDevice(1, nodeId, new LoginCallback() {
                @Override
                public void onSuccess(DeviceWrapper wrapper) {
                    callback.onSuccess(nodeId, errorCode, wrapper);
                }

                @Override
                public void onError(int code, Throwable throwable) {
                    MatterCompletionListener.this.callback.onError(nodeId, code, throwable);
                }
            });
        } else {
            callback.onError(nodeId, errorCode, null);
        }
    }

    @Override public void onCommissioningStatusUpdate(long l, String s, int i) {
        Logger2.debug("Matter配网", "onCommissioningStatusUpdate nodeId " + l + " stage " + s + " errorCode " + i);
    }

    @Override public void onConnectDeviceComplete() {
        Logger2.debug("Matter配网", "onConnectDeviceComplete ");

    }

    @Override public void onDeviceAttestationCompleted(long l, AttestationInfo attestationInfo, int i) {
        Logger2.error("Matter配网", "onDeviceAttestationCompleted " + i);
        // A non-zero attestation result aborts with the stored nodeId. Otherwise
        // confirmAttestation is called on the main thread with 0.
        if (i != 0) {
            callback.onError(deviceInfo.matterInfo.nodeId, i, null);
            return;
        }
        ThreadUtils.postMain(() -> ChipClient.getInstance().getController().confirmAttestation(l, 0));
    }

    @Override public void onError(Throwable throwable) {
        // Failures not tied to a node are reported with node id 0 and code 0.
        callback.onError(0, 0, throwable);
    }

    @Override public void onNotifyChipConnectionClosed() {
        Logger2.debug("Matter配网", "onNotifyChipConnectionClosed ");
    }


    @Override
    public void onOpCSRGenerationComplete(byte[] bytes) {
    }

    @Override
    public void onPairingComplete(int errorCode) {
        Logger2.debug("Matter配网", "onPairingComplete errorCode " + errorCode);
        // Only failures are forwarded, as onCommissioningComplete(0, code), so the caller sees
        // node id 0. A successful pairing waits for the controller's own onCommissioningComplete.
        if (errorCode != 0) {
            onCommissioningComplete(0, errorCode);
        }
    }

    @Override public void onPairingDeleted(int i) {
        Logger2.debug("Matter配网", "onPairingDeleted errorCode " + i);
    }

    @Override public void onReadCommissioningInfo(int vendorId, int productId, int wifiEndpointId, int threadEndpointId) {
        Logger2.debug("Matter配网", "onReadCommissioningInfo vendorId " + vendorId + " productId " + productId);
        // Stored before the chain runs, so the delivered wrapper carries the vendor and product
        // ids.
        deviceInfo.matterInfo.vendorId = vendorId;
        deviceInfo.matterInfo.productId = productId;
    }

    @Override public void onStatusUpdate(int i) {
        Logger2.debug("Matter配网", "onStatusUpdate " + i);
    }

    public static native void getDevice();


    /**
     * Builds one access-control entry per catList item. Each entry has one subject, the privilege
     * from PrivilegeMatcher, auth mode 2, no targets and fabric index 0. The list is written on
     * endpoint 0; success moves on to readDeviceType, and failure ends with
     * LoginCallback.onError(0, e).
     */
    public void writeAcl(LoginCallback callback, long nodeId, DeviceWrapper info) {
        List<ChipStructs.AccessControlClusterAccessControlEntryStruct> accessControl = new ArrayList<>();
        for (int i = 0; i < info.matterInfo.catList.size(); i++) {
            MatterCategory catInfo = info.matterInfo.catList.get(i);
            List<Object> values = new ArrayList<>();
            // Puts 0xFFFFFFFD in the upper 32 bits, so cat 0x00010001 becomes the subject
            // 0xFFFFFFFD00010001. This is the CASE Authenticated Tag form of a Matter subject id.
            values.add((catInfo.cat | 0xfffffffd00000000L));
            ChipStructs.AccessControlClusterAccessControlEntryStruct acl = new ChipStructs.AccessControlClusterAccessControlEntryStruct(PrivilegeMatcher.getPrivilegeLevel(catInfo.privilege), 2, values, null, 0);
            Logger2.info("Matter配网", "writeAclAttribute:" + acl.toString() + "cat:" + String.format("hex:%x", (long) values.get(0)));
            accessControl.add(acl);
        }
        ChipClusters.AccessControlCluster accessControlCluster = new ChipClusters.AccessControlCluster(nodeId, 0);
        accessControlCluster.writeAclAttribute(new ChipClusters.DefaultClusterCallback() {
            @Override
            public void onSuccess() {
                Logger2.info("Matter配网", "writeDeviceCat writeAclAttribute onSuccess");
                readDeviceType(callback, nodeId, info);

            }

            @Override
            public void onError(Exception e) {
                Logger2.debug("Matter配网", "writeDeviceCat writeAclAttribute failed:" + e.getMessage());
                callback.onError(0, e);
            }
        }, accessControl);
    }
}
