/*
 * Builds the 0x7032 command, which carries only its code and a payload list that is present but
 * empty.
 */
package device.command;

import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.basic.common.utils.ttlv.model.TTLVData;

import java.util.ArrayList;

public class EmptyPayloadCommand {
    
    /**
     * 构建 payloads 长度为0的指令 (0x7032)
     */
    public static QuecTtlvCommandModel buildEmptyCommand() {
        QuecTtlvCommandModel model = new QuecTtlvCommandModel();
        ArrayList<TTLVData> ttlvList = new ArrayList<>();
        int cmd = 0x7032;
        model.setCmd(cmd);
        // Sets an empty list rather than leaving payloads unset.
        model.setPayloads(ttlvList);
        return model;
    }
}
