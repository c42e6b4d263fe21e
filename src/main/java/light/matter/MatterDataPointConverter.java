/*
 * Converts light data points to Matter attribute writes and back. Incoming messages go through
 * convertToResult, which maps each known data-point code to a write on cluster 6, 768 or 8 at
 * endpoint 1. Outgoing ConvertRecords go through buildMessage, which hands action-1 records to
 * createReportMessage to become TSL report data points. isSocketDataPoint decides which codes
 * count as handled. createDataModel and createRecord are the shared builders for each direction.
 */
package light.matter;

import app.matter.converter.ConvertRecord;
import app.matter.converter.GenericConverter;
import app.matter.sync.DataConverter;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.iot.protocol.inter.device.Device;
import com.galrenex.sdk.iot.protocol.inter.model.data.MessageModel;

import java.util.ArrayList;
import java.util.List;

import idgen.IdGenerator;

public class MatterDataPointConverter extends GenericConverter<MatterLightSubscriber> {

  /**
   * Writes on clusters or attributes not listed below are skipped, and the endpoint is never
   * checked, so a record with no matching writes still yields a report with an empty data-point
   * list.
   */
  private MessageModel createReportMessage(Device device, ConvertRecord convertRecord) {
    List<QuecIotDataPointsModel.DataModel> list = new ArrayList<>();
    MessageModel message = new MessageModel(IdGenerator.nextId(), device, QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionTSL_REPORT, list);
    message.channelType = ChannelType.QuecIotChannelTypeMatter;

    for (ConvertRecord.AttributeWrite write : (List<ConvertRecord.AttributeWrite>) convertRecord.writes) {
      // On/Off cluster
      if (write.clusterId == 6 && write.attributeId == 0x00) {
        list.add(createDataModel(1, "switch", "1", write.value));
      }
      // Color Control cluster
      if (write.clusterId == 768) {
        switch (write.attributeId) {
          case 0x00: // HUE
            list.add(createDataModel(12, "colour_data_h", "2", write.value));
            break;
          case 0x01: // SATURATION
            list.add(createDataModel(13, "colour_data_s", "2", write.value));
            break;
          case 0x07: // TEMP
            list.add(createDataModel(4, "temp_value", "2", write.value)); //temperature
            break;
          case 0x08: // mode
            // Maps the colour mode to work_mode: 0 becomes 1, and any other value (for example 2)
            // becomes 2.
            Integer enumValue = (Integer) write.value;
            enumValue = enumValue == 0? 1 : 2;
            list.add(createDataModel(2, "work_mode", "2", enumValue));
            break;
        }
      }
      // Level Control cluster
      if (write.clusterId == 8) {
        if (write.attributeId == 0x00) {
          list.add(createDataModel(14, "colour_data_v", "2", write.value));
        }
      }
    }
    return message;
  }

  /**
   * Fills a data point with the given fields and stores the value unchanged; callers here use type
   * "1" for the switch and "2" for every other code.
   */
  public <T> QuecIotDataPointsModel.DataModel createDataModel(int id, String code, String type, T value) {
    QuecIotDataPointsModel.DataModel dataModel = new QuecIotDataPointsModel.DataModel();
    dataModel.id = id;
    dataModel.code = code;
    dataModel.dataType = type;
    dataModel.value = value;
    return dataModel;
  }


  @Override
  public ConvertRecord convertToResult(Device device, MessageModel message) {
    ConvertRecord dataPoint = new ConvertRecord();
    // Starts at 0 so that unsupported message types return a record with action 0.
    dataPoint.action = 0;
    // Branches on ordinal, so reordering the message-type enum changes this mapping. Ordinal 1
    // gives action 2 and ordinal 3 gives action 4; any other returns action 0 with no writes.
    switch (message.getMsgType().ordinal()){
      case 1:
        dataPoint.action = 2;
        break;
      case 3:
        dataPoint.action = 4;
        break;
      default:
        return dataPoint;
    }

    // With no data points the action is kept but writes stays unset.
    if (message.dps == null) {
      return dataPoint;
    }

    // Codes without a case are dropped, so writes can be empty but is never null on this path.
    List<ConvertRecord.AttributeWrite<? extends Object>> writes = new ArrayList<>();
    for (QuecIotDataPointsModel.DataModel model : message.dps){
      switch (model.code){
        case "switch":
          // The switch is converted with false as the fallback and sent to On/Off attribute 0 on
          // endpoint 1.
          writes.add(createRecord(6,1,0, "1", DataConverter.convert("1", model.value, false)));
          break;

        case "work_mode":
          // The mode itself is not forwarded: mode 1 writes one colour temperature to attribute 7, any
          // other mode writes the other.
          int mode = DataConverter.convert("2", model.value, 1);
          if (mode == 1) {
            writes.add(createRecord(768,1,7, "2", ColourModeHelper.workModeOneTemperature()));
          } else {
            writes.add(createRecord(768,1,7, "2", ColourModeHelper.otherWorkModeTemperature()));
          }
          break;

        case "temp_value":
          // Shares cluster 768 attribute 7 with work_mode, so a message carrying both appends two
          // writes to the same attribute in the order the data points arrive.
          writes.add(createRecord(768,1,7, "2", DataConverter.convert("2", model.value, 1)));
          break;

        case "colour_data_h":
          writes.add(createRecord(768,1,0, "2", DataConverter.convert("2", model.value, 1)));
          break;
        case "colour_data_s":
          writes.add(createRecord(768,1,1, "2", DataConverter.convert("2", model.value, 1)));
          break;
        case "colour_data_v":
          writes.add(createRecord(8,1,0, "2", DataConverter.convert("2", model.value, 1)));
          break;
      }
    }
    dataPoint.writes = writes;
    return dataPoint;

  }

  /**
   * Builds one attribute write; the value type string is stored next to the value for whoever
   * applies the write.
   */
  public <T> ConvertRecord.AttributeWrite<T> createRecord(int cluster, int endpoint, int attribute, String type, T value) {
    ConvertRecord.AttributeWrite<T> write = new ConvertRecord.AttributeWrite<>();
    write.clusterId = cluster;
    write.endpointId = endpoint;
    write.attributeId = attribute;
    write.value = value;
    write.valueType = type;
    return write;
  }


  @Override
  public boolean isSocketDataPoint(Device device, MessageModel message, QuecIotDataPointsModel.DataModel model) {
    if (model == null) {
      return false;
    }

    // These codes must match the cases handled in convertToResult.
    return "switch".equals(model.code) ||
      "temp_value".equals(model.code) ||
      "colour_data_h".equals(model.code) ||
      "colour_data_s".equals(model.code) ||
      "colour_data_v".equals(model.code) ||
      "work_mode".equals(model.code);
  }


  @Override
  public MessageModel buildMessage(Device device, ConvertRecord dataPoint) {
    // Only action 1 is reported; any other action returns null, which callers must handle.
    switch (dataPoint.action){
      case 1:
        break;
      default:
        return null;
    }
    // A record with action 1 and a cluster 6 attribute 0 write with value true produces one report
    // data point with id 1, code switch and value true.
    return createReportMessage(device, dataPoint);
  }
}
