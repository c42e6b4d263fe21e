/*
 * Builds two switch-related TTLV commands. Code 0x7064 has an empty payload list. Code 0x7017
 * names channel 2 as field 1 and carries the on/off state as field 6.
 */
package device.command;

import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.basic.common.utils.ttlv.model.TTLVData;

import java.util.ArrayList;
import java.util.List;

public class SwitchCommands {
    
    /**
     * 构建 payloads 为空的指令 (0x7064)
     */
    public static QuecTtlvCommandModel buildResetCommand() {
        QuecTtlvCommandModel model = new QuecTtlvCommandModel();
        int cmd = 0x7064;
        model.setCmd(cmd);
        model.setPayloads(new ArrayList<>());
        return model;
    }
    
    /**
     * 构建开关状态指令 (0x7017)
     */
    public static QuecTtlvCommandModel buildSwitchCommand(boolean isOn) {
        QuecTtlvCommandModel model = new QuecTtlvCommandModel();
        List<TTLVData> payloads = new ArrayList<>();
        
        // The channel is fixed, so callers cannot choose which channel is switched.
        int channelId = 2;
        TTLVData channelPayload = new TTLVData(1, 2, (long) channelId, true);
        
        // The state is encoded as 2 for on and 1 for off, so 0 is never sent.
        int statusValue = isOn ? 0x2 : 0x1;
        TTLVData statusPayload = new TTLVData(6, 2, (long) statusValue, true);
        
        payloads.add(channelPayload);
        payloads.add(statusPayload);
        
        model.setCmd(0x7017);
        model.setPayloads(payloads);
        return model;
    }
}
