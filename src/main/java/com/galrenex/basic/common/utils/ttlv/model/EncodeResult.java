package com.galrenex.basic.common.utils.ttlv.model;

import java.io.Serializable;

/**
 * An encoded TTLV frame: the bytes, the command, the packet id and the key (cmd << 16 | packet id) that matches the reply.
 */
public class EncodeResult implements Serializable {
    private byte[] cmdData;
    private int cmdKey;
    private short cmd;
    private short packetId;

    public byte[] getCmdData() {
        return cmdData;
    }

    public void setCmdData(byte[] cmdData) {
        this.cmdData = cmdData;
    }

    public int getCmdKey() {
        return cmdKey;
    }

    public void setCmdKey(int cmdKey) {
        this.cmdKey = cmdKey;
    }

    public short getCmd() {
        return cmd;
    }

    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public short getPacketId() {
        return packetId;
    }

    public void setPacketId(short packetId) {
        this.packetId = packetId;
    }

}
