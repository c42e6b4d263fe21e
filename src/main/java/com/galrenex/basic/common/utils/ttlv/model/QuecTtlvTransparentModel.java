/*
 * Carries a pass-through frame as raw payload bytes rather than TTLV entries, together with its
 * packet id and command.
 */
package com.galrenex.basic.common.utils.ttlv.model;

import java.io.Serializable;

/**
 * A transparent (pass-through) frame: packet id, command and raw payload bytes.
 */
public class QuecTtlvTransparentModel implements Serializable {
    /**
     * An Integer, so it can be null when no packet id is set, unlike the primitive cmd.
     */
    private Integer packetID;
    private short cmd;
    private byte[] payloads;

    public Integer getPacketID() {
        return packetID;
    }

    public void setPacketID(Integer packetID) {
        this.packetID = packetID;
    }

    public short getCmd() {
        return cmd;
    }

    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public byte[] getPayloads() {
        return payloads;
    }

    public void setPayloads(byte[] payloads) {
        this.payloads = payloads;
    }

}
