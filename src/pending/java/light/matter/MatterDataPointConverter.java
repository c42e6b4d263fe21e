package light.matter;

import com.galrenex.sdk.iot.channel.kit.constaint.jQHDAdZvTR_2;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.iot.protocol.inter.device.Device;
import com.galrenex.sdk.iot.protocol.inter.model.data.MessageModel;

import java.util.ArrayList;
import java.util.List;

import sync.ValueConverter;

public class MatterDataPointConverter extends ConverterBase.GenericConverter<MatterLightSubscriber> {

  private MessageModel createReportMessage(Device device, ConverterBase.ConvertRecord convertRecord) {
    List<QuecIotDataPointsModel.DataModel> list = new ArrayList<>();
    MessageModel message = new MessageModel(MatterProtocolConstants.IdGenerator.nextId(), device, QuecIotDataPointsModel.jQHDAdZvTR_2.QuecIotDataPointActionTSL_REPORT, list);
    message.channelType = jQHDAdZvTR_2.QuecIotChannelTypeMatter;

    // Each write adds at most one data point; unmatched writes are dropped.
    for (ConverterBase.ConvertRecord.AttributeWrite write : (List<ConverterBase.ConvertRecord.AttributeWrite>) convertRecord.writes) {
      // On/Off cluster
      if (write.clusterId == 6 && write.attributeId == 0x00) {
        list.add(createDataModel(1, "switch", "1", write.value));
      }
      // Color Control cluster
      if (write.clusterId == 768) {
        // Other Color Control attributes are not reported.
        switch ((int) write.attributeId) {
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
            Integer enumValue = (Integer) write.value;
            // Color mode 0 reports work_mode 1; every other value reports 2.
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

  public <T> QuecIotDataPointsModel.DataModel createDataModel(int id, String code, String type, T value) {
    QuecIotDataPointsModel.DataModel dataModel = new QuecIotDataPointsModel.DataModel();
    dataModel.id = id;
    dataModel.code = code;
    dataModel.dataType = type;
    dataModel.value = value;
    return dataModel;
  }


  @Override
  public ConverterBase.ConvertRecord decodeMessage(Device device, MessageModel message) {
    ConverterBase.ConvertRecord dataPoint = new ConverterBase.ConvertRecord();
    dataPoint.status = 0;
    // Branches on ordinal, so reordering the message-type enum changes this mapping. Ordinal 1
    // gives status 2 and ordinal 3 gives status 4; any other returns status 0 with no writes.
    switch (message.getMsgType().ordinal()){
      case 1:
        dataPoint.status = 2;
        break;
      case 3:
        dataPoint.status = 4;
        break;
      default:
        return dataPoint;
    }

    // With no data points the status is kept but writes stays unset.
    if (message.dps == null) {
      return dataPoint;
    }

    List<ConverterBase.ConvertRecord.AttributeWrite<? extends Object>> writes = new ArrayList<>();
    for (QuecIotDataPointsModel.DataModel model : message.dps){
      // Unknown codes are skipped, so writes may be empty.
      switch (model.code){
        case "switch":
          writes.add(createRecord(6,1,0, "1", ValueConverter.convert("1", model.value, false)));
          break;

        case "work_mode":
          // The mode itself is not forwarded: mode 1 writes one colour temperature to index 7, any
          // other mode writes the other.
          int mode = ValueConverter.convert("2", model.value, 1);
          if (mode == 1) {
            writes.add(createRecord(768,1,7, "2", ColourModeHelper.workModeOneTemperature()));
          } else {
            writes.add(createRecord(768,1,7, "2", ColourModeHelper.otherWorkModeTemperature()));
          }
          break;

        case "temp_value":
          writes.add(createRecord(768,1,7, "2", ValueConverter.convert("2", model.value, 1)));
          break;

        case "colour_data_h":
          writes.add(createRecord(768,1,0, "2", ValueConverter.convert("2", model.value, 1)));
          break;
        case "colour_data_s":
          writes.add(createRecord(768,1,1, "2", ValueConverter.convert("2", model.value, 1)));
          break;
        case "colour_data_v":
          writes.add(createRecord(8,1,0, "2", ValueConverter.convert("2", model.value, 1)));
          break;
      }
    }
    dataPoint.writes = writes;
    return dataPoint;

  }

  /**
   * The second argument becomes attributeId and the third becomes index; decodeMessage passes 1 as
   * attribute and the cluster attribute number as index.
   */
  public <T> ConverterBase.ConvertRecord.AttributeWrite<T> createRecord(int cluster, int attribute, int index, String type, T value) {
    ConverterBase.ConvertRecord.AttributeWrite<T> write = new ConverterBase.ConvertRecord.AttributeWrite<>();
    write.clusterId = cluster;
    write.index = index;
    write.attributeId = attribute;
    write.value = value;
    write.dataType = type;
    return write;
  }


  @Override
  public boolean isSupported(Device device, MessageModel message, QuecIotDataPointsModel.DataModel model) {
    if (model == null) {
      return false;
    }

    // These codes must match the cases handled in decodeMessage.
    return "switch".equals(model.code) ||
      "temp_value".equals(model.code) ||
      "colour_data_h".equals(model.code) ||
      "colour_data_s".equals(model.code) ||
      "colour_data_v".equals(model.code) ||
      "work_mode".equals(model.code);
  }


  @Override
  public MessageModel buildMessage(Device device, ConverterBase.ConvertRecord dataPoint) {
    // Only status 1 is reported; any other status returns null, which callers must handle.
    switch (dataPoint.status){
      case 1:
        break;
      default:
        return null;
    }
    return createReportMessage(device, dataPoint);
  }
}
