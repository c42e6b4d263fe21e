/*
 * Connects one Matter light to the app's message model. onStart builds on/off, level and
 * color-control cluster handles and reads the color-control attribute list to decide which color
 * attributes to watch. It then opens one subscription whose reports pass through handleReport into
 * sendAttribute. sendAttribute wraps each value in a single-entry ConvertRecord, has the converter
 * build a MessageModel and posts it on the EventBus. applyCommands writes incoming values to the
 * device, and sendCommands reads the requested attributes back and reports them the same way; the
 * cluster fields they use are only assigned in onStart, so onStart must run first.
 */
package light.matter;

import android.annotation.SuppressLint;

import app.callbacks.Monitor;
import app.matter.controller.ChipClient;
import app.matter.converter.ConvertRecord;
import app.matter.converter.GenericConverter;
import app.matter.device.BaseDeviceHandler;
import logger.Logger2;
import app.matter.sync.MatterSync;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ReportCallback;
import chip.devicecontroller.ResubscriptionAttemptCallback;
import chip.devicecontroller.SubscriptionEstablishedCallback;
import chip.devicecontroller.model.AttributeState;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.ChipEventPath;
import chip.devicecontroller.model.ClusterState;
import chip.devicecontroller.model.EndpointState;
import chip.devicecontroller.model.NodeState;

import com.galrenex.sdk.iot.protocol.inter.device.Device;
import com.galrenex.sdk.iot.protocol.inter.model.data.MessageEvent;
import com.galrenex.sdk.iot.protocol.inter.model.data.MessageModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * The class passes itself as the established, resubscription and report callback, so every
 * subscription event comes back to the small handlers at the end of the class.
 */
