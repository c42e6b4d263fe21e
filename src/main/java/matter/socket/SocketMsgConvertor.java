/*
 * Translates between socket data points and Matter OnOff attribute writes. For incoming messages,
 * onBeforeMessage first restores codes from numeric ids. convertToResult then turns write and read
 * messages into per-endpoint writes: switch_all fans one value out to every endpoint, and
 * socket_status gives one write per listed socket. For outgoing data, buildMessage handles only
 * report records, nesting each OnOff value as a socket_status array that holds one struct of
 * socket_id and socket_switch.
 */
package matter.socket;

import app.matter.converter.ConvertRecord;
import app.matter.converter.GenericConverter;
import app.matter.sync.DataConverter;
import idgen.IdGenerator;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.iot.protocol.inter.device.Device;
import com.galrenex.sdk.iot.protocol.inter.model.data.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class SocketMsgConvertor extends GenericConverter<SocketDevice> {
    private String logTag = "_matter.SocketMsgConvertor";
    /** The endpoints of this converter's socket, set when its handler starts. */
    int endpointCount = 1;


    /**
     * Each write with attribute 0 adds one socket_status entry, and writes for other attributes
     * are passed over, so the report can carry no data points.
     */
    private MessageModel buildReportMessage(Device device, ConvertRecord convertRecord)  {

        List<QuecIotDataPointsModel.DataModel> dataPointsModels = new ArrayList<>();
        MessageModel messageModel = new MessageModel(IdGenerator.nextId(), device, QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionTSL_REPORT, dataPointsModels);
        messageModel.channelType = ChannelType.QuecIotChannelTypeMatter;
        for(ConvertRecord.AttributeWrite write : (List<ConvertRecord.AttributeWrite>) convertRecord.writes){
            if(write.attributeId == 0){
                // socket_id 从0开始，endpoint 从1开始
                QuecIotDataPointsModel.DataModel dp1 = new QuecIotDataPointsModel.DataModel();
                dp1.id = 1;
                dp1.code = "socket_id";
                dp1.dataType = "2";
                // Endpoint 1 is reported as socket 0, and endpoint 3 as socket 2.
                dp1.value = write.endpointId - 1;

                QuecIotDataPointsModel.DataModel dp2 = new QuecIotDataPointsModel.DataModel();
                dp2.id = 2;
                dp2.code = "socket_switch";
                dp2.dataType = "1";
                dp2.value = write.value;

                // The wrapping struct has id 0 and an empty code, and its fields are told apart by
                // ids 1 and 2.
                QuecIotDataPointsModel.DataModel dp = new QuecIotDataPointsModel.DataModel();
                dp.id = 0;
                dp.code = "";
                dp.dataType = "STRUCT";
                dp.value = new ArrayList<QuecIotDataPointsModel.DataModel>();
                ((List<QuecIotDataPointsModel.DataModel>)dp.value).add(dp1);
                ((List<QuecIotDataPointsModel.DataModel>)dp.value).add(dp2);

                QuecIotDataPointsModel.DataModel dataModel = new QuecIotDataPointsModel.DataModel();
                // Id 2 is the same id that restoreCodes maps to socket_status on incoming
                // messages.
                dataModel.id = 2;
                dataModel.code = "socket_status";
                dataModel.dataType = "ARRAY";
                dataModel.value = new ArrayList<>();
                ((List<QuecIotDataPointsModel.DataModel>)dataModel.value).add(dp);
                dataPointsModels.add(dataModel);
            }
        }
        return messageModel;
    }

    /**
     * Each struct in the socket_status array yields exactly one write, whether or not its fields
     * are found; a missing socket_switch leaves the value false.
     */
    List<ConvertRecord.AttributeWrite> parseSocketStatus(QuecIotDataPointsModel.DataPointAction action, QuecIotDataPointsModel.DataModel dpModel) {
        List<ConvertRecord.AttributeWrite> writes = new ArrayList<>();
        // A null value gives an empty list rather than an error.
        if (dpModel.value != null) {
            List<QuecIotDataPointsModel.DataModel> dpModels = (List<QuecIotDataPointsModel.DataModel>) dpModel.value;
            for (QuecIotDataPointsModel.DataModel dataModel : dpModels) {
                int endpoint = 0;
                boolean value = false;
                for (QuecIotDataPointsModel.DataModel structDp : (List<QuecIotDataPointsModel.DataModel>)dataModel.getValue()) {
                    if (structDp.code == "socket_id") {
                        // Socket 0 becomes endpoint 1; if the value cannot be converted, the
                        // fallback -1 gives endpoint 0, which SocketDevice.applyCommands skips as
                        // out of range.
                        endpoint = (Integer.valueOf(DataConverter.convert("2", structDp.value, -1)) + 1);
                    }
                    if (structDp.code == "socket_switch") {
                        value = DataConverter.convert("1", structDp.value, false);
                    }
                }
                ConvertRecord.AttributeWrite write = new ConvertRecord.AttributeWrite();
                write.clusterId = 6;
                write.endpointId = endpoint;
                write.attributeId = 0;
                write.value = value;
                write.valueType = "1";
                writes.add(write);
            }

        }
        return writes;
    }

    /**
     * One value is written to every endpoint 1..count of this converter's socket.
     */
    List<ConvertRecord.AttributeWrite> parseSwitchAll(QuecIotDataPointsModel.DataPointAction action, QuecIotDataPointsModel.DataModel dpModel) {
        List<ConvertRecord.AttributeWrite> writes = new ArrayList<>();
        if (dpModel.value != null) {

            // A value that cannot be converted falls back to false, which switches every outlet
            // off.
            boolean value = DataConverter.convert("1", dpModel.value, false);
            // Uses the count set by SocketDevice.onStart, which is 1 before that point; a count of
            // 3 writes the same value to endpoints 1, 2 and 3.
            for (int i =0; i < endpointCount; i++) {
                ConvertRecord.AttributeWrite write = new ConvertRecord.AttributeWrite();
                write.clusterId = 6;
                write.endpointId = i + 1;
                write.attributeId = 0;
                write.value = value;
                write.valueType = "1";
                writes.add(write);
            }
        }
        return writes;
    }


    @Override
    public ConvertRecord convertToResult(Device device, MessageModel messageModel) {
        // action: 0 未定义, 1 上报, 2 读, 4 写
        ConvertRecord record = new ConvertRecord();
        // Every other message type returns action 0, with its writes left unset.
        record.action = 0;

        switch (messageModel.getMsgType()) {
            case QuecIotDataPointActionWRITE_ATTR:
                record.action = 4;
                // A write or read with no data points returns only its action, without a writes
                // list.
                if (messageModel.dps == null) {
                    return record;
                }
                break;
            case QuecIotDataPointActionREAD_ATTR:
                record.action = 2;
                if (messageModel.dps == null) {
                    return record;
                }
                break;
            default:
                return record;
        }
        List<ConvertRecord.AttributeWrite> list = new ArrayList<>();
        for (QuecIotDataPointsModel.DataModel numberDataModel : messageModel.dps) {
            // The codes here come from restoreCodes in onBeforeMessage, and unknown codes add no
            // writes.
            switch (numberDataModel.code) {
                case "switch_all":
                    list.addAll(parseSwitchAll(messageModel.getMsgType(), numberDataModel));
                    break;
                case "socket_status":
                    list.addAll(parseSocketStatus(messageModel.getMsgType(), numberDataModel));
                    break;
                default:
                    break;
            }
        }
        record.writes = list;
        return record;
    }

    @Override
    public int onBeforeMessage(Device device, MessageModel messageModel) {
        // Restores codes first, so the message handed to the base class already carries them.
        restoreCodes(messageModel.dps);
        return super.onBeforeMessage(device, messageModel);
    }

    /**
     * Maps numeric ids to codes in place. At the top level, id 1 is switch_all and id 2 is
     * socket_status. Inside each socket_status struct, id 1 is socket_id and id 2 is
     * socket_switch. Other ids keep their code, and a null list or null struct value is passed
     * over.
     */
    public void restoreCodes(List<QuecIotDataPointsModel.DataModel> dataList){
        if(dataList != null) {
            for (QuecIotDataPointsModel.DataModel dp : dataList) {
                //socket switch all
                if(dp.id == 1){
                    dp.code = "switch_all";
                }
                if(dp.id == 2){
                    dp.code = "socket_status";
                    if(dp.value != null && dp.value instanceof List) {
                        for (QuecIotDataPointsModel.DataModel dpModel : (List<QuecIotDataPointsModel.DataModel>)dp.value) {
                            if (dpModel.value == null) {
                                continue;
                            }
                            for (QuecIotDataPointsModel.DataModel simpleDp : (List<QuecIotDataPointsModel.DataModel>)dpModel.value) {
                                if (simpleDp.id == 1) {
                                    simpleDp.code = "socket_id";
                                    continue;
                                }
                                if (simpleDp.id ==2) {
                                    simpleDp.code = "socket_switch";
                                    continue;
                                }

                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    public MessageModel buildMessage(Device device, ConvertRecord record) {
        // 只处理上报
        switch (record.action) {
            // Only action 1 builds a message; reads, writes and undefined actions return null,
            // which SocketDevice.reportAttribute logs as unsupported.
            case 1:
                return buildReportMessage(device, record);
        }

        return null;
    }

    @Override
    public boolean isSocketDataPoint(Device device, MessageModel messageModel, QuecIotDataPointsModel.DataModel dataModel) {
            // A null data point is never treated as a socket data point.
            return ((dataModel == null) ? false : !("socket_status" != dataModel.code   && "switch_all" != dataModel.code)) ;
    }
}
