/*
 * Builds TTLV command models that carry the current device time. Both public builders share one
 * helper that packs the current epoch milliseconds as field 1 and the GMT offset text as field 2,
 * so the two commands differ only in their command code.
 */
package device.command;

import com.galrenex.basic.common.utils.TimeZoneUtils;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.basic.common.utils.ttlv.model.TTLVData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DeviceCommands {
    
    /**
     * 构建携带当前时间戳和时区的指令 (0x7062)
     */
    public static QuecTtlvCommandModel buildTimeSync() {
        int cmd = 0x7062;
        return buildTimeCommand(cmd);
    }
    
    /**
     * 构建携带当前时间戳和时区的指令 (0x7061)
     */
    public static QuecTtlvCommandModel buildDateSync() {
        int cmd = 0x7061;
        return buildTimeCommand(cmd);
    }
    
    private static QuecTtlvCommandModel buildTimeCommand(int cmd) {
        String timezone = TimeZoneUtils.getGmtOffsetString();
        // Removes every "GMT" substring, so the payload carries the offset text without that
        // prefix.
        timezone = timezone.replace("GMT", "");
        
        QuecTtlvCommandModel model = new QuecTtlvCommandModel();
        List<TTLVData> payloads = new ArrayList<>();
        
        // Across these builders, type 2 is paired with numeric values and type 3 with byte arrays.
        TTLVData timeData = new TTLVData(1, 2, System.currentTimeMillis(), true);
        TTLVData timezoneData = new TTLVData(2, 3, timezone.getBytes(StandardCharsets.UTF_8), true);
        
        payloads.add(timeData);
        payloads.add(timezoneData);
        
        model.setCmd(cmd);
        model.setPayloads(payloads);
        return model;
    }
}