public class MatterLightSubscriber extends BaseDeviceHandler implements
        SubscriptionEstablishedCallback,
        ResubscriptionAttemptCallback,
        ReportCallback {

    public final int handleAttrIdZero = 0;
    public final int hueSatAttrId = 0;
    public final int colorTempAttrId = 0;
    public final int colorModeAttrId = 0;

    /**
     * Returned as the device type by getDeviceType; nothing in the class reassigns it.
     */
    private String deviceName = "Light";

    private ChipClusters.OnOffCluster onOffCluster;
    private ChipClusters.LevelControlCluster levelControlCluster;
    private ChipClusters.ColorControlCluster colorControlCluster;

    /**
     * Used for the cluster handles, the subscribed paths and the report lookup, so all three
     * address the same endpoint.
     */
    private int endpointId = 1;

    /**
     * Both flags start true, so all color attributes are subscribed if the attribute list cannot be read.
     */
    private boolean colorTempSupported = true;
    private boolean hueSaturationSupported = true;


    private boolean isColorTempSupported() {
        return colorTempSupported;
    }

    private boolean isHueSaturationSupported() {
        return hueSaturationSupported;
    }

    public MatterLightSubscriber(Device device, Monitor monitor) {
        super(device, new MatterDataPointConverter(), monitor);
    }

    /**
     * Builds the path list from the two support flags, so it must run after onStart has set them;
     * on/off and level are always included whatever the flags say.
     */
    private void subscribeAttributes() {

        List<ChipAttributePath> subscriptionAttributePaths = new ArrayList<>();
        if (isHueSaturationSupported()) {
            // Color mode is added only under the hue/saturation flag, so a light that reports only
            // color temperature is never subscribed to its color mode.
            subscriptionAttributePaths.add(ChipAttributePath.newInstance(endpointId, 0x0300, 0x0008));
            subscriptionAttributePaths.add(ChipAttributePath.newInstance(endpointId, 0x0300, 0x0000));
            subscriptionAttributePaths.add(ChipAttributePath.newInstance(endpointId, 0x0300, 0x0001));
        }
        if (isColorTempSupported()) {
            subscriptionAttributePaths.add(ChipAttributePath.newInstance(endpointId, 0x0300, 0x0007));
        }
        subscriptionAttributePaths.add(ChipAttributePath.newInstance(endpointId, 0x0008, 0x0000));
        subscriptionAttributePaths.add(ChipAttributePath.newInstance(endpointId, 0x0006, 0x0000));

        // The three this arguments send establishment, resubscription and report or error
        // callbacks back here, and the event path list is empty. In the CHIP controller API the 0
        // and 3600 are the minimum and maximum report intervals in seconds, and 5000 is the
        // interaction timeout in milliseconds.
        ChipClient.getInstance().getController().subscribeToPath(this, this, this,
                devicePointer, subscriptionAttributePaths,
                new ArrayList<>(),
                0,
                3600,
                true,
                true, 5000);
    }

    /**
     * Looks up each subscribed cluster on the configured endpoint and forwards only the attributes
     * present in this report, so a partial report sends only the values it contains. Each value is
     * cast to the type its tag implies: boolean for on/off and int for the rest.
     */
    private void handleReport(NodeState nodeState) {
        EndpointState ep = nodeState.getEndpointState(endpointId);
        if (ep != null) {
            ClusterState onOffClusterState = ep.getClusterState(0x0006);
            if (onOffClusterState != null) {
                AttributeState attributeState = onOffClusterState.getAttributeState(0x0000);
                if (attributeState != null) {
                    // The value-type tag is "1" for the boolean on/off value and "2" for every
                    // integer attribute, here and in sendCommands.
                    sendAttribute(converter, 0x0006, 0x0000, endpointId, "1", (boolean) attributeState.getValue());
                }
            }

            ClusterState colorControlClusterState = ep.getClusterState(0x0300);
            if (colorControlClusterState != null) {
                AttributeState hueAttributeState = colorControlClusterState.getAttributeState(0x0000);
                if (hueAttributeState != null) {
                    sendAttribute(converter, 0x0300, 0x0000, endpointId, "2", (int) hueAttributeState.getValue());
                }
                AttributeState staturationAttributeState = colorControlClusterState.getAttributeState(0x0001);
                if (staturationAttributeState != null) {
                    sendAttribute(converter,0x0300,0x0001, endpointId,"2",(int)staturationAttributeState.getValue());
                }
                AttributeState colorTemperatureAttributeState = colorControlClusterState.getAttributeState(0x0007);
                if (colorTemperatureAttributeState != null) {
                    sendAttribute(converter, 0x0300, 0x0007, endpointId, "2", (int) colorTemperatureAttributeState.getValue());
                }
                // Color mode is forwarded when reported even though applyCommands has no write
                // case for it.
                AttributeState colorModeAttributeState = colorControlClusterState.getAttributeState(0x0008);
                if (colorModeAttributeState != null) {
                    sendAttribute(converter, 0x0300, 0x0008, endpointId, "2", (int) colorModeAttributeState.getValue());
                }
            }

            ClusterState levelControlClusterState = ep.getClusterState(0x0008);
            if (levelControlClusterState != null) {
                AttributeState levelAttributeState = levelControlClusterState.getAttributeState(0x0000);
                if (levelAttributeState != null) {
                    sendAttribute(converter, 0x0008, 0x0000, endpointId, "2", (int) levelAttributeState.getValue());
                }
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onStart(long timeoutMillis) {
        super.onStart(timeoutMillis);
        // The same 3000 ms command timeout is shared by all three cluster handles.
        Optional<Long> timedInteractionTimeoutMs = Optional.of(Long.valueOf(3000));

        onOffCluster = new ChipClusters.OnOffCluster(devicePointer, endpointId);
        levelControlCluster = new ChipClusters.LevelControlCluster(devicePointer, endpointId);
        colorControlCluster = new ChipClusters.ColorControlCluster(devicePointer, endpointId);

        onOffCluster.setCommandTimeout(timedInteractionTimeoutMs);
        levelControlCluster.setCommandTimeout(timedInteractionTimeoutMs);
        colorControlCluster.setCommandTimeout(timedInteractionTimeoutMs);

        try {
            // If the read throws, the catch skips the flag resets below, so the flags keep their
            // previous values, which are both true on a first start.
            List<Long> deviceAttributeList = MatterSync.ColorControlSync.readAttributeList(colorControlCluster, 3000L);
            // Both flags are cleared only after a successful read, and each is set again only when
            // its id appears in the list.
            hueSaturationSupported = false;
            colorTempSupported = false;
            // For a list of [0, 1, 7, 8], id 0 sets hue/saturation and 7 sets color temperature.
            // For [7] alone, only color temperature stays true, so hue, saturation and mode are
            // not subscribed.
            for (Long attributeId: deviceAttributeList) {
                if (attributeId == 0) {
                    hueSaturationSupported = true;
                }
                if (attributeId == 0x7) {
                    colorTempSupported = true;
                }
            }
        }catch (Exception e){
            // The failure is logged and startup continues, so a light whose attribute list cannot
            // be read is still subscribed.
            Logger2.info(getLogTag()," readAttributeListAttribute error " + e);
        }

        subscribeAttributes();
    }

    @Override
    protected void applyCommands(ConvertRecord request) throws Exception {
        // Writes run in list order with no catch, so an exception from one MatterSync call stops
        // the remaining writes and propagates to the caller.
        for (ConvertRecord.AttributeWrite attr : (List<ConvertRecord.AttributeWrite>) request.writes) {
            if (attr.clusterId == 0x0006 && attr.attributeId == 0x0000) {  //on_Off
                // The value must be a Boolean here and an Integer in the cases below, or the cast
                // throws.
                if ((boolean)attr.value) {
                    MatterSync.OnOffSync.writeOn(onOffCluster,3000);
                } else MatterSync.OnOffSync.writeOff(onOffCluster,3000);
            }
            if (attr.clusterId == 0x0300) {
                // Any other attribute id in cluster 0x0300 is ignored without a log. Color mode
                // (0x0008) can be read but not written.
                switch (attr.attributeId) {
                    case 0x0000:
                        //hue
                        MatterSync.ColorControlSync.writeHue(colorControlCluster,(int)attr.value,3000);
                        break;
                    case 0x0001:
                        //saturation
                        MatterSync.ColorControlSync.writeSaturation(colorControlCluster,(int)attr.value,3000);
                        break;
                    case 0x0007:
                        MatterSync.ColorControlSync.writeColorTemperature(colorControlCluster, (int) attr.value,3000);
                        break;
                }
            }
            // Level and on/off are matched by both cluster and attribute id. Any other pair
            // outside cluster 0x0300 is skipped silently.
            if (attr.clusterId == 0x0008 && attr.attributeId == 0x0000) {   //current level
                MatterSync.LevelControlSync.writeLevel(levelControlCluster, (int) attr.value,3000);
            }
        }
    }

    public int getProductId() {
        return 0;
    }

    public int getEndpointIndex() {
        return 0;
    }

    @Override
    public String getDeviceType() {
        return deviceName;
    }

    /**
     * Every report and read result goes through this single path, whether it comes from
     * handleReport or from sendCommands.
     */
    public <T> void sendAttribute(GenericConverter converter, int clusterId, int attributeId,
                                   int endpointId, String value_Type, T value) {
        ConvertRecord.AttributeWrite<T> attrWrite = new ConvertRecord.AttributeWrite<>();
        attrWrite.clusterId = clusterId;
        attrWrite.attributeId = attributeId;
        attrWrite.endpointId = endpointId;
        attrWrite.valueType = value_Type;

        attrWrite.value = value;

        // Each attribute becomes its own record holding one write, so a report with several
        // attributes produces several separate messages.
        ConvertRecord<T> convertRecord = new ConvertRecord<>(1, Arrays.asList(attrWrite));
        MessageModel messageModel = converter.buildMessage(device, convertRecord);
        // A null model from the converter means it has no mapping for this attribute; that case is
        // logged with the write and nothing is posted.
        if(messageModel!=null) org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(messageModel));
        else Logger2.info(getLogTag()," not support "+attrWrite);
    }


    @Override
    protected void sendCommands(ConvertRecord request) throws Exception {
        // Replies always name endpoint 1.
        for(ConvertRecord.AttributeWrite attrWrite:(List<ConvertRecord.AttributeWrite>) request.writes){
            if (attrWrite.clusterId == 0x0006 && attrWrite.attributeId == 0x0000) {   //on_Off
                // Each read blocks for up to its timeout, and an exception ends the loop and
                // propagates just as in applyCommands.
                boolean isON = MatterSync.OnOffSync.readOnOff(onOffCluster,3000L);
                sendAttribute(converter,attrWrite.clusterId,attrWrite.attributeId,1,"1", isON);
            }
            if (attrWrite.clusterId == 0x0300) {
                switch (attrWrite.attributeId) {
                    case 0x0000:
                        int hue = MatterSync.ColorControlSync.readHue(colorControlCluster,3000);
                        sendAttribute(converter, 0x0300, 0x0000, 1, "2", hue);
                        break;
                    case 0x0001:
                        int saturation = MatterSync.ColorControlSync.readSaturation(colorControlCluster, 3000);
                        sendAttribute(converter, 0x0300, 0x0001, 1, "2", saturation);
                        break;
                    case 0x0007:
                        int colorTemp = MatterSync.ColorControlSync.readColorTemperature(colorControlCluster, 3000);
                        sendAttribute(converter, 0x0300, 0x0007, 1, "2", colorTemp);
                        break;
                    // Color mode can be queried here, unlike in applyCommands, which has no case
                    // for it.
                    case 0x0008:
                        int colorMode = MatterSync.ColorControlSync.readColorMode(colorControlCluster, 3000L);
                        sendAttribute(converter, 0x0300, 0x0008, 1, "2", colorMode);
                        break;
                }
            }
            if (attrWrite.clusterId == 0x0008 && attrWrite.attributeId == 0x0000) {   //current level
                int level = MatterSync.LevelControlSync.readLevel(levelControlCluster, 3000L);
                sendAttribute(converter, 0x0008, 0x0000, 1, "2", level);
            }
        }
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception e) {
        // Only logs; the subscription is not retried or rebuilt from this class.
        Logger2.error(getLogTag(), "subscribe error " + attributePath + " " + e.getMessage());
    }

    @Override
    public void onReport(NodeState nodeState) {
        handleReport(nodeState);
    }

    @Override
    public void onResubscriptionAttempt(int terminationCause, int nextResubscribeIntervalMsec) {
        // The termination cause and next interval are ignored, and only the attempt is logged.
        Logger2.info(getLogTag(), "subscribe onResubscriptionAttempt ");
    }

    @Override
    public void onSubscriptionEstablished(long subscriptionId) {
        Logger2.info(getLogTag(), "subscribe onSubscriptionEstablished isClosed ");
    }

    @Override
    public void destroy() {

    }
}
