package command;

import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;

import java.util.ArrayList;

/**
 * The LAN discovery command (0x7030) that UdpSocketManager broadcasts; devices answer with 0x7031.
 */
public class CommandFactory {

    public static QuecTtlvCommandModel createBroadcastCommand() {
        QuecTtlvCommandModel model = new QuecTtlvCommandModel();
        model.setCmd(0x7030);
        model.setPayloads(new ArrayList<>());
        return model;
    }
}
