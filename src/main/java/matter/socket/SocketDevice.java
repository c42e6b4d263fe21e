/*
 * Drives a multi-outlet Matter socket. On start it settles the endpoint count, builds one OnOff
 * cluster per endpoint and subscribes to each endpoint's OnOff attribute. Incoming writes go
 * through those clusters and are then read back. Both read-backs and subscription reports pass
 * through reportNodeState, which converts each endpoint's value and posts it on the message bus.
 * The endpoint count is shared with the converter and a colour-mode helper.
 */
package matter.socket;

import android.annotation.SuppressLint;

import app.callbacks.Monitor;
import app.event.MessageBus;
import logger.Logger2;
import app.matter.controller.ChipClient;
import app.matter.converter.ConvertRecord;
import app.matter.converter.GenericConverter;
import app.matter.device.BaseDeviceHandler;
import app.matter.sync.MatterSync;
import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ReportCallback;
import chip.devicecontroller.ResubscriptionAttemptCallback;
import chip.devicecontroller.SubscriptionEstablishedCallback;
import chip.devicecontroller.model.AttributeState;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.ChipEventPath;
import chip.devicecontroller.model.NodeState;

import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.iot.protocol.inter.device.Device;
import com.galrenex.sdk.matter.manager.MatterManager;
import light.matter.ColourModeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class SocketDevice extends BaseDeviceHandler
        implements SubscriptionEstablishedCallback, ResubscriptionAttemptCallback, ReportCallback {
    private String deviceType = "Socket";
    /**
     * The value -1 means the count is not yet known; until onStart sets a positive count,
     * applyCommands skips every write.
     */
    protected int endpointCount = -1;
    /**
     * Holds one cluster per endpoint, and index i serves endpoint i+1.
     */
    private List<ChipClusters.OnOffCluster> clusters = new ArrayList<>();

    public SocketDevice(Device device, Monitor monitor) {
        super(device, new SocketMsgConvertor(), monitor);
    }

    private void subscribeAttributes(int endpointCount) {
        // 订阅 endpoint 1..endpointCount 的 OnOff 属性
        List<ChipAttributePath> attributePathList = new ArrayList<>();
        for (int i = 0; i < endpointCount; i++) {
            // Endpoints count from 1, and cluster 6 attribute 0 is OnOff; a count of 3 subscribes
            // endpoints 1, 2 and 3.
            attributePathList.add(ChipAttributePath.newInstance(i + 1, 6, 0));
        }
        // This object serves as all three callbacks, so reports arrive in onReport; no event paths
        // are subscribed, and the interval bounds are 0 and 3600 seconds.
        ChipClient.getInstance().getController().subscribeToPath(this, this, this, devicePointer, attributePathList, new ArrayList<>(), 0, 3600, true, false, 5000);

    }

    private void initEndpointCount(long timeOutsceonds) {
        if (endpointCount <= 0) {
            MatterManager.getInstance().isStatusOnline(device.matterMeta.isNative);
        }
        // 优先使用元数据中的 endpoint 数量，否则从 Descriptor 读取，读不到时默认为 1
        if (endpointCount <= 0) {
            endpointCount = device.matterMeta.extraData.endPointCount;
        }
        if (endpointCount <= 0) {
            // The Descriptor cluster on endpoint 0 lists the device's other endpoints, and the
            // read waits up to 10 seconds.
            ChipClusters.DescriptorCluster cluster = new ChipClusters.DescriptorCluster(devicePointer, 0);
            List<Integer> endPoint = MatterSync.DescriptorSync.readPartsList(cluster, 10 * 1000);
            // An empty parts list still yields one endpoint, so the count is positive once this
            // step has run.
            if (endPoint.size() == 0) {
                endpointCount = 1;
            } else {
                endpointCount = endPoint.size();
            }
        }

    }

    @Override
    @SuppressLint("NewApi")
    public void onStart(long timeOutsceonds) {
        super.onStart(timeOutsceonds);
        initEndpointCount(timeOutsceonds);
        // The count is shared before the clusters are built, so the converter's switch_all fan-out
        // targets the same endpoints this handler owns.
        ColourModeHelper.setEndpointCount(endpointCount);
        ((SocketMsgConvertor) converter).endpointCount = endpointCount;

        // Clearing first keeps exactly endpointCount clusters if onStart runs again.
        clusters.clear();
        for (int i = 0; i < endpointCount; i++) {
            ChipClusters.OnOffCluster cluster = new ChipClusters.OnOffCluster(devicePointer, i + 1);
            cluster.setCommandTimeout(Optional.of((long) 10000));
            clusters.add(cluster);
        }
        subscribeAttributes(endpointCount);
    }

    @Override
    protected void applyCommands(ConvertRecord writes) throws Exception {

        List<ConvertRecord.AttributeWrite> writeList = new ArrayList<>();
        for (ConvertRecord.AttributeWrite write : (List<ConvertRecord.AttributeWrite>) writes.writes) {
            // Out-of-range endpoints, such as 0 or 3 on a two-outlet socket, are dropped before
            // clusters.get is called, which keeps the index in bounds.
            if (write.endpointId < 1 || write.endpointId > endpointCount) {
                Logger2.w(getLogTag(), "skip cmd " + write);
                continue;
            }
            writeList.add(write);
            // A true value switches the outlet on and false switches it off, each with a 10000 ms
            // limit.
            if (((boolean) write.value)) {
                MatterSync.OnOffSync.writeOn(clusters.get(write.endpointId - 1), 10000);
            } else {
                MatterSync.OnOffSync.writeOff(clusters.get(write.endpointId - 1), 10000);
            }
        }
        // Only accepted writes are read back to report the outlet's actual state, and when every
        // write was skipped no read is made.
        if (writeList.size() > 0) {
            NodeState nodeState = MatterSync.OnOffSync.readAttributes(devicePointer, writeList, 10 * 1000);
            reportNodeState(nodeState);
        }

    }

    public int getEndpointCount() {
        return endpointCount;
    }

    @Override
    public String getDeviceType() {
        return this.deviceType;
    }

    /**
     * Wraps one value in a single-write record with action 1, which SocketMsgConvertor builds as a
     * report; a null model is logged and nothing is posted.
     */
    public <T> void reportAttribute(GenericConverter converter, int clusterId, int attrId, int endpoint, String valueType, T value) {
        ConvertRecord.AttributeWrite write = new ConvertRecord.AttributeWrite();
        write.clusterId = clusterId;
        write.attributeId = attrId;
        write.endpointId = endpoint;
        write.valueType = valueType;
        write.value = value;
        QuecIotDataPointsModel model = converter.buildMessage(this.device, new ConvertRecord<>(1, Arrays.asList(write)));
        if (model == null) {
            Logger2.i(getLogTag(), " not support " + write);
            return;
        }
        // The posted model is marked with the Wi-Fi channel type, replacing whatever channel the
        // converter set.
        model.channelType = ChannelType.QuecIotChannelTypeWifi;
        MessageBus.getInstance().post(model);

    }

    @Override
    protected void sendCommands(ConvertRecord writes) throws Exception {
        // Unlike applyCommands, nothing is written here; the requested paths are read without an
        // endpoint range check, and the result is reported.
        NodeState nodeState = MatterSync.OnOffSync.readAttributes(devicePointer, writes.writes, 10 * 1000);
        reportNodeState(nodeState);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void onDone() {
        ReportCallback.super.onDone();
    }

    @Override
    public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception e) {
        Logger2.e(getLogTag(), "subscribe error  " + attributePath +" " + e.getMessage());
    }

    @Override
    public void onReport(NodeState nodeState) {
        Logger2.i(getLogTag(), "subscribe onReport " + nodeState.getEndpointStates());
        reportNodeState(nodeState);
    }

    @Override
    public void onResubscriptionAttempt(int i, int i1) {
        Logger2.i(getLogTag(), "subscribe onResubscriptionAttempt ");
    }

    @Override
    public void onSubscriptionEstablished(long subscriptionId) {
        Logger2.i(getLogTag(), "subscribe onSubscriptionEstablished subscriptionId:" + subscriptionId);
    }
    public  void reportNodeState(NodeState nodeState){
        // Each endpoint in the state is reported separately; a missing OnOff cluster or attribute,
        // or a non-boolean value, throws inside the try and is only logged, so the remaining
        // endpoints are still reported.
        for (Integer i : nodeState.getEndpointStates().keySet()) {
            try {
                AttributeState attributeState = nodeState.getEndpointState(i).getClusterState(6).getAttributeState(0);
                // Value type "1" is the boolean type the converter uses for socket_switch.
                reportAttribute(SocketDevice.this.converter, 6, 0, i, "1", (boolean) attributeState.getValue());
            } catch (Exception e) {
                Logger2.i(getLogTag(), "subscribe onReport get onOff error "+ e.getMessage());
            }

        }
    }
}
